/*
 * The three public entry points share insert and differ only in which flag column they set to
 * true. insert first adds a row to the external audio table and then streams the file into the Uri
 * the store returns. If the copy fails, that row is deleted so no empty entry remains.
 * deleteRingtone finds entries by title alone.
 */
package fun.entry.child;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Enters sound files in the media store as ringtones, alarms or notifications, and removes them.
 */
public class Ringtone {
	private static final Uri AUDIO = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

	public static Uri insertRingtone(ContentResolver resolver, String path, String name) {
		return insert(resolver, path, name, MediaStore.Audio.Media.IS_RINGTONE);
	}

	public static Uri insertAlarm(ContentResolver resolver, String path, String name) {
		return insert(resolver, path, name, MediaStore.Audio.Media.IS_ALARM);
	}

	public static Uri insertNotification(ContentResolver resolver, String path, String name) {
		return insert(resolver, path, name, MediaStore.Audio.Media.IS_NOTIFICATION);
	}

	/**
	 * Enters the file at path under name, flagged for one use, and copies its bytes into the
	 * entry. Returns the entry's Uri, or null when that fails.
	 */
	private static Uri insert(ContentResolver resolver, String path, String name, String flag) {
		File file = new File(path);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.TITLE, name);
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
		values.put(flag, true);
		Uri uri = null;
		try {
			// The row must exist before its bytes can be written, because openOutputStream needs
			// the Uri that insert returns.
			uri = resolver.insert(AUDIO, values);
			if (uri == null) {
				return null;
			}
			try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
				byte[] buffer = new byte[8192];
				// The loop copies up to 8192 bytes at a time until read returns -1. For example, a
				// 20000-byte file takes writes of 8192, 8192 and 3616 bytes.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			}
			return uri;
		} catch (IOException e) {
			Log.e(Ringtone.class.getCanonicalName(), "Could not enter " + path, e);
			// The insert may have succeeded before the copy failed. Deleting the row keeps a
			// half-written entry out of the store.
			if (uri != null) {
				resolver.delete(uri, null, null);
			}
			return null;
		}
	}

	/**
	 * Removes every media entry titled name. The store keeps no path, so path only names the
	 * copy that MainActivity made.
	 */
	public static void deleteRingtone(ContentResolver resolver, String name, String path) {
		// Each matching _ID is deleted through its own Uri. A sound entered both as a ringtone and
		// as an alarm therefore loses both rows.
		Cursor cursor = resolver.query(AUDIO, new String[] { MediaStore.MediaColumns._ID },
				MediaStore.MediaColumns.TITLE + "=?", new String[] { name }, null);
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				resolver.delete(ContentUris.withAppendedId(AUDIO, cursor.getLong(0)), null, null);
			}
		} finally {
			cursor.close();
		}
	}
}
