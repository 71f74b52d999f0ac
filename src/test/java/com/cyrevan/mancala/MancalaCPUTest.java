/*
 * Plays the single-player game against the CPU at each difficulty and checks the board array after
 * moving the clock on. Pits 0-5 are the player's and 6 is the player's home; pits 7-12 are the
 * CPU's and 13 is its home. Button p1_0k is pit k-1, and pit i faces pit 12-i. Beads are sown one
 * per 700 ms tick, and the CPU answers after a 2 s wait. Many positions are written straight into
 * scorearray before ChooseCPUMove or a tap, then traced through to the expected array.
 */
package com.cyrevan.mancala;

import static com.cyrevan.mancala.Screens.follow;
import static com.cyrevan.mancala.Screens.idle;
import static com.cyrevan.mancala.Screens.mainMenu;
import static com.cyrevan.mancala.Screens.played;
import static com.cyrevan.mancala.Screens.prefs;
import static com.cyrevan.mancala.Screens.tap;
import static com.cyrevan.mancala.Screens.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MancalaCPUTest {

	/**
	 * These are the values stored under the difficulty preference; the start test indexes its
	 * titles by them.
	 */
	private static final int EASY = 0, MEDIUM = 1, HARD = 2;

	/** Opens the game from MainMenu with the difficulty chosen, and waits out "initializing..". */
	private static MancalaCPU cpuGame(int difficulty) {
		// The difficulty is saved before the menu is built, so the game reads it when it starts.
		prefs().edit().putInt(Main.GAME_PREFERENCES_DIFFICULTY, difficulty).commit();
		MainMenu menu = mainMenu();
		tap(menu, R.id.ImageView2_Left);
		MancalaCPU game = follow(menu, MancalaCPU.class);
		// 3200 ms covers the "initializing.." phase: the start test shows the player's pits still
		// disabled at 3100 ms and enabled by 3200 ms.
		idle(3200);
		return game;
	}

	/** The pit the CPU plays from the given position, set directly: -1 for none. */
	private static int cpuChoice(int difficulty, int[] board) {
		MancalaCPU game = cpuGame(difficulty);
		// The game gets a copy, so the caller's board stays unchanged for the comparison below.
		game.scorearray = board.clone();
		game.ChooseCPUMove();
		// No time is idled after ChooseCPUMove, so the scan sees the board just as the move began;
		// the first CPU pit that had beads and now holds none is the chosen one. In Easy's
		// opening, for example, pit 9 goes from 4 to 0, which gives 9.
		for (int k = 7; k < 13; k++) {
			if (board[k] > 0 && game.scorearray[k] == 0) {
				return k;
			}
		}
		// -1 means no CPU pit was emptied, so no move started.
		return -1;
	}

	private static String text(MancalaCPU game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsTheDifficultyThenReadiesThePlayer() {
		String[] titles = {"MANCALA (Easy)", "MANCALA (Medium)", "MANCALA (Hard)"};
		for (int difficulty = EASY; difficulty <= HARD; difficulty++) {
			prefs().edit().putInt(Main.GAME_PREFERENCES_DIFFICULTY, difficulty).putString("Name", "Ada").commit();
			MainMenu menu = mainMenu();
			tap(menu, R.id.ImageView2_Left);
			MancalaCPU game = follow(menu, MancalaCPU.class);
			assertEquals(titles[difficulty], text(game, R.id.title));
			assertEquals("initializing..", toast());
			// The player's first pit stays disabled through 3100 ms of start-up and turns live
			// only after another 100 ms.
			assertFalse(game.findViewById(R.id.p1_01).isEnabled());
			idle(3100);
			assertFalse(game.findViewById(R.id.p1_01).isEnabled());
			idle(100);
			assertEquals("Ready...Ada's turn", toast());
			assertTrue(game.findViewById(R.id.p1_01).isEnabled());
			// Only the player's side is live; the CPU's pit buttons stay disabled.
			assertFalse(game.findViewById(R.id.cpu_01).isEnabled());
		}
	}

	@Test
	public void theCpuAnswersTwoSecondsAfterTheSowingAndMovesAgainOnItsExtraTurn() {
		MancalaCPU game = cpuGame(MEDIUM);
		tap(game, R.id.p1_01);
		// 700 ms a bead: four beads, one empty tick, then the 2 s wait
		idle(3500 + 1900);
		// At 5400 ms the CPU has not moved yet: 4 × 700 + 700 = 3500 ms of sowing, plus the 2000
		// ms wait, ends at 5500.
		assertEquals(4, game.scorearray[9]);
		// Another 200 ms passes 5500, so the CPU's move has begun and pit 9 is emptied at once.
		idle(200);
		// its free move: pit 9 holds the four beads that reach its home
		assertEquals(0, game.scorearray[9]);
		idle(3 * 700);
		assertEquals("cpu extra turn!", toast());
		// Pit 9's four beads went to 10, 11, 12 and the home 13, so the home holds 1.
		assertArrayEquals(new int[] {0, 5, 5, 5, 5, 4, 0, 4, 4, 0, 5, 5, 5, 1}, game.scorearray);
		idle(2000);
		// defence: pit 12 faces the player's empty pit 0
		assertEquals(0, game.scorearray[12]);
		// the player's pits are already live, but a tap waits for the CPU's last bead
		tap(game, R.id.p1_02);
		// Pit 12's five beads go to 13, 0, 1, 2 and 3, so the home rises to 2 and pit 0 to 1.
		idle(5000);
		assertArrayEquals(new int[] {1, 6, 6, 6, 5, 4, 0, 4, 4, 0, 5, 5, 0, 2}, game.scorearray);
		assertTrue(game.findViewById(R.id.p1_01).isEnabled());
	}

	@Test
	public void thePlayersExtraTurnKeepsTheCpuStill() {
		MancalaCPU game = cpuGame(HARD);
		// Pit 2's four beads go to 3, 4, 5 and the home 6, which earns an extra turn; the first
		// pit stays disabled while the beads are sown.
		tap(game, R.id.p1_03);
		assertFalse(game.findViewById(R.id.p1_01).isEnabled());
		idle(2100 + 3200);
		assertEquals("Go Again...", toast());
		tap(game, R.id.p1_01);
		idle(3500);
		// Pit 0's four beads land in pits 1-4 after pit 2 was emptied, and every CPU pit still
		// holds 4, so the CPU never moved.
		assertArrayEquals(new int[] {0, 5, 1, 6, 6, 5, 1, 4, 4, 4, 4, 4, 4, 0}, game.scorearray);
	}

	@Test
	public void theCpuCapturesByItsRuleAndAfterSkippingThePlayersHome() {
		// positions set directly: both are far from the opening
		MancalaCPU game = cpuGame(MEDIUM);
		// Medium plays pit 9's single bead into the empty pit 10, which faces pit 2 holding 2, so
		// 1 + 2 = 3 go to the CPU home.
		game.scorearray = new int[] {2, 2, 2, 2, 2, 2, 0, 3, 3, 1, 0, 3, 2, 0};
		game.ChooseCPUMove();
		idle(5000);
		assertArrayEquals(new int[] {2, 2, 0, 2, 2, 2, 0, 3, 3, 0, 0, 3, 2, 3}, game.scorearray);

		game = cpuGame(MEDIUM);
		// Only pit 12 has beads: its eight go to 13 and 0-5, skip 6 and end in the empty pit 7.
		// Pit 7 faces pit 5, which now holds 2, so 1 + 2 = 3 join the home's 1 to make 4.
		game.scorearray = new int[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 8, 0};
		game.ChooseCPUMove();
		assertEquals("single pit left!!! 1", toast());
		idle(10000);
		assertArrayEquals(new int[] {2, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 4}, game.scorearray);

		// Hard's looping move: thirteen beads go round into the emptied pit 10, facing pit 2's six
		game = cpuGame(HARD);
		// Pit 10's 13 beads go to 11, 12, 13 and 0-5, skip 6, then go to 7, 8, 9 and back to 10.
		// The capture of 1 + 6 = 7, plus the bead that passed, takes the home from 3 to 11.
		game.scorearray = new int[] {1, 2, 5, 1, 1, 1, 10, 2, 2, 2, 13, 3, 2, 3};
		game.ChooseCPUMove();
		idle(15000);
		assertArrayEquals(new int[] {2, 3, 0, 2, 2, 2, 10, 3, 3, 3, 0, 4, 3, 11}, game.scorearray);
	}

	@Test
	public void aSowingThatLapsIntoTheHomeKeepsItsBeadAfterALaterOne() {
		MancalaCPU game = cpuGame(MEDIUM);
		// set directly: sixteen beads in pit 4 lap the board and end in the player's home
		game.scorearray = new int[] {1, 1, 2, 16, 1, 1, 0, 3, 3, 2, 4, 0, 0, 14};
		// Pit 3's sixteen beads go to 4-12, skip 13, then go to 0-6, so the home gets two beads
		// and holds 2.
		tap(game, R.id.p1_04);
		// the lap's last bead in the home gives another turn
		idle(15 * 700 + 3200);
		assertEquals("Go Again...", toast());
		// Pit 5's three beads go to 6, 7 and 8, making the home 3, which the home label must show.
		tap(game, R.id.p1_06);
		idle(3 * 700);
		assertArrayEquals(new int[] {2, 2, 3, 1, 3, 0, 3, 5, 5, 3, 5, 1, 1, 14}, game.scorearray);
		assertEquals(" 3", text(game, R.id.p1hometext));

		// set directly: defence plays pit 12, whose fourteen beads end in the CPU home on the second pass
		game = cpuGame(MEDIUM);
		game.scorearray = new int[] {0, 1, 1, 1, 1, 1, 9, 2, 2, 2, 2, 3, 14, 9};
		// Pit 12's fourteen beads reach 13, 0-5, 7-12 and 13 again, so the home gains 2, from 9 to
		// 11, and pit 12 ends at 1.
		game.ChooseCPUMove();
		idle(13 * 700);
		assertEquals("cpu extra turn!", toast());
		assertArrayEquals(new int[] {1, 2, 2, 2, 2, 2, 9, 3, 3, 3, 3, 4, 1, 11}, game.scorearray);
	}

	@Test
	public void aSowingThatPassesTheCpuHomeTwiceGoesOnAtPitZero() {
		MancalaCPU game = cpuGame(MEDIUM);
		// set directly: twenty-one beads in pit 6 pass the CPU home twice
		game.scorearray = new int[] {1, 1, 1, 1, 1, 21, 0, 2, 2, 2, 2, 2, 2, 10};
		// Pit 5's 21 beads go to 6-12 (7 beads), 0-5 (13), 6-12 (20) and then 0, skipping 13 both
		// times. Pit 0 ends at 1 + 2 = 3, and the CPU home stays at 10.
		tap(game, R.id.p1_06);
		// 700 ms a bead, then the CPU waits 2 s
		idle(22 * 700 + 1000);
		assertArrayEquals(new int[] {3, 2, 2, 2, 2, 1, 2, 4, 4, 4, 4, 4, 4, 10}, game.scorearray);
	}

	@Test
	public void eachDifficultyChoosesByItsRules() {
		// Each position isolates one rule. In the start board, pit 9's four beads end exactly in
		// the home. The capture cases drop pit 9's single bead into the empty pit 10, which faces
		// pit 2. In the defence case, the player's empty pit 5 faces pit 7.
		int[] start = {4, 4, 4, 4, 4, 4, 0, 4, 4, 4, 4, 4, 4, 0};
		assertEquals("Easy: free move", 9, cpuChoice(EASY, start));
		assertEquals("Medium: capture", 9, cpuChoice(MEDIUM, new int[] {2, 2, 2, 2, 2, 2, 0, 3, 3, 1, 0, 3, 2, 0}));
		assertEquals("Hard: capture of more than 4", 9, cpuChoice(HARD, new int[] {2, 2, 5, 2, 2, 2, 0, 3, 3, 1, 0, 3, 2, 0}));
		assertEquals("Hard: defence", 7, cpuChoice(HARD, new int[] {1, 1, 1, 1, 1, 0, 0, 2, 4, 3, 2, 3, 2, 0}));
		assertEquals("Hard: starving", 7, cpuChoice(HARD, new int[] {0, 0, 0, 2, 2, 2, 0, 2, 2, 2, 0, 0, 0, 0}));
		assertEquals("Hard: looping", 7, cpuChoice(HARD, new int[] {1, 1, 1, 1, 1, 5, 0, 13, 2, 2, 2, 3, 2, 0}));
		assertEquals("Easy: single pit left", 8, cpuChoice(EASY, new int[] {4, 4, 4, 4, 4, 4, 0, 0, 3, 0, 0, 0, 0, 0}));
	}

	@Test
	public void aRandomPickOfAnEmptyPitIsRetried() {
		// set directly: four empty CPU pits, so Easy's random pick is mostly an empty one
		int[] board = {1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 3, 3, 0};
		MancalaCPU game = null;
		// The loop check reads the toast left by the previous try; resetting before each fresh
		// game means only that try's toasts count. Up to 40 tries are made because the pick is
		// random.
		for (int tries = 0; tries < 40 && !"CPU Thinking... ".equals(toast()); tries++) {
			ShadowToast.reset();
			game = cpuGame(EASY);
			game.scorearray = board.clone();
			game.ChooseCPUMove();
		}
		assertEquals("CPU Thinking... ", toast());
		// A minute lets the retries run until a pit with beads is played, after which pit 11 or
		// pit 12 no longer holds 3.
		idle(60000);
		assertFalse("a pit with beads was played", game.scorearray[11] == 3 && game.scorearray[12] == 3);
	}

	/**
	 * Collects the messages logged under the "Games" tag; the win test expects them to name the
	 * achievements and leaderboard scores that were sent.
	 */
	private static List<String> gamesLog() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Games")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void aWinIsStoredAndHandedToPlayGamesThenPlayAgain() throws Exception {
		// Sounds are on so that the clapping for the win can be checked.
		prefs().edit().putBoolean(Main.GAME_PREFERENCES_SOUNDS, true).commit();
		MancalaCPU game = cpuGame(HARD);
		// set directly: the player's last bead captures the CPU's five
		game.scorearray = new int[] {0, 0, 0, 0, 1, 0, 0, 5, 1, 0, 0, 0, 0, 0};
		tap(game, R.id.p1_05);
		idle(1400);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(" Player 1 Wins!", ((TextView) dialog.findViewById(R.id.winner)).getText().toString());
		assertEquals("CPU: 1", ((TextView) dialog.findViewById(R.id.p2score)).getText().toString());
		// The stored totals all come from this one game: one win, 6 points from the home, and one
		// game played.
		assertEquals(1, prefs().getInt("Wins", 0));
		assertEquals(6, prefs().getInt("Points", 0));
		assertEquals(1, prefs().getInt("Gamesplayed", 0));
		assertTrue(played(game, R.raw.clapping));
		assertTrue(gamesLog().containsAll(Arrays.asList("unlock achievement_newbie",
				"increment achievement_warming_up 1", "increment achievement_ten_wins 1",
				"unlock achievement_hard_win", "submitScore leaderboard_wins 1",
				"submitScore leaderboard_losses 0", "submitScore leaderboard_life_time_points 6")));

		idle(2000);
		assertEquals("gameover, no moves allowed", toast());
		// Pit 8 still holds its bead, so the CPU made no move after game over.
		assertEquals(1, game.scorearray[8]);

		// Play again finishes this game and starts a new MancalaCPU, which follow confirms.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(game.isFinishing());
		follow(game, MancalaCPU.class);
	}

	@Test
	public void lossesAndTiesAreCountedOncePerGameThenExit() throws Exception {
		MancalaCPU game = cpuGame(EASY);
		// set directly: three moves of the player, two of them extra turns, end the game
		game.scorearray = new int[] {0, 0, 0, 0, 2, 1, 0, 0, 0, 0, 0, 0, 5, 0};
		// Pit 5's bead and then pit 4's two beads both end in the home, each giving an extra turn;
		// the last bead from pit 5 makes 3 against the CPU's 5.
		tap(game, R.id.p1_06);
		idle(3500);
		tap(game, R.id.p1_05);
		idle(4000);
		tap(game, R.id.p1_06);
		idle(1400);
		assertEquals(" CPU Wins!", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.winner)).getText().toString());
		assertEquals(1, prefs().getInt("Loss", 0));
		assertEquals(1, prefs().getInt("Gamesplayed", 0));
		assertFalse("no clapping for a loss", played(game, R.raw.clapping));

		game = cpuGame(EASY);
		// Pit 5's one bead makes 1 against the CPU's 1, a tie: wins and losses stay the same, and
		// games played reaches 2.
		game.scorearray = new int[] {0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0};
		tap(game, R.id.p1_06);
		idle(1400);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(" It's a Tie!", ((TextView) dialog.findViewById(R.id.winner)).getText().toString());
		assertEquals(0, prefs().getInt("Wins", 0));
		assertEquals(1, prefs().getInt("Loss", 0));
		assertEquals(2, prefs().getInt("Gamesplayed", 0));
		// Points add up the player's home over both games: 3 from the loss and 1 from the tie.
		assertEquals(3 + 1, prefs().getInt("Points", 0));

		// Exit finishes the game without starting another screen.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertTrue(game.isFinishing());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void optionsMenuOpensSettingsAndHelpAndBackClosesTheGame() {
		Screens.optionsMenuAndBack(cpuGame(EASY));
	}
}
