/*
 * Landing screen that loads ads, three sounds and an asset font, then gives each menu button its
 * own listener. The play buttons check the _resultCode flag, which starts as the Play services
 * availability code and is then moved between 1 and 0 by the sign-in button handler and the
 * BaseGameActivity sign-in callbacks; at 1 a press starts sign-in instead of a game. Leaderboards
 * and achievements check isSignedIn() directly. soundvalue is read again in onResume, and the
 * SoundPool built in onCreate is released in onDestroy.
 */
package com.cyrevan.mancala;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

/**
 * Landscape start menu. The play buttons depend on the Google Play Games sign-in state kept in
 * _resultCode; leaderboards and achievements open only while the Games client is signed in.
 */
public class MainMenu extends BaseGameActivity implements View.OnClickListener {

	/**
	 * Id that the update dialog's buttons pass to removeDialog, so the cached dialog is dropped
	 * and onCreateDialog builds a new one next time; onCreateDialog builds the same dialog
	 * whatever id it receives.
	 */
	static final int APP_UPDATE_DIALOG_ID = 0;
	/**
	 * Exactly 1 makes a play press start sign-in, and any other value starts a game. This starting
	 * 1 is overwritten in onCreate.
	 */
	int _resultCode = 1;
	
	
	Button play;
	Button playcpu;
	Button settings;
	Button help;
	Button pc_store;
	Button online;
	Button awards;
	Button upgrade;
	Button more;
	Button _signin;
	Button _signout;
	int versionNumber;
	/**
	 * Boxed flag read by the leaderboard and achievement listeners; it stays null until onResume,
	 * which runs before any button can be pressed.
	 */
	Boolean soundvalue;
	
	int _latestVersion = 0;

	
	String PublisherID;
	String packageName;
	String UpgradePackageName;
	SharedPreferences mGameSettings;
	private SoundManager mSoundManager;
	
	private Activity currentActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		super.onCreate(savedInstanceState);
		AppLovinSdk.initializeSdk(getBaseContext());  
		
		currentActivity = this;
		
