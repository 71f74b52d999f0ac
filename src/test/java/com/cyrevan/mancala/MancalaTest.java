/*
 * Plays the two-player game, where both sides are tapped by hand, and checks the board array,
 * labels and toasts as the clock runs. The board is laid out as in the CPU game: pits 0-5 and home
 * 6 are player 1's, and pits 7-12 and home 13 are player 2's. Button cpu_0k is pit 13-k, pit i
 * faces pit 12-i, and each side skips the other's home. move taps a pit and idles long enough for
 * the whole sowing and what follows, so turns can alternate without tracking timers.
 */
package com.cyrevan.mancala;

import static com.cyrevan.mancala.Screens.follow;
import static com.cyrevan.mancala.Screens.idle;
import static com.cyrevan.mancala.Screens.mainMenu;
import static com.cyrevan.mancala.Screens.prefs;
import static com.cyrevan.mancala.Screens.tap;
import static com.cyrevan.mancala.Screens.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MancalaTest {

	/** Each move here sows at most 8 beads at 1000 ms a bead: 10 s covers it and its checks. */
	private static final long MOVE = 10000;

	/**
	 * Starts the game from the main menu, so it is built from the same intent a player's tap would
	 * give.
	 */
	private Mancala game() {
		MainMenu menu = mainMenu();
		tap(menu, R.id.ImageView2_Right);
		return follow(menu, Mancala.class);
	}

	private static void move(Mancala game, int pit) {
		tap(game, pit);
		idle(MOVE);
	}

	private static String text(Mancala game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	/**
	 * The turn checks read only the first pit of each side: the mover's pit is enabled and the
	 * other side's is disabled.
	 */
	private static boolean p1CanMove(Mancala game) {
		return game.findViewById(R.id.p1_01).isEnabled() && !game.findViewById(R.id.cpu_01).isEnabled();
	}

	private static boolean p2CanMove(Mancala game) {
		return !game.findViewById(R.id.p1_01).isEnabled() && game.findViewById(R.id.cpu_01).isEnabled();
	}

	@Test
	public void aMoveSowsOneBeadPerTickAndHandsTheTurnOver() {
		// Speed 1 shortens the tick to 500 ms, so three of pit 0's four beads are down at 1200 ms
		// and the last one by 1600 ms.
		prefs().edit().putString("Name", "Ada").putString("P2Name", "Bob").putInt("GameSpeed", 1).commit();
		Mancala game = game();
		assertEquals("Ada", text(game, R.id.p1_name));
		assertTrue(p1CanMove(game));

		tap(game, R.id.p1_01);
		idle(1200);
		assertArrayEquals("500 ms a bead: three sown after 1.2 s",
				new int[] {0, 5, 5, 5, 4, 4, 0, 4, 4, 4, 4, 4, 4, 0}, game.scorearray);
		// player 2's pits are already live, but a tap waits for the last bead
		tap(game, R.id.cpu_06);
		idle(400);
		// Pit 7 still holds 4, so the early tap did not sow anything; the turn then passes to
		// player 2.
		assertArrayEquals(new int[] {0, 5, 5, 5, 5, 4, 0, 4, 4, 4, 4, 4, 4, 0}, game.scorearray);
		assertEquals(" 5", text(game, R.id.p104text));
		assertEquals("Bob's turn", text(game, R.id.scorearray));
		assertTrue(p2CanMove(game));
	}

	@Test
	public void anEmptyPitKeepsTheTurnAndToasts() {
		Mancala game = game();
		// After pit 0 and then pit 7 are played, pit 0 is empty and it is player 1's turn again.
		move(game, R.id.p1_01);
		move(game, R.id.cpu_06);
		assertTrue(p1CanMove(game));

		// Choosing the empty pit only shows a toast; the board and the turn are unchanged.
		move(game, R.id.p1_01);
		assertEquals("No mancalas left, choose another ", toast());
		assertTrue(p1CanMove(game));
		assertEquals(0, game.scorearray[0]);
	}

	@Test
	public void theLastBeadInTheMoversHomeGivesAnExtraTurn() {
		Mancala game = game();
		// Pit 2's four beads reach 3, 4, 5 and the home 6.
		move(game, R.id.p1_03);
		assertEquals("extra turn!", toast());
		assertEquals("Still Player 1's turn", text(game, R.id.scorearray));
		assertTrue(p1CanMove(game));

		move(game, R.id.p1_01);
		// Pit 9's four beads reach 10, 11, 12 and the home 13, which gives player 2 its first home
		// bead and another turn.
		move(game, R.id.cpu_04);
		assertEquals("Player 2 extra turn!", toast());
		assertEquals(1, game.scorearray[13]);
		assertTrue(p2CanMove(game));
	}

	@Test
	public void aCaptureMovesBothPitsIntoTheHome() {
		Mancala game = game();
		// Pit 5's four beads go to 6-9, then pit 12's four go to 13, 0, 1 and 2. Pit 0's five
		// beads then reach 1-5, the last one falling into the emptied pit 5.
		move(game, R.id.p1_06);
		move(game, R.id.cpu_01);
		move(game, R.id.p1_01);
		// the last bead fell into the empty pit 6, facing the five beads of the CPU's pit 7
		assertArrayEquals(new int[] {0, 6, 6, 5, 5, 0, 7, 0, 5, 5, 4, 4, 0, 1}, game.scorearray);
		// The home's 1 plus the captured 1 + 5 makes 7.
		assertEquals(" 7", text(game, R.id.p1hometext));

		// set directly: player 2's last bead passes player 1's empty home into the empty pit 7
		game = game();
		game.scorearray = new int[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 8, 0};
		move(game, R.id.p1_01);
		// Pit 12's eight beads go to 13 and 0-5, skip 6 and land in pit 7, which faces pit 5's 2.
		// The captured 1 + 2 = 3, plus the bead that passed, make the home 4.
		move(game, R.id.cpu_01);
		assertArrayEquals(new int[] {1, 2, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 4}, game.scorearray);

		// set directly: player 2's thirteen beads go round into their emptied pit 10, facing pit 2's six
		game = game();
		game.scorearray = new int[] {1, 1, 5, 1, 1, 1, 10, 2, 2, 2, 13, 2, 2, 5};
		move(game, R.id.p1_01);
		tap(game, R.id.cpu_03);
		// Thirteen beads take 13 ticks, more than one MOVE allows, so two MOVEs are idled.
		idle(2 * MOVE);
		// Pit 10 ends empty after capturing 1 + 6 = 7; with the bead that passed, the home goes
		// from 5 to 13.
		assertArrayEquals(new int[] {1, 3, 0, 2, 2, 2, 10, 3, 3, 3, 0, 3, 3, 13}, game.scorearray);
	}

	@Test
	public void eachSideSkipsTheOthersHomeWhenItsSowingWraps() {
		Mancala game = game();
		// set directly: a pit of eight is far from the opening
		game.scorearray = new int[] {2, 0, 0, 0, 0, 8, 0, 0, 1, 1, 1, 1, 7, 0};
		// Pit 5's eight beads go to 6-12, skip 13 and end in pit 0.
		move(game, R.id.p1_06);
		assertArrayEquals(new int[] {3, 0, 0, 0, 0, 0, 1, 1, 2, 2, 2, 2, 8, 0}, game.scorearray);

		// Pit 12's eight beads go to 13 and 0-5, skip 6 and end in pit 7, which already held 1, so
		// there is no capture.
		move(game, R.id.cpu_01);
		assertArrayEquals(new int[] {4, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 0, 1}, game.scorearray);
	}

	@Test
	public void aSowingThatLapsIntoTheHomeKeepsItsBeadAfterALaterOne() {
		Mancala game = game();
		// set directly: sixteen beads in pit 4 lap the board and end in player 1's home
		game.scorearray = new int[] {1, 1, 2, 16, 1, 1, 0, 3, 4, 2, 4, 2, 1, 10};
		// Pit 3's sixteen beads go to 4-12, skip 13, then go to 0-6, so the home gets 2 and player
		// 1 gets another turn.
		tap(game, R.id.p1_04);
		idle(2 * MOVE);
		assertEquals(2, game.scorearray[6]);
		assertEquals("extra turn!", toast());
		// Pit 5's three beads reach 6, 7 and 8, and the home label shows the new total of 3.
		move(game, R.id.p1_06);
		assertArrayEquals(new int[] {2, 2, 3, 1, 3, 0, 3, 5, 6, 3, 5, 3, 2, 10}, game.scorearray);
		assertEquals(" 3", text(game, R.id.p1hometext));

		// set directly: player 2's fourteen beads in cpu_01 end in its own home on the second pass
		game = game();
		game.scorearray = new int[] {1, 1, 1, 1, 1, 1, 9, 2, 2, 2, 2, 2, 14, 9};
		// Player 1 plays pit 0's one bead to pass the turn. Pit 12's fourteen beads then reach 13,
		// 0-5, 7-12 and 13 again, raising the home from 9 to 11.
		move(game, R.id.p1_01);
		tap(game, R.id.cpu_01);
		idle(2 * MOVE);
		assertEquals("Player 2 extra turn!", toast());
		assertArrayEquals(new int[] {1, 3, 2, 2, 2, 2, 9, 3, 3, 3, 3, 3, 1, 11}, game.scorearray);
		assertTrue(p2CanMove(game));
	}

	@Test
	public void aSowingThatPassesTheOtherHomeTwiceGoesOnAtPitZero() {
		Mancala game = game();
		// set directly: player 1's one bead hands player 2 fifteen in cpu_01
		game.scorearray = new int[] {1, 1, 1, 1, 1, 1, 10, 2, 2, 2, 2, 2, 15, 7};
		move(game, R.id.p1_01);
		// Pit 12's fifteen beads reach 13, 0-5, 7-12, 13 and finally pit 0. Pit 0 already holds a
		// bead from the first pass, so nothing is captured, and the home rises from 7 to 9.
		tap(game, R.id.cpu_01);
		idle(2 * MOVE);
		assertArrayEquals(new int[] {2, 3, 2, 2, 2, 2, 10, 3, 3, 3, 3, 3, 1, 9}, game.scorearray);

		game = game();
		// set directly: twenty-one beads in pit 6 pass the CPU home twice
		game.scorearray = new int[] {1, 1, 1, 1, 1, 21, 0, 2, 2, 2, 2, 2, 2, 10};
		// Pit 5's 21 beads skip 13 twice and end in pit 0; three MOVEs cover the 21 ticks.
		tap(game, R.id.p1_06);
		idle(3 * MOVE);
		assertArrayEquals(new int[] {3, 2, 2, 2, 2, 1, 2, 4, 4, 4, 4, 4, 4, 10}, game.scorearray);
	}

	/**
	 * Plays pit 5 from the given board and returns the result dialog that appears. The board must
	 * leave player 1's side empty so that the game ends; the array is used as given, not copied.
	 */
	private static AlertDialog finalScore(Mancala game, int[] board, String winner) {
		// set directly: an end position
		game.scorearray = board;
		move(game, R.id.p1_06);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(" " + winner, ((TextView) dialog.findViewById(R.id.winner)).getText().toString());
		return dialog;
	}

	@Test
	public void gameOverShowsTheTotalsAndTheWinnerThenPlayAgainOrExit() {
		Mancala game = game();
		// Pit 5's two beads go to the home 6 and to pit 7, so player 1 has 1 and player 2 has 2.
		AlertDialog dialog = finalScore(game, new int[] {0, 0, 0, 0, 0, 2, 0, 1, 0, 0, 0, 0, 0, 0}, "Player 2 Wins!");
		assertEquals("gameover! cpu: 2 p1: 1", toast());
		assertEquals("Player 1: 1 ", ((TextView) dialog.findViewById(R.id.p1score)).getText().toString());
		assertEquals("Player 2: 2", ((TextView) dialog.findViewById(R.id.p2score)).getText().toString());
		// Play again finishes this game and starts a fresh one with four beads in each pit.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(game.isFinishing());
		Mancala fresh = follow(game, Mancala.class);
		assertArrayEquals(new int[] {4, 4, 4, 4, 4, 4, 0, 4, 4, 4, 4, 4, 4, 0}, fresh.scorearray);

		// Pit 5's single bead makes 1 each, a tie; exit then starts nothing.
		dialog = finalScore(fresh, new int[] {0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0}, "It's a Tie!");
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertTrue(fresh.isFinishing());
		assertEquals(null, shadowOf(fresh).getNextStartedActivity());
	}

	@Test
	public void optionsMenuOpensSettingsAndHelpAndBackClosesTheGame() {
		Screens.optionsMenuAndBack(game());
	}

	@Test
	public void mainMenuRAIPlaysLocallyAndOnlineIsComingSoon() {
		// MainMenuRAI is built on its own, and its local button opens the two-player game.
		MainMenuRAI menu = Robolectric.buildActivity(MainMenuRAI.class).setup().get();
		tap(menu, R.id.playlocal);
		follow(menu, Mancala.class);
		tap(menu, R.id.playonline);
		assertEquals("Coming Soon!", toast());
	}
}
