/*
 * Times the splash with the main looper paused. Nothing starts at 1999 ms. At 2000 ms MainActivity
 * starts and the splash finishes. A back press followed by destroy must cancel the pending start.
 */
package fun.entry.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app's start: the splash, then MainActivity with its 45 rows. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void splashOpensMainActivityAfterTwoSeconds() {
		// Created only, so that no frame of the splash animation moves the clock.
		StartActivity start = Robolectric.buildActivity(StartActivity.class).create().get();
		// One millisecond short of the delay, so the pending start has not run yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
		assertNull(shadowOf(start).peekNextStartedActivity());

		// The last millisecond reaches 2000 ms and runs the start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(start.isFinishing());

		// The intent the splash sent is enough to build a working MainActivity with all 45 rows.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals(45, PopupTest.list(main).getAdapter().getCount());
	}

	@Test
	public void backDuringTheSplashOpensNothing() {
		ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).create();
		StartActivity start = controller.get();
		start.onBackPressed();
		controller.destroy();
		// Runs the looper past the full delay, so any start still queued would show up here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertNull(shadowOf(start).peekNextStartedActivity());
	}
}
