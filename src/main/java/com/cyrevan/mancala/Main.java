/*
 * Holds the shared preferences file name and the keys stored in it, for the activities that extend
 * this class. Settings writes the sound, speed, difficulty and name keys and clears the five score
 * keys; the main menu reads the sound key.
 */
package com.cyrevan.mancala;

import android.app.Activity;

public class Main extends Activity{
	
	public static final String GAME_PREFERENCES = "GamePref";
	//shared preferences
    public static final String GAME_PREFERENCES_SOUNDS = "Sounds";
    public static final String GAME_PREFERENCES_GAME_SPEED = "GameSpeed";
    public static final String GAME_PREFERENCES_DIFFICULTY = "Difficulty";

	
	public static final String GAME_PREFERENCES_NAME = "Name";
	public static final String GAME_PREFERENCES_P2NAME = "P2Name";

	public static final String GAME_PREFERENCES_SCORE = "Score";
	public static final String GAME_PREFERENCES_GAMES_PLAYED = "Gamesplayed";
	public static final String GAME_PREFERENCES_POINTS = "Points";
	public static final String GAME_PREFERENCES_WINS = "Wins";
	public static final String GAME_PREFERENCES_LOSS = "Loss";
	
	
	public void onTerminate()
	{
		
	}
}
