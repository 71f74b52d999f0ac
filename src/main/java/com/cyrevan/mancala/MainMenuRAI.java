/*
 * Portrait menu with two buttons: local play opens the Mancala activity, and online play only
 * shows a Coming Soon toast. onCreate opens the shared preferences, loads two sounds into a
 * SoundManager and applies the asset font to both buttons before attaching their listeners.
 */
package com.cyrevan.mancala;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

public class MainMenuRAI extends Main{

	Button _playlocal;
	Button _playonline;
	SharedPreferences mGameSettings;
	private SoundManager mSoundManager;
	
	int resetvalue = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.menu_2player);
			
			 LinearLayout layout = (LinearLayout)findViewById(R.id.layout_main);
				mGameSettings = getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
			
				layout.post(new Runnable() {
					public void run() {
						
					}
				});
		// load resources
        //Select the correct master volume control.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    	// initSounds has to come before addSound, because addSound loads into the pool that
    	// initSounds creates.
    	mSoundManager = new SoundManager(); 
        mSoundManager.initSounds(getBaseContext());
        mSoundManager.addSound(1, R.raw.drop14);
        mSoundManager.addSound(2, R.raw.bead4);
        
			Typeface Chantelli_Antiqua = Typeface.createFromAsset(getAssets(), "Chantelli_Antiqua.ttf");
			
			_playlocal = (Button)findViewById(R.id.playlocal);
			_playlocal.setTypeface(Chantelli_Antiqua);
			_playonline = (Button)findViewById(R.id.playonline);
			_playonline.setTypeface(Chantelli_Antiqua);
			
			PLAYLOCAL();
			PLAYONLINE();
	}

	/**
	 * Starts Mancala directly, without the sign-in check that MainMenu's play buttons make.
	 */
	private void PLAYLOCAL()
	{
		_playlocal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {				
				startActivity(new Intent(MainMenuRAI.this,Mancala.class));
			}
		});
	}
	
	/**
	 * The online button opens no screen; a press only shows a toast.
	 */
	private void PLAYONLINE()
	{
		_playonline.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				tosty("Coming Soon!");
			}
		});
	}
	
	private void ClearScores()
	{	
		startActivity(new Intent(this,Settings.class));
	}
	
	/**
	 * Prepending an empty string turns a null message into the text null.
	 */
	public  void tosty(String tost)
	{
		Toast toasting = Toast.makeText(this, ""+tost, Toast.LENGTH_SHORT);
		toasting.show();
		
	}
}
