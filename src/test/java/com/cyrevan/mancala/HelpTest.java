/*
 * Checks that the help button on the main menu opens Help, and that Help loads the bundled help
 * page into its WebView. It also checks that the page in the assets holds real help text by
 * looking for the word "Capture" in it.
 */
package com.cyrevan.mancala;

import static com.cyrevan.mancala.Screens.follow;
import static com.cyrevan.mancala.Screens.mainMenu;
import static com.cyrevan.mancala.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	@Test
	public void helpTabShowsTheBundledHelpPage() throws Exception {
		MainMenu menu = mainMenu();
		tap(menu, R.id.ImageView3_Right);
		Help help = follow(menu, Help.class);

		WebView page = help.findViewById(R.id.helpview);
		assertEquals("file:///android_asset/help.html", shadowOf(page).getLastLoadedUrl());
		// The WebView shadow only records the URL it was asked to load, so the page's content is
		// checked by reading the asset stream directly.
		try (InputStream asset = help.getAssets().open("help.html")) {
			assertTrue(new String(asset.readAllBytes(), StandardCharsets.UTF_8).contains("Capture"));
		}
	}
}
