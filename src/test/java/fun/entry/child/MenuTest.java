/*
 * Checks MainActivity's options menu item by item. Settings opens PreferenceSetting, whose three
 * pickers each launch the system ringtone picker and store the result as a system default. Share
 * shows a dialog whose positive button starts a send chooser, More opens a market Uri, and Close
 * finishes the activity.
 */
package fun.entry.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/** The options menu and the settings screen's three pickers. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * Builds a fresh, fully set up MainActivity on each call, so tests share no menu state.
	 */
	private static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void menuHoldsItsFourItems() {
		Menu menu = shadowOf(main()).getOptionsMenu();
		assertEquals("Settings", menu.findItem(R.id.settings_menu_item).getTitle().toString());
		assertEquals("Share", menu.findItem(R.id.share).getTitle().toString());
		assertEquals("More", menu.findItem(R.id.more).getTitle().toString());
		assertEquals("Close", menu.findItem(R.id.close_menu_item).getTitle().toString());
	}

	@Test
	public void settingsPickersSetTheSystemDefaults() {
		MainActivity main = main();
		shadowOf(main).clickMenuItem(R.id.settings_menu_item);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(PreferenceSetting.class.getName(), started.getComponent().getClassName());
		PreferenceSetting settings = Robolectric.buildActivity(PreferenceSetting.class, started).setup().get();

		// keys and types are parallel arrays. Index i pairs a preference key with the
		// RingtoneManager type it must request and later set.
		String[] keys = { "ringtone", "notification", "alarm" };
		int[] types = { RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM };
		for (int i = 0; i < keys.length; i++) {
			Preference picker = settings.findPreference(keys[i]);
			picker.performClick(settings.getPreferenceScreen());
			IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
			assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, pick.intent.getAction());
			assertEquals(types[i], pick.intent.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, -1));

			// Each picker gets its own fake media Uri, with ids 10, 11 and 12. A result stored
			// under the wrong type would then fail the next assertion.
			Uri sound = Uri.parse("content://media/external/audio/media/" + (i + 10));
			// Hands the picker's reply back to the settings activity as the result for that same
			// intent.
			shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK,
					new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound));
			// The chosen Uri must come back as the system default of that type, which shows the
			// result was stored and not merely received.
			assertEquals(sound, RingtoneManager.getActualDefaultRingtoneUri(settings, types[i]));
		}
	}

	@Test
	public void shareMoreAndClose() {
		MainActivity main = main();
		shadowOf(main).clickMenuItem(R.id.share);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The chooser starts after the click, and idling the main looper lets any posted work run
		// first.
		shadowOf(Looper.getMainLooper()).idle();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real send intent as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(main.getString(R.string.app_name)));

		shadowOf(main).clickMenuItem(R.id.more);
		Intent market = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market", market.getData().getScheme());

		shadowOf(main).clickMenuItem(R.id.close_menu_item);
		assertTrue(main.isFinishing());
	}
}
