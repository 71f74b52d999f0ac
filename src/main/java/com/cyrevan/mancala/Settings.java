/*
 * Settings screen that loads each stored value into its control and saves the control back as soon
 * as it changes. Both spinners store the selected position as an int, the sound checkbox stores a
 * boolean and the two name fields store their text, each written with a synchronous commit. The
 * reset button removes the five score keys.
 */
package com.cyrevan.mancala;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Settings extends Main {
	
	int resetvalue = 0;
	SharedPreferences mGameSettings;
	private SoundManager mSoundManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.settings);
		
		// Loads a default banner request into the ad view of the settings layout.
		AdView adView = (AdView)this.findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
				
				// Opened before initDifficultySpinner and initModeSpinner, which read it; calling
				// them earlier would dereference a null field.
				mGameSettings = getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
				
		        //initialize sounds
		    	mSoundManager = new SoundManager(); 
		        mSoundManager.initSounds(getBaseContext());
		        // Only index 1 is loaded here; the pool is released in onDestroy.
		        mSoundManager.addSound(1, R.raw.clickon);
		        //spinner
				initDifficultySpinner();
				initModeSpinner();
				
				//Reset Scores
				ResetScores();
				
				
				CheckBox checkbox = (CheckBox) findViewById(R.id.checkbox);
				// An unset key shows the box unticked, as every screen reads it.
				boolean soundvalue = mGameSettings.getBoolean(GAME_PREFERENCES_SOUNDS,false);
				checkbox.setChecked(soundvalue);
				
				// A click listener sees the box already toggled, so isChecked gives the new state;
				// turning sounds on saves silently, while turning them off also shows a toast.
				checkbox.setOnClickListener(new View.OnClickListener() {
				   public void onClick(View v) {
				      // Save the sound setting when the checkbox is clicked
					    if(((CheckBox)v).isChecked()) {
				    		
								SharedPreferences.Editor editor = mGameSettings.edit();
								editor.putBoolean(GAME_PREFERENCES_SOUNDS, true);
								editor.commit();

					    }
				    	else
				    	{
							SharedPreferences.Editor editor = mGameSettings.edit();
							editor.putBoolean(GAME_PREFERENCES_SOUNDS, false);
							editor.commit();
							tosty("Sounds OFF");

				    	}
				   }
				});
				
				final EditText nickname = (EditText)findViewById(R.id.EditText_Nickname);
				//load
				if (mGameSettings.contains(GAME_PREFERENCES_NAME)) 
				{
					nickname.setText(mGameSettings.getString(GAME_PREFERENCES_NAME, ""));
				}
				
				//parse and save
				nickname.setOnKeyListener(new View.OnKeyListener()
			    {
			        @Override
			        public boolean onKey(View v, int keyCode, KeyEvent event) {

			            boolean handled = false;
			            // Saves only when Enter goes down, so text left without pressing Enter is
			            // not stored; returning true consumes that Enter, and other keys pass on
			            // to the field.
			            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
			            {
			            	String strnickname =  nickname.getText().toString();
								SharedPreferences.Editor editor = mGameSettings.edit();
								editor.putString(GAME_PREFERENCES_NAME, strnickname);
								editor.commit(); 
			                handled = true;
			            }
			            return handled;
			        }
			    });
				
				final EditText nickname2 = (EditText)findViewById(R.id.EditText_Nickname2);
				//load
				if (mGameSettings.contains(GAME_PREFERENCES_P2NAME)) 
				{
					nickname2.setText(mGameSettings.getString(GAME_PREFERENCES_P2NAME, ""));
				}
				
				//parse and save
				nickname2.setOnKeyListener(new View.OnKeyListener()
			    {
			        @Override
			        public boolean onKey(View v, int keyCode, KeyEvent event) {

			            boolean handled = false;
			            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
			            {
			            	String strnickname2 =  nickname2.getText().toString();
							SharedPreferences.Editor editor = mGameSettings.edit();
							editor.putString(GAME_PREFERENCES_P2NAME, strnickname2);
							editor.commit(); 
							handled = true;
			            }
			            return handled;
			        }
			    });
				
		        
	}
	
	 /**
	  * Fills the spinner from R.array.durations and restores the saved position; the chosen
	  * position, for example 2 for the third entry, is saved under the difficulty key.
	  */
	 private void initDifficultySpinner() {
		 
		 Spinner spinner = (Spinner) findViewById(R.id.Spinner_Duration);

			ArrayAdapter<?> adapter = ArrayAdapter.createFromResource(
			        this, R.array.durations, android.R.layout.simple_spinner_item);

			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			
			if (mGameSettings.contains(GAME_PREFERENCES_DIFFICULTY)) 
			{
				//selects number in selection
				spinner.setSelection(mGameSettings.getInt(GAME_PREFERENCES_DIFFICULTY, 0));
			}
			
			
			// Spinner also reports its initial selection once laid out, so opening the screen
			// stores the shown position even if the user picks nothing.
			spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

		        @Override
		        public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {

		            SharedPreferences.Editor editor = mGameSettings.edit();
					editor.putInt(GAME_PREFERENCES_DIFFICULTY, selectedItemPosition);
					editor.commit();
		        }

		        @Override
		        public void onNothingSelected(AdapterView<?> parent) {
		        }

		    });
	 }
	 
	 /**
	  * Same pattern for R.array.mode, whose position is stored under the game speed key.
	  */
	 private void initModeSpinner() {
		 
		 Spinner spinner_mode = (Spinner) findViewById(R.id.Spinner_Mode);
			ArrayAdapter<?> mode_adapter = ArrayAdapter.createFromResource(
			        this, R.array.mode, android.R.layout.simple_spinner_item);

			mode_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner_mode.setAdapter(mode_adapter);
			
			if (mGameSettings.contains(GAME_PREFERENCES_GAME_SPEED)) 
			{
				//selects number in selection
				spinner_mode.setSelection(mGameSettings.getInt(GAME_PREFERENCES_GAME_SPEED, 0));
			}
			
			
			spinner_mode.setOnItemSelectedListener(new OnItemSelectedListener() {

		        @Override
		        public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {

		            SharedPreferences.Editor editor = mGameSettings.edit();
					editor.putInt(GAME_PREFERENCES_GAME_SPEED, selectedItemPosition);
					editor.commit();
		          
		        }

		        @Override
		        public void onNothingSelected(AdapterView<?> parent) {
		        }

		    });
	 }
	 
		/**
		 * Removing the keys rather than writing zeros lets readers fall back to their own
		 * defaults; names, sound, difficulty and speed stay untouched.
		 */
		private void ResetScores()
		{
					Button _reset = (Button)findViewById(R.id.resetscores);
			
					_reset.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
			
						SharedPreferences.Editor editor = mGameSettings.edit();
						editor.remove(GAME_PREFERENCES_SCORE);
						editor.remove(GAME_PREFERENCES_GAMES_PLAYED);
						editor.remove(GAME_PREFERENCES_POINTS);
						editor.remove(GAME_PREFERENCES_WINS);
						editor.remove(GAME_PREFERENCES_LOSS);
						editor.commit();
						tosty("Scores Reset Complete!");
					}
			});
		}
	
	
	/**
	 * A null message appears as the text null because of the empty-string concatenation.
	 */
	public  void tosty(String tost)
	{
		Toast toasting = Toast.makeText(this, ""+tost, Toast.LENGTH_SHORT);
		toasting.show();
		
	}

	@Override
	public void onDestroy() {
		// Each opening of this screen loads its own SoundPool, so each closing releases it.
		mSoundManager.release();
		super.onDestroy();
	}

}
