package fun.entry.child.stub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;

/**
 * Stand-in for the phone's contacts provider, which the host here lacks: one table of contacts
 * (id, display name, custom ringtone) with a real query and update, on the contacts Uri and on
 * one contact's Uri. Insert is there so that tests can put contacts in.
 */
public class ContactsProvider extends ContentProvider {
	private static final int CONTACTS = 1, CONTACT = 2;
	private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		matcher.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
		matcher.addURI(ContactsContract.AUTHORITY, "contacts/#", CONTACT);
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE contacts (" + Contacts._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ Contacts.DISPLAY_NAME + " TEXT, " + Contacts.CUSTOM_RINGTONE + " TEXT)");
		return true;
	}

	/** Narrows a selection to the contact that a single-contact Uri names. */
	private String where(Uri uri, String selection) {
		switch (matcher.match(uri)) {
		case CONTACTS:
			return selection;
		case CONTACT:
			String id = Contacts._ID + "=" + ContentUris.parseId(uri);
			return selection == null ? id : id + " AND (" + selection + ")";
		default:
			throw new IllegalArgumentException("Unknown Uri " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query("contacts", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update("contacts", values, where(uri, selection), selectionArgs);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		where(uri, null);
		return ContentUris.withAppendedId(Contacts.CONTENT_URI, db.insert("contacts", null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// This stub always throws, while the platform's contacts provider deletes the contacts
		// that a Uri and selection name.
		throw new UnsupportedOperationException();
	}

	@Override
	public String getType(Uri uri) {
		// This stub returns null, whereas the platform reports a contact MIME type for these Uris.
		return null;
	}
}
