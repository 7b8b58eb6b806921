/*
 * Runs the whole Assign to Contact path. A stub contacts provider is registered and two contacts
 * are inserted. The popup action on row 1 must start the chooser with a media Uri, and tapping the
 * second contact must write that Uri to Bob alone.
 */
package fun.entry.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static fun.entry.child.PopupTest.action;
import static fun.entry.child.PopupTest.longPress;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import fun.entry.child.stub.ContactsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Assign to Contact, from the popup to the contact's custom ringtone. */
@RunWith(RobolectricTestRunner.class)
public class ChooseContactActivityTest {

	/**
	 * Inserts through the resolver, so the row lands in whichever provider owns the contacts
	 * authority, here the stub. Returns the new contact's Uri.
	 */
	private static Uri contact(ContentResolver resolver, String name) {
		ContentValues values = new ContentValues();
		values.put(Contacts.DISPLAY_NAME, name);
		return resolver.insert(Contacts.CONTENT_URI, values);
	}

	/**
	 * Reads one contact's custom ringtone, which is null when it was never set.
	 */
	private static String ringtoneOf(ContentResolver resolver, Uri contact) {
		Cursor cursor = resolver.query(contact, new String[] { Contacts.CUSTOM_RINGTONE }, null, null, null);
		cursor.moveToFirst();
		String ringtone = cursor.getString(0);
		cursor.close();
		return ringtone;
	}

	@Test
	public void pickedContactGetsTheSoundAsItsRingtone() {
		// Registered before MainActivity starts and before any insert, so every contacts query in
		// this test reaches this provider.
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ContentResolver resolver = main.getContentResolver();
		Uri ann = contact(resolver, "Ann");
		Uri bob = contact(resolver, "Bob");

		action(longPress(main, 1), "Assign to Contact").performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(ChooseContactActivity.class.getName(), started.getComponent().getClassName());
		Uri sound = started.getData();
		Cursor entry = resolver.query(sound, new String[] { MediaStore.MediaColumns.TITLE }, null, null, null);
		entry.moveToFirst();
		// Row 1 is the second sample, so the entry the popup created carries the title Ringtones2.
		assertEquals("Ringtones2", entry.getString(0));
		entry.close();

		ChooseContactActivity chooser = Robolectric.buildActivity(ChooseContactActivity.class, started).setup().get();
		// Lets the list lay out its rows so that getChildAt returns them.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = chooser.getListView();
		assertEquals(2, list.getChildCount());
		assertEquals("Ann", ((TextView) list.getChildAt(0).findViewById(R.id.row_display_name)).getText().toString());
		assertEquals("Bob", ((TextView) list.getChildAt(1).findViewById(R.id.row_display_name)).getText().toString());

		// The id passed is the cursor row's _ID, which is the value onListItemClick uses to pick
		// the contact.
		list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
		assertEquals(sound.toString(), ringtoneOf(resolver, bob));
		// Ann's ringtone stays null, which shows the update changed one contact only.
		assertNull(ringtoneOf(resolver, ann));
		assertEquals(chooser.getString(R.string.success_contact_ringtone), ShadowToast.getTextOfLatestToast());
		assertTrue(chooser.isFinishing());
	}
}
