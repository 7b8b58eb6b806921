/*
 * Each test long-presses a row, clicks a popup action, and then queries the external audio table
 * directly. This checks what the action entered, removed or set as a default. The entry helper
 * also compares the stored bytes with the row's raw resource, so a row entered without its sound
 * fails.
 */
package fun.entry.child;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static fun.entry.child.PopupTest.action;
import static fun.entry.child.PopupTest.longPress;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The popup's media store actions: default ringtone, alarm, notification and delete. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {
	private static final Uri AUDIO = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
	private MainActivity activity;
	private ContentResolver resolver;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		resolver = activity.getContentResolver();
	}

	/**
	 * Drains and closes the stream, returning every byte read.
	 */
	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		in.close();
		return out.toByteArray();
	}

	/** The only entry titled title that carries flag, checked to hold the sound's bytes. */
	private Uri entry(String title, String flag, int raw) throws Exception {
		// Filters on the title and on the flag column being 1, which is how the store keeps true.
		Cursor cursor = resolver.query(AUDIO, new String[] { MediaStore.MediaColumns._ID },
				MediaStore.MediaColumns.TITLE + "=? AND " + flag + "=1", new String[] { title }, null);
		// Requires exactly one match, so a second entry with the same title and flag fails here.
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		Uri uri = ContentUris.withAppendedId(AUDIO, cursor.getLong(0));
		cursor.close();
		// A byte-for-byte comparison between the raw resource and what the store returns for the
		// entry's Uri.
		assertArrayEquals(read(activity.getResources().openRawResource(raw)), read(resolver.openInputStream(uri)));
		return uri;
	}

	private int count(String title) {
		Cursor cursor = resolver.query(AUDIO, null, MediaStore.MediaColumns.TITLE + "=?", new String[] { title }, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	@Test
	public void defaultRingtoneEntersTheSoundAndSetsIt() throws Exception {
		action(longPress(activity, 2), "Default Ringtone").performClick();
		// Position 2 is the third sample, with title Ringtones3 and sound R.raw.sb3.
		Uri uri = entry("Ringtones3", MediaStore.Audio.Media.IS_RINGTONE, R.raw.sb3);
		assertEquals(uri, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
		// The toast reads the sound's name, a space, then the success string.
		assertEquals("Ringtones3 " + activity.getString(R.string.success_default_ringtone),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void defaultAlarmAndNotificationSetTheirDefaults() throws Exception {
		action(longPress(activity, 4), "Default Alarm").performClick();
		Uri alarm = entry("Ringtones5", MediaStore.Audio.Media.IS_ALARM, R.raw.sb5);
		assertEquals(alarm, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM));
		assertEquals(activity.getString(R.string.success_alarm_ringtone), ShadowToast.getTextOfLatestToast());

		action(longPress(activity, 5), "Defalut Notification").performClick();
		Uri notification = entry("Ringtones6", MediaStore.Audio.Media.IS_NOTIFICATION, R.raw.sb6);
		assertEquals(notification,
				RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION));
	}

	@Test
	public void deleteRemovesEveryEntryOfTheSound() throws Exception {
		action(longPress(activity, 3), "Default Ringtone").performClick();
		action(longPress(activity, 3), "Default Alarm").performClick();
		action(longPress(activity, 0), "Default Ringtone").performClick();
		// Row 3 was entered twice, as a ringtone and as an alarm, which gives two rows titled
		// Ringtones4. Row 0 adds Ringtones1.
		assertEquals(2, count("Ringtones4"));

		action(longPress(activity, 3), "Delete Ringtone").performClick();
		assertEquals(0, count("Ringtones4"));
		// Deleting by title leaves other sounds alone.
		assertEquals(1, count("Ringtones1"));
	}

	@Test
	public void unwritableStorageSetsNothing() throws Exception {
		// A plain file where the ringtones folder should be: the sound cannot be copied.
		File folder = new File("/sdcard/media/audio/ringtones");
		File aside = new File("/sdcard/media/audio/ringtones.aside");
		// Creates the parent folders first, so the rename and the file creation have somewhere to
		// go.
		folder.getParentFile().mkdirs();
		// Moves any existing folder aside. The plain file then takes its path, so the copy beneath
		// it cannot be written.
		folder.renameTo(aside);
		folder.createNewFile();
		try {
			action(longPress(activity, 2), "Default Ringtone").performClick();
		} finally {
			// Puts the folder back even if the click throws, so later tests find it as it was.
			folder.delete();
			aside.renameTo(folder);
		}
		// A failed copy must leave no entry and no default ringtone.
		assertEquals(0, count("Ringtones3"));
		assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
	}
}
