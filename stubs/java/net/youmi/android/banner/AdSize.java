package net.youmi.android.banner;

/**
 * Stand-in for the Youmi ad SDK's banner sizes.
 */
public enum AdSize {
	FIT_SCREEN
}
