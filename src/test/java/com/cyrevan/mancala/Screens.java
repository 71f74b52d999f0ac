/*
 * Lets the game tests act as a player under Robolectric. They can build the main menu, tap views,
 * open the screen a tap started, run the main looper forward by a set time, and read toasts, saved
 * preferences and played sounds. Taps and follows must come in order: follow takes the next
 * started intent from the tapping activity, so each started screen is consumed once.
 */
package com.cyrevan.mancala;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** Drives the screens as a player does: taps, the next screen they start, time passing. */
final class Screens {

	/**
	 * Every test reads and seeds the same preferences file the screens use, named by
	 * Main.GAME_PREFERENCES.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Main.GAME_PREFERENCES, Context.MODE_PRIVATE);
	}

	static MainMenu mainMenu() {
		// setup takes the menu through create, start and resume, so its views exist and its
		// listeners are set.
		return Robolectric.buildActivity(MainMenu.class).setup().get();
	}

	/** Taps a view the player can tap: it must be shown and enabled. */
	static void tap(Activity activity, int id) {
		View view = activity.findViewById(id);
		// A hidden or disabled view fails here instead of being clicked, so a test cannot press
		// what a player could not.
		assertTrue("tappable", view.isShown() && view.isEnabled());
		view.performClick();
		// idle(0) runs the work the click posted for now, such as toasts or started screens,
		// without moving the clock.
		idle(0);
	}

	/** Opens the screen that the last tap started, with the intent it was started with. */
	static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("a screen was started", intent);
		// The started screen must be of the expected class; it is then built with that same intent
		// so its extras reach it.
		assertTrue(expected.getName().equals(intent.getComponent().getClassName()));
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** A game's options menu opens Settings and Help, and Back closes the game. */
	static void optionsMenuAndBack(Activity game) {
		RoboMenu menu = new RoboMenu(game);
		// The game's own onCreateOptionsMenu fills the menu, so the item ids come from its menu.
		game.onCreateOptionsMenu(menu);
		game.onOptionsItemSelected(menu.findItem(R.id.settings_menu_item));
		follow(game, Settings.class);
		game.onOptionsItemSelected(menu.findItem(R.id.help_menu_item));
		follow(game, Help.class);

		assertFalse(game.isFinishing());
		// Only a key-down is sent; the game must finish on that alone.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(game.isFinishing());
	}

	static void idle(long millis) {
		// Moves the main looper's clock forward and runs every task due by then, so timed sowing
		// steps happen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Whether the screen's own SoundManager played the given raw sound. */
	static boolean played(Activity activity, int rawId) throws Exception {
		// The sound manager is read from a field declared on the activity's own class, so a field
		// inherited from a superclass would not be found.
		Object manager = field(activity.getClass(), "mSoundManager").get(activity);
		SoundPool pool = (SoundPool) field(SoundManager.class, "mSoundPool").get(manager);
		// Asks the SoundPool's shadow whether that raw resource was played.
		return shadowOf(pool).wasResourcePlayed(rawId);
	}

	private static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
