/*
 * Drives the main menu's buttons through the Screens helpers and checks what each tap starts: the
 * two game screens, Settings, Help, the Play Games leaderboard and achievement screens, and market
 * pages. Several tests cover the sign-in gate. After a player has signed out, a game button first
 * begins a sign-in and starts nothing, and only the next tap opens the game. Menu sounds follow
 * the saved sounds preference, which the menu reads again when it resumes.
 */
package com.cyrevan.mancala;

import static com.cyrevan.mancala.Screens.follow;
import static com.cyrevan.mancala.Screens.idle;
import static com.cyrevan.mancala.Screens.mainMenu;
import static com.cyrevan.mancala.Screens.played;
import static com.cyrevan.mancala.Screens.prefs;
import static com.cyrevan.mancala.Screens.tap;
import static com.cyrevan.mancala.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * Taps the sign-out button; tap fails if that button is hidden, so callers must have signed in
	 * first.
	 */
	private void signOut(MainMenu menu) {
		tap(menu, R.id.sign_out_button);
	}

	@Test
	public void playVsCpuBeginsSignInWhileSignedOutThenOpensMancalaCPU() {
		MainMenu menu = mainMenu();
		// Signing in and then out sets up the gated state; a fresh menu that was never signed out
		// lets the game buttons straight through, as the two-player test shows.
		tap(menu, R.id.sign_in_button);
		signOut(menu);

		tap(menu, R.id.ImageView2_Left);
		// The first tap only begins the sign-in, so no screen was queued.
		assertNull(shadowOf(menu).getNextStartedActivity());
		// the stand-in reports the sign-in once the tap has returned
		assertEquals(View.VISIBLE, menu.findViewById(R.id.sign_out_button).getVisibility());
		assertEquals("Sign-Out", ((Button) menu.findViewById(R.id.sign_out_button)).getText().toString());

		// Now that the player is signed in, the same button opens the game.
		tap(menu, R.id.ImageView2_Left);
		follow(menu, MancalaCPU.class);
	}

	@Test
	public void twoPlayersOpensMancalaBehindTheSameGate() {
		MainMenu menu = mainMenu();
		tap(menu, R.id.ImageView2_Right);
		// With no sign-out yet, the first tap opens the game directly; follow also takes that
		// intent off the queue, so the later assertNull sees only the gated tap.
		follow(menu, Mancala.class);

		tap(menu, R.id.sign_in_button);
		signOut(menu);
		tap(menu, R.id.ImageView2_Right);
		assertNull(shadowOf(menu).getNextStartedActivity());
		tap(menu, R.id.ImageView2_Right);
		follow(menu, Mancala.class);
	}

	@Test
	public void settingsAndHelpButtonsOpenTheirScreens() {
		MainMenu menu = mainMenu();
		tap(menu, R.id.ImageView3_Left);
		follow(menu, Settings.class);
		tap(menu, R.id.ImageView3_Right);
		follow(menu, Help.class);
	}

	@Test
	public void leaderboardsOpenWhenSignedInAndAskForSignInWhenSignedOut() throws Exception {
		// Sounds are switched on before the menu is built, so it plays drop14 on the leaderboard
		// tap and bead on the refused one.
		prefs().edit().putBoolean(Main.GAME_PREFERENCES_SOUNDS, true).commit();
		MainMenu menu = mainMenu();
		tap(menu, R.id.sign_in_button);
		tap(menu, R.id.ImageView4_Left);
		IntentForResult shown = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", shown.intent.getAction());
		// The leaderboard screen is started for a result with request code 1234, the same code the
		// achievements test expects.
		assertEquals(1234, shown.requestCode);
		assertTrue(played(menu, R.raw.drop14));

		signOut(menu);
		tap(menu, R.id.ImageView4_Left);
		assertNull(shadowOf(menu).getNextStartedActivityForResult());
		assertEquals("Please Sign-In first", toast());
		assertTrue(played(menu, R.raw.bead));
	}

	@Test
	public void achievementsOpenWhenSignedInAndAskForSignInWhenSignedOut() throws Exception {
		MainMenu menu = mainMenu();
		// Play services being there is no sign-in, nor is a sign-in whose result has not come yet
		tap(menu, R.id.ImageView4_Right);
		assertNull(shadowOf(menu).getNextStartedActivityForResult());
		assertEquals("Please Sign-In first", toast());
		// performClick is used rather than tap, so the looper is not idled; the sign-in result
		// stays pending, and a leaderboard click in that window starts nothing.
		menu.findViewById(R.id.sign_in_button).performClick();
		menu.findViewById(R.id.ImageView4_Left).performClick();
		assertNull(shadowOf(menu).getNextStartedActivityForResult());

		// Idling delivers the pending sign-in result, and from here the achievements button opens
		// its screen.
		idle(0);
		tap(menu, R.id.ImageView4_Right);
		IntentForResult shown = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", shown.intent.getAction());
		assertEquals(1234, shown.requestCode);

		signOut(menu);
		tap(menu, R.id.ImageView4_Right);
		assertNull(shadowOf(menu).getNextStartedActivityForResult());
		assertEquals("Please Sign-In first", toast());
		// sounds were never switched on, so the menu stays silent
		assertFalse(played(menu, R.raw.drop14));
		assertFalse(played(menu, R.raw.bead));
	}

	@Test
	public void upgradeOpensTheDeluxeMarketPage() {
		MainMenu menu = mainMenu();
		tap(menu, R.id.ImageView5_Left);
		// The upgrade button starts a plain VIEW intent on a market details URI, not a request for
		// a result.
		Intent market = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.cyrevan.mancaladeluxe", market.getDataString());
	}

	@Test
	public void moreAppsToastsAndSearchesThePublisher() {
		MainMenu menu = mainMenu();
		tap(menu, R.id.ImageView5_Right);
		// The same tap both shows the toast and starts the market search intent.
		assertEquals("more apps", toast());
		Intent market = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=pub:Sample Studio", market.getData().toString());
	}

	@Test
	public void signInAndSignOutButtonsSwap() {
		MainMenu menu = mainMenu();
		// Only one of the two buttons is VISIBLE at a time; the other is GONE, so tap would refuse
		// it.
		View signIn = menu.findViewById(R.id.sign_in_button);
		View signOut = menu.findViewById(R.id.sign_out_button);
		assertEquals(View.VISIBLE, signIn.getVisibility());
		assertEquals(View.GONE, signOut.getVisibility());

		tap(menu, R.id.sign_in_button);
		assertEquals(View.GONE, signIn.getVisibility());
		assertEquals(View.VISIBLE, signOut.getVisibility());

		signOut(menu);
		assertEquals(View.VISIBLE, signIn.getVisibility());
		assertEquals(View.GONE, signOut.getVisibility());
		assertEquals("Sign In", ((Button) signIn).getText().toString());
	}

	@Test
	public void soundsFollowTheSettingsCheckboxOnReturn() throws Exception {
		// The controller is kept so the menu can be paused and resumed after Settings changes the
		// saved sounds flag.
		ActivityController<MainMenu> controller = Robolectric.buildActivity(MainMenu.class).setup();
		MainMenu menu = controller.get();
		tap(menu, R.id.sign_in_button);
		tap(menu, R.id.ImageView4_Left);
		// No sounds preference has been saved yet, so the leaderboard tap plays nothing.
		assertFalse("a new install starts silent", played(menu, R.raw.drop14));

		tap(menu, R.id.ImageView3_Left);
		Settings settings = follow(menu, Settings.class);
		tap(settings, R.id.checkbox);
		// The menu picks up the new sounds flag only after this pause and resume.
		controller.pause().resume();

		tap(menu, R.id.ImageView4_Left);
		assertTrue(played(menu, R.raw.drop14));
	}
}
