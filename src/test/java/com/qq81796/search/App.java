package com.qq81796.search;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import btcherry.SearchSite;

/**
 * Joins the tests and the start to the app: brings the site stand-in up on port 80, lets the
 * fetchers finish and reads what a screen shows.
 */
class App {
	static ServerSocket site;

	static void siteUp() throws IOException {
		if (site == null || site.isClosed())
			site = SearchSite.start(80, SearchSite.DATA);
	}

	/**
	 * Idles the main looper until no fetcher thread is alive and all they posted is handled, for
	 * ten seconds at most.
	 */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (Thread.getAllStackTraces().keySet().stream()
					.noneMatch(t -> t instanceof SearchFetcher || t instanceof DetailFetcher)) {
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
			Thread.sleep(50);
		}
	}

	/** The texts that view shows, in order; a disabled button is marked. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString().trim()
					+ (view instanceof Button && !view.isEnabled() ? " (disabled)" : ""));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return texts;
	}
}
