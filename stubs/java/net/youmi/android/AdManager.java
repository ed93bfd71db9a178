package net.youmi.android;

import android.content.Context;

/**
 * Stand-in for the Youmi ad SDK's manager, an ad service that is not rebuilt here. It only takes
 * the app's keys and does nothing with them.
 */
public class AdManager {
	private static final AdManager instance = new AdManager();

	public static AdManager getInstance(Context context) {
		return instance;
	}

	public void init(String appId, String appSecret, boolean testMode) {
	}
}