		this.setContentView(R.layout.menu);
		AdView adView = (AdView)this.findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);	
		
		//for Google Games login button
		findViewById(R.id.sign_in_button).setOnClickListener(this);
		findViewById(R.id.sign_out_button).setOnClickListener(this);
		//shared preferences
		mGameSettings = getSharedPreferences(Main.GAME_PREFERENCES, Context.MODE_PRIVATE);	
		
		AppLovinInterstitialAd.show(this);
		// load resources
	   //add name of your package for update purposes
		packageName = ("com.cyrevan.mancala");
		UpgradePackageName = ("com.cyrevan.mancaladeluxe");
		PublisherID = ("pub:Sample Studio");
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
    	// Sounds are keyed 1 to 3; SCORES and AWARDS play 1 when opening a Games screen and 3 when
    	// refusing because no one is signed in.
    	mSoundManager = new SoundManager(); 
        mSoundManager.initSounds(getBaseContext());
        mSoundManager.addSound(1, R.raw.drop14);
        mSoundManager.addSound(2, R.raw.bead4);
        mSoundManager.addSound(3, R.raw.bead);
		// font
			Typeface font = Typeface.createFromAsset(getAssets(), "Chantelli_Antiqua.ttf");

			checkPlayServices();
			// The availability code doubles as the play buttons' sign-in flag. SUCCESS (0) lets them
			// start games until a sign-in callback changes it.
			_resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
			playcpu = (Button)findViewById(R.id.ImageView2_Left);
			playcpu.setTypeface(font);
			play = (Button)findViewById(R.id.ImageView2_Right);
			play.setTypeface(font);
			settings = (Button)findViewById(R.id.ImageView3_Left);
			settings.setTypeface(font);
			help = (Button)findViewById(R.id.ImageView3_Right);
			help.setTypeface(font);
			online = (Button)findViewById(R.id.ImageView4_Left);
			online.setTypeface(font);
			awards = (Button)findViewById(R.id.ImageView4_Right);
			awards.setTypeface(font);
			upgrade = (Button)findViewById(R.id.ImageView5_Left);
			upgrade.setTypeface(font);
			more = (Button)findViewById(R.id.ImageView5_Right);
			more.setTypeface(font);
			_signin = (Button)findViewById(R.id.sign_in_button);
			_signin.setTypeface(font);
			_signout = (Button)findViewById(R.id.sign_out_button);
			_signout.setTypeface(font);
			
			
			// The listeners are attached only after every button field above has been looked up,
			// since each of these methods dereferences its field.
			PLAYCPU();	
			PLAY();	
			SETTINGS();
			HELP();
			SCORES();
			AWARDS();
			UPGRADE();
			MORE();
	}

	/**
	 * At flag 1 a press starts the Games sign-in flow, and its outcome reaches onSignInSucceeded
	 * or onSignInFailed, which set the flag; after a success the next press opens MancalaCPU.
	 */
	private void PLAYCPU()
	{
		playcpu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if(_resultCode == 1)
				{
					beginUserInitiatedSignIn();
				}
				else
				{
					startActivity(new Intent(MainMenu.this,MancalaCPU.class));
				}
			}
		});
	}
	/**
	 * Same gate as PLAYCPU, but the game started is the Mancala activity.
	 */
	private void PLAY()
	{
		play.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if(_resultCode == 1)
				{
					beginUserInitiatedSignIn();
				}
				else
				{
					startActivity(new Intent(MainMenu.this,Mancala.class));
				}
			}
		});
	}
	
	private void SETTINGS()
	{
		settings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				startActivity(new Intent(MainMenu.this,Settings.class));
			}
		});
	}
	
	private void HELP()
	{
		help.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				startActivity(new Intent(MainMenu.this,Help.class));
			}
		});
	}
	
	/**
	 * Opens the list of all leaderboards for the signed-in client with request code 1234; when
	 * signed out it plays sound 3 and asks for sign-in by toast instead.
	 */
	private void SCORES()
	{
		online.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				
				if(isSignedIn())
				{
					if(soundvalue == true)
					{
						mSoundManager.playSound(1);
					}
					startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), 1234);				}
				else
				{
					if(soundvalue == true)
					{
						mSoundManager.playSound(3);
					}
					tosty("Please Sign-In first");
				}
			}
		});
	}
	
	/**
	 * Works like SCORES, but opens the achievements screen with the same request code 1234.
	 */
	private void AWARDS()
	{
		awards.setOnClickListener(new View.OnClickListener() {
		public void onClick(View arg0) {
			
			if(isSignedIn())
			{
				if(soundvalue == true)
				{
					mSoundManager.playSound(1);
				}
				startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 1234);
			}
			else
			{
				if(soundvalue == true)
				{
					mSoundManager.playSound(3);
				}
			tosty("Please Sign-In first");
			}
		}
		});
	}
	
	/**
	 * Opens the store listing of the package named in UpgradePackageName through a market: URI; if
	 * no installed app handles that scheme, startActivity throws ActivityNotFoundException.
	 */
	private void UPGRADE()
	{
		upgrade.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				   final Uri marketUri = Uri.parse("market://details?id=" + UpgradePackageName);
				   final Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
				   startActivity(marketIntent);
			}
		});
	}
	
	/**
	 * Shows a toast, then opens a store search for PublisherID through the same market: scheme,
	 * with the same ActivityNotFoundException rule as UPGRADE.
	 */
	private void MORE()
	{
		more.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
			
			tosty("more apps");
			final Uri marketUri = Uri.parse("market://search?q=" + PublisherID);
			   final Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
			   startActivity(marketIntent);
					
			}
		});
	}

	private void SIGNIN()
	{
		_signin.setOnClickListener(new View.OnClickListener() {
		public void onClick(View arg0) {

	
		}
		});
	}
	
	private void PCSTORE()
	{
		pc_store.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

		
			}
		});
	}
	/**
	 * Concatenating with an empty string means a null argument shows the text null instead of
	 * throwing.
	 */
	public  void tosty(String tost)
	{
		Toast toasting = Toast.makeText(this, ""+tost, Toast.LENGTH_SHORT);
		toasting.show();
	}

			
	/**
	 * Builds the update prompt: the app_update layout with its points text in the
	 * Chantelli_Antiqua asset font, an Update button that opens this app's own store page and a
	 * Later button, both of which call removeDialog.
	 */
	protected Dialog onCreateDialog(int id) {
		LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View pointslayout = inflater.inflate(R.layout.app_update,(ViewGroup) findViewById(R.id.root));
		
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(pointslayout);

		final Typeface Chantelli_Antiqua = Typeface.createFromAsset(getAssets(), "Chantelli_Antiqua.ttf");	 
		TextView earnings = (TextView)pointslayout.findViewById(R.id.points);
		earnings.setTypeface(Chantelli_Antiqua);
		
	
		// The positive label is the Spanned that Html.fromHtml returns, so it shows as link text;
		// the store page is opened by the click handler through the market: URI built from
		// packageName.
		builder.setPositiveButton(Html.fromHtml("<a href=\"https://market.android.com/details?id=com.cyrevan.mancala\">Update</a>"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {  
				//open the market page of this app
				   final Uri marketUri = Uri.parse("market://details?id=" + packageName);
				   final Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
				   startActivity(marketIntent);
				   
				   removeDialog(APP_UPDATE_DIALOG_ID);
			
		}
	});
			// Add the negative button
			builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					removeDialog(APP_UPDATE_DIALOG_ID);
				}
			});
		
		// Create the AlertDialog object and return it
		AlertDialog point = builder.create();
		
		// Not cancelable, so neither the back key nor a touch outside can dismiss the dialog; only
		// Update or Later closes it.
		point.setCancelable(false);
	    return point;
	}	
	
	
	  public void onResume() {
		    super.onResume();
		    // Read on every return, so a change made in Settings applies here too. Defaults to
		    // false, as Settings and both games read it.
		    soundvalue = mGameSettings.getBoolean(Main.GAME_PREFERENCES_SOUNDS,false);
		  }


		  public void onBackPressed() {
			super.onBackPressed();

		  }
		  
		  public void onPause() {
			    super.onPause();
			  }

		  /**
		   * The SoundPool built in onCreate lives as long as this activity, so it is released
		   * here.
		   */
		  public void onDestroy() {
			    mSoundManager.release();
			    super.onDestroy();
			  }
		  
		    /**
		     * Called from onCreate for its side effect: when the availability status is not
		     * SUCCESS, it shows the error dialog that Play services offers for that status, with
		     * request code 0, if one exists.
		     */
		    private boolean checkPlayServices() {
		        int status = GooglePlayServicesUtil
		                .isGooglePlayServicesAvailable(this);
		        if (status == ConnectionResult.SUCCESS) {
		            GooglePlayServicesUtil.getErrorDialog(2, this, 1);
		            GooglePlayServicesUtil.getErrorString(status);
		        } else {
		            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(status, this, 0);
		            if (errorDialog != null) {
		                errorDialog.show();
		            }
		        }
		        return true;
		    }
		    
		    @Override
		    public void onSignInFailed() {
		        findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
		        findViewById(R.id.sign_out_button).setVisibility(View.GONE);
		          _resultCode = 1;     
		    }

		    @Override
		    public void onSignInSucceeded() {
		        findViewById(R.id.sign_in_button).setVisibility(View.GONE);
		        findViewById(R.id.sign_out_button).setVisibility(View.VISIBLE);
		        //button change
		       ((Button) findViewById(R.id.sign_out_button)).setText("Sign-Out");
		       _resultCode = 0;
		     
		    }

			@Override
			public void onClick(View v) {
			
				if(v.getId() == R.id.sign_in_button)
				{
					// The flag is set to 0 at once, before the sign-in result arrives, and
					// onSignInFailed sets it back to 1. Leaderboards and achievements wait for
					// the result itself.
					beginUserInitiatedSignIn();
					 findViewById(R.id.sign_in_button).setVisibility(View.GONE);
					 findViewById(R.id.sign_out_button).setVisibility(View.VISIBLE);
					  _signout.setText("Sign Out");
					  _resultCode = 0;
				}
				else if (v.getId() == R.id.sign_out_button)
				{	
					  // Signing out brings back the sign-in button and sets the flag to 1, so the
					  // next play press starts sign-in again.
					  signOut();
					  findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
					  findViewById(R.id.sign_out_button).setVisibility(View.GONE);
					  _signin.setText("Sign In");
					  _resultCode = 1;
				}
			}
			
}
