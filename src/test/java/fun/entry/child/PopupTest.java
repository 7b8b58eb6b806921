/*
 * Holds the helpers the other tests share: finding the list, fetching a laid-out row,
 * long-pressing a row to get the popup's rows, and finding an action by title. Its own tests check
 * the popup's six actions. They also check that the Enjoy mark shows, is saved per position in
 * ringtone.properties, and survives a new activity.
 */
package fun.entry.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The long-press popup and the Enjoy mark. */
@RunWith(RobolectricTestRunner.class)
public class PopupTest {

	static ListView list(MainActivity activity) {
		return activity.findViewById(R.id.listview_ringtones);
	}

	static View row(MainActivity activity, int position) {
		// Idles the main looper first so the list has laid out its children, since getChildAt
		// returns only rows that are on screen.
		shadowOf(Looper.getMainLooper()).idle();
		return list(activity).getChildAt(position);
	}

	/** Long-presses the row as the list delivers it, and returns the popup's rows. */
	static ViewGroup longPress(MainActivity activity, int position) {
		ListView list = list(activity);
		// Calls the listener directly rather than simulating a touch, and passes the position as
		// the id as well.
		list.getOnItemLongClickListener().onItemLongClick(list, row(activity, position), position, position);
		// The popup is read back as the latest one shown anywhere in the application, so this must
		// run right after the long-press.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView().findViewById(R.id.tracks);
	}

	static View action(ViewGroup tracks, String title) {
		for (int i = 0; i < tracks.getChildCount(); i++) {
			View item = tracks.getChildAt(i);
			if (title.equals(((TextView) item.findViewById(R.id.title)).getText().toString())) {
				return item;
			}
		}
		throw new AssertionError("no action " + title);
	}

	private static List<String> titles(ViewGroup tracks) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tracks.getChildCount(); i++) {
			titles.add(((TextView) tracks.getChildAt(i).findViewById(R.id.title)).getText().toString());
		}
		return titles;
	}

	private static boolean enjoyShown(MainActivity activity, int position) {
		return row(activity, position).findViewById(R.id.ItemEnjoy).getVisibility() == View.VISIBLE;
	}

	private static String saved(MainActivity activity, int position) throws Exception {
		Properties prop = new Properties();
		try (FileInputStream in = new FileInputStream(activity.getFileStreamPath("ringtone.properties"))) {
			prop.load(in);
		}
		// Keys are positions written as text and values are true or false, so row 2 is stored
		// under "2".
		return prop.getProperty(String.valueOf(position));
	}

	@Test
	public void longPressShowsTheActionsInOrder() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The exact titles in this order. action looks items up by these same strings.
		assertEquals(Arrays.asList("Default Alarm", "Defalut Notification", "Assign to Contact",
				"Default Ringtone", "Delete Ringtone", "Enjoy Ringtones"), titles(longPress(activity, 1)));
	}

	@Test
	public void enjoyMarksTheRowAndIsBackAfterARestart() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertFalse(enjoyShown(activity, 2));
		action(longPress(activity, 2), "Enjoy Ringtones").performClick();
		assertTrue(enjoyShown(activity, 2));
		assertEquals("true", saved(activity, 2));
		// Row 1 was never touched, yet it is stored as false.
		assertEquals("false", saved(activity, 1));

		// A second activity reads the file back, so the mark must come from storage and not from
		// memory.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(enjoyShown(again, 2));
		assertFalse(enjoyShown(again, 1));

		ViewGroup tracks = longPress(again, 2);
		// On a marked row, the sixth action becomes Remove Enjoy.
		assertEquals("Remove Enjoy", titles(tracks).get(5));
		action(tracks, "Remove Enjoy").performClick();
		assertFalse(enjoyShown(again, 2));
		assertEquals("false", saved(again, 2));
	}
}
