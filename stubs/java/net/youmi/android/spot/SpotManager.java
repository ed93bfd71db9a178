package net.youmi.android.spot;

import android.content.Context;

/**
 * Stand-in for the Youmi ad SDK's spot (interstitial) ads: it shows nothing and registers no
 * receiver.
 */
public class SpotManager {
	private static final SpotManager instance = new SpotManager();

	public static SpotManager getInstance(Context context) {
		return instance;
	}

	public void showSpotAds(Context context) {
	}

	public void unregisterSceenReceiver() {
	}
}
