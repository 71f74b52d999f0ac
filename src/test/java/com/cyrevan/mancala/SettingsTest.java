/*
 * Opens Settings from the main menu and checks that each control writes the shared preferences the
 * game screens read. The sounds checkbox saves on every tap, and the name fields save only when
 * Enter is pressed. The spinners save difficulty and game speed, and the reset button removes the
 * stored score keys. Later screens are opened afresh to show that the saved values are read back.
 */
package com.cyrevan.mancala;

import static com.cyrevan.mancala.Screens.follow;
import static com.cyrevan.mancala.Screens.idle;
import static com.cyrevan.mancala.Screens.mainMenu;
import static com.cyrevan.mancala.Screens.prefs;
import static com.cyrevan.mancala.Screens.tap;
import static com.cyrevan.mancala.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private Settings openSettings() {
		MainMenu menu = mainMenu();
		tap(menu, R.id.ImageView3_Left);
		return follow(menu, Settings.class);
	}

	/**
	 * Sets the field's text and, only when asked, sends an Enter key-down, which is what makes
	 * Settings save it.
	 */
	private static void type(Settings settings, int id, String text, boolean enter) {
		EditText field = settings.findViewById(id);
		field.setText(text);
		if (enter) {
			field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		}
	}

	@Test
	public void soundsCheckboxSavesAtOnce() {
		Settings settings = openSettings();
		tap(settings, R.id.checkbox);
		assertTrue(prefs().getBoolean(Main.GAME_PREFERENCES_SOUNDS, false));

		// The second tap switches sounds off and shows a toast.
		tap(settings, R.id.checkbox);
		assertFalse(prefs().getBoolean(Main.GAME_PREFERENCES_SOUNDS, true));
		assertEquals("Sounds OFF", toast());
	}

	@Test
	public void namesAreSavedOnEnterAndShownByBothGames() {
		Settings settings = openSettings();
		type(settings, R.id.EditText_Nickname, "Ada", false);
		// Text alone saves nothing; the key appears only after Enter.
		assertFalse("not saved before Enter", prefs().contains(Main.GAME_PREFERENCES_NAME));
		type(settings, R.id.EditText_Nickname, "Ada", true);
		type(settings, R.id.EditText_Nickname2, "Bob", true);
		assertEquals("Ada", prefs().getString(Main.GAME_PREFERENCES_NAME, null));

		MainMenu menu = mainMenu();
		// Both game screens read the saved names: the two-player game shows both, and the CPU game
		// shows the first.
		tap(menu, R.id.ImageView2_Right);
		Mancala game = follow(menu, Mancala.class);
		assertEquals("Ada", ((TextView) game.findViewById(R.id.p1_name)).getText().toString());
		assertEquals("Bob", ((TextView) game.findViewById(R.id.p2_name)).getText().toString());
		tap(menu, R.id.ImageView2_Left);
		MancalaCPU cpuGame = follow(menu, MancalaCPU.class);
		assertEquals("Ada", ((TextView) cpuGame.findViewById(R.id.p1_name)).getText().toString());

		Settings again = openSettings();
		// Reopening Settings fills the field from the saved name.
		assertEquals("Ada", ((EditText) again.findViewById(R.id.EditText_Nickname)).getText().toString());
	}

	@Test
	public void spinnerChoicesAreSavedAndShownAgain() {
		Settings settings = openSettings();
		((Spinner) settings.findViewById(R.id.Spinner_Duration)).setSelection(2);
		((Spinner) settings.findViewById(R.id.Spinner_Mode)).setSelection(1);
		// Spinner selection callbacks are posted, so the looper is idled before the saved values
		// are read.
		idle(0);
		// Spinner_Duration's position is stored as the difficulty, and Spinner_Mode's position as
		// the game speed.
		assertEquals(2, prefs().getInt(Main.GAME_PREFERENCES_DIFFICULTY, -1));
		assertEquals(1, prefs().getInt(Main.GAME_PREFERENCES_GAME_SPEED, -1));

		Settings again = openSettings();
		Spinner difficulty = again.findViewById(R.id.Spinner_Duration);
		// Position 2 reads back as "Hard".
		assertEquals("Hard", difficulty.getSelectedItem());
		assertEquals(1, ((Spinner) again.findViewById(R.id.Spinner_Mode)).getSelectedItemPosition());
	}

	@Test
	public void resetScoresClearsWhatAFinishedCpuGameStored() {
		// A score is seeded by hand, and the win below adds wins, games played and points.
		prefs().edit().putInt(Main.GAME_PREFERENCES_SCORE, 9).commit();
		MainMenu menu = mainMenu();
		tap(menu, R.id.ImageView2_Left);
		MancalaCPU game = follow(menu, MancalaCPU.class);
		idle(3200);
		// a won end position, set directly: the player's last bead captures the CPU's five
		game.scorearray = new int[] {0, 0, 0, 0, 1, 0, 0, 5, 1, 0, 0, 0, 0, 0};
		// Pit 4's bead falls into the empty pit 5, which faces pit 7's five, giving a win of 6 to
		// 1.
		tap(game, R.id.p1_05);
		idle(5000);
		assertEquals(1, prefs().getInt(Main.GAME_PREFERENCES_WINS, 0));
		assertTrue(prefs().contains(Main.GAME_PREFERENCES_GAMES_PLAYED));
		assertTrue(prefs().contains(Main.GAME_PREFERENCES_POINTS));

		Settings settings = openSettings();
		// Reset removes each of the five keys rather than setting them to zero, so contains is
		// false for all of them.
		tap(settings, R.id.resetscores);
		assertEquals("Scores Reset Complete!", toast());
		for (String key : new String[] {Main.GAME_PREFERENCES_SCORE, Main.GAME_PREFERENCES_GAMES_PLAYED,
				Main.GAME_PREFERENCES_POINTS, Main.GAME_PREFERENCES_WINS, Main.GAME_PREFERENCES_LOSS}) {
			assertFalse(key, prefs().contains(key));
		}
	}
}
