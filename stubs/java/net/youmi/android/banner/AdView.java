package net.youmi.android.banner;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Youmi ad SDK's banner: a plain, empty View that marks where the ad stands.
 */
public class AdView extends View {
	public AdView(Context context, AdSize size) {
		super(context);
	}
}
