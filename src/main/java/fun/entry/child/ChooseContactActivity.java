/*
 * The activity is started through startActivity with the sound's Uri as intent data. onCreate
 * lists the contacts sorted by display name. A tap writes that Uri, as text, into the tapped
 * contact's custom ringtone column, shows a toast and closes the activity.
 */
package fun.entry.child;

import android.app.Activity;
import android.app.ListActivity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

/**
 * Lists the contacts; picking one sets its custom ringtone to the Uri this was started with.
 */
public class ChooseContactActivity extends ListActivity {

	/**
	 * onListItemClick calls toString on getIntent().getData(), so the Uri given here must not be
	 * null.
	 */
	public static void startActivity(Activity activity, Uri ringtoneUri) {
		activity.startActivity(new Intent(activity, ChooseContactActivity.class).setData(ringtoneUri));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.title_assign_contact);
		setContentView(R.layout.choose_contact);
		// _ID must be in the projection because SimpleCursorAdapter needs a column named _id. Its
		// value is the id that onListItemClick later receives.
		Cursor cursor = getContentResolver().query(Contacts.CONTENT_URI,
				new String[] { Contacts._ID, Contacts.DISPLAY_NAME }, null, null, Contacts.DISPLAY_NAME);
		setListAdapter(new SimpleCursorAdapter(this, R.layout.contact_row, cursor,
				new String[] { Contacts.DISPLAY_NAME }, new int[] { R.id.row_display_name }, 0));
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		ContentValues values = new ContentValues();
		values.put(Contacts.CUSTOM_RINGTONE, getIntent().getData().toString());
		// The id is the tapped row's Contacts._ID, so the update changes only that one contact.
		getContentResolver().update(ContentUris.withAppendedId(Contacts.CONTENT_URI, id), values, null, null);
		Toast.makeText(this, R.string.success_contact_ringtone, Toast.LENGTH_SHORT).show();
		finish();
	}
}
