/*
 * Drives MainActivity through its list. Each test taps rows by position and checks three things:
 * the raw sound held in the activity's player field, the player's state, and the start or stop
 * image on the row's button.
 */
package fun.entry.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.util.ReflectionHelpers;

/** The sound list and a tap's play / stop. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private ListView list;

	@Before
	public void setUp() {
		// Decoding the sound is the host's part: the test tells the player how long each one is.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(500, 0));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = PopupTest.list(activity);
	}

	private void tap(int position) {
		// Goes through the list's item click listener, as a user's tap would. The row view is
		// fetched only after the looper idles.
		list.performItemClick(PopupTest.row(activity, position), position, position);
	}

	private int buttonOf(int position) {
		ImageView button = PopupTest.row(activity, position).findViewById(R.id.ItemButton);
		// Compares resource ids rather than images, because the shadow records which drawable
		// resource the image was created from.
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}

	private MediaPlayer player() {
		// Reads the private player field by reflection. The tests take null to mean that no sound
		// is loaded.
		return ReflectionHelpers.getField(activity, "player");
	}

	@Test
	public void listShowsTheFortyFiveSamplesInOrder() {
		assertEquals(45, list.getAdapter().getCount());
		for (int i = 0; i < 45; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals("Ringtones" + (i + 1), ((TextView) row.findViewById(R.id.ItemTitle)).getText().toString());
		}
		View last = list.getAdapter().getView(44, null, list);
		ImageView image = last.findViewById(R.id.ItemImage);
		assertEquals(R.drawable.sb45, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void tapPlaysStopsPlaysAgainAndAnotherRowSwitches() {
		// Position 2 maps to R.raw.sb3, because samples are numbered from 1.
		tap(2);
		MediaPlayer first = player();
		assertEquals(R.raw.sb3, shadowOf(first).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).getState());
		assertEquals(R.drawable.stop, buttonOf(2));

		tap(2);
		// A second tap on the playing row releases its player, which the shadow reports as END,
		// and clears the field.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertNull(player());
		assertEquals(R.drawable.start, buttonOf(2));

		tap(2);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player()).getState());
		assertEquals(R.drawable.stop, buttonOf(2));

		MediaPlayer third = player();
		// Tapping another row ends the current player before starting the new one, and only the
		// new row shows stop.
		tap(0);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(third).getState());
		assertEquals(R.raw.sb1, shadowOf(player()).getSourceResId());
		assertEquals(R.drawable.stop, buttonOf(0));
		assertEquals(R.drawable.start, buttonOf(2));
	}

	@Test
	public void finishedSoundReleasesItsPlayer() {
		tap(4);
		MediaPlayer playing = player();
		// Fakes the end of playback. The completion handler must then release the player and clear
		// the field.
		shadowOf(playing).invokeCompletionListener();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
		assertNull(player());
	}

	@Test
	public void soundThatCannotBePreparedLeavesTheTapHarmless() {
		// With no media info the shadow cannot prepare the source, so the tap must leave no player
		// behind.
		ShadowMediaPlayer.setMediaInfoProvider(source -> null);
		tap(4);
		assertNull(player());
	}
}
