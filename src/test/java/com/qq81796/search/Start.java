package com.qq81796.search;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.qq826920.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs MainActivity under Robolectric with the site stand-in up and prints what each
 * screen shows. -Dkeyword=K types K and presses search; -Dopen=N then taps result row N (from 1).
 * mvn -q test -Dtest=Start -Dkeyword=linux -Dopen=1
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		App.siteUp();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		show(main);
		String keyword = System.getProperty("keyword");
		if (keyword == null)
			return;
		((EditText) main.findViewById(R.id.edittext)).setText(keyword);
		main.findViewById(R.id.button).performClick();
		show(main);
		String open = System.getProperty("open");
		if (open == null)
			return;
		main.items[Integer.parseInt(open) - 1].performClick();
		show(Robolectric.buildActivity(Activitty_second.class,
				shadowOf(main).getNextStartedActivity()).setup().get());
	}

	static void show(Activity activity) throws InterruptedException {
		App.settle();
		System.out.println("== " + activity.getClass().getSimpleName());
		for (String text : App.texts(activity.findViewById(android.R.id.content)))
			System.out.println(text);
	}
}
