package fun.entry.child;

import android.app.Activity;

/**
 * Stand-in for the ad banner: ad services are not rebuilt here, so no banner is placed and the
 * activity runs without one.
 */
public class AdsView {
	public static void createAdWhirl(Activity activity) {
	}
}
