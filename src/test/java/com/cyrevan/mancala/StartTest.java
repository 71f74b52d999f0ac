/*
 * Checks that launching the app, found through the package manager's launch intent rather than by
 * naming a class, opens MainMenu fully set up, with its nine buttons in layout order and the ad
 * view visible. The test finds the screen and runs it through setup, then hands the window's root
 * view to collect, which walks the view tree depth-first and gathers the text of each button shown
 * on screen.
 */
package com.cyrevan.mancala;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start, as the launcher does it: the manifest's launcher entry is resolved and opened,
 * and what its screen shows is printed (README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensMainMenuWithEveryButtonLabelled() throws Exception {
		// This gives null if the manifest has no launcher entry for this package, and then the
		// next line throws.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.cyrevan.mancala");
		Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

		List<String> shown = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), shown);
		System.out.println(activity.getClass().getSimpleName() + " shows: " + shown);

		assertEquals(MainMenu.class, activity.getClass());
		// The order is the depth-first order of collect, so reordering the layout changes this
		// string even when the same buttons remain.
		assertEquals("[Play vs CPU, 2 Players, Settings, Help, Leaderboards, Achievements, Upgrade,"
				+ " More Apps, Sign In]", shown.toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ad).getVisibility());
	}

	private static void collect(View view, List<String> shown) {
		// isShown also fails when an ancestor is hidden, so buttons under a GONE parent are left
		// out.
		if (view instanceof Button && view.isShown()) {
			shown.add(((Button) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
				collect(((ViewGroup) view).getChildAt(c), shown);
			}
		}
	}
}
