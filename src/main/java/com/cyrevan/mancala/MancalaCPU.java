/*
 * Runs a landscape Mancala game between one player and a computer opponent, on a fourteen-slot
 * board array. A tap on one of the player's pits empties that pit and starts a CountDownTimer that
 * drops one bead per tick. Every sowing shares the cursor i and the counter beadcount. When a
 * sowing ends, both rows are checked for game over; unless the player has earned another turn,
 * movedelay waits and ChooseCPUMove picks a pit by difficulty and sows it the same way. At the end
 * of a game, stored totals in shared preferences are updated, a score dialog is shown and
 * achievements and leaderboard scores are reported through Play Games.
 */
package com.cyrevan.mancala;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.util.Random;

/**
 * Game state lives in fields shared by the click handlers, the timers and the CPU move methods,
 * and all of them run from view and timer callbacks on the main thread.
 */
public class MancalaCPU extends BaseGameActivity 
{

	
	/**
	 * Holds the player's settings and running totals. Names, difficulty, speed and sound are read
	 * from it, and Wins, Loss, Points and Gamesplayed are written back to it.
	 */
	SharedPreferences mGameSettings; 
	
    /**
     * Working copies of the stored totals, reloaded from mGameSettings before each use in
     * onCreateDialog and PostScore.
     */
    int wins, points;
	int loss;
	/**
	 * The status line that shows whose turn it is, not the board counts.
	 */
	TextView _scorearray;
	
	
	private SoundManager mSoundManager;
	
	ProgressDialog dialog;
	
	/**
	 * Loaded in onCreate, then incremented and saved by each game-over check.
	 */
	int _gamesplayed = 0;
	 
	/**
	 * Requested in onCreate and shown when the score dialog is built.
	 */
	private InterstitialAd interstitial;	
	
	
	
	/**
	 * Named references to the twelve pit buttons. pone1 is board index 0, but cpu1 is index 12,
	 * because the CPU's button ids run in reverse order in buttonarray.
	 */
	Button 
	pone1, pone2, pone3, pone4, pone5, pone6, cpu1, cpu2, cpu3, cpu4, cpu5, cpu6, post_score;
	
	//scorearray elements: 0 = p1pit_1, 6 = p1home, 13 = cpuhome
	Button buttons [] = new Button [14];
	/**
	 * onCreate fills buttons and pits from buttonarray and pittextarray in the same order, so
	 * index k in either array matches scorearray[k].
	 */
	TextView pits [] = new TextView [14];
	
	
	//button resource id's
	int [] buttonarray = {
			R.id.p1_01, 
			R.id.p1_02, R.id.p1_03, R.id.p1_04,
			R.id.p1_05, R.id.p1_06, R.id.P1Home, R.id.cpu_06, R.id.cpu_05, R.id.cpu_04,
			R.id.cpu_03, R.id.cpu_02, R.id.cpu_01, R.id.CPUHome
			};
	
	//textviews over buttons
	int [] pittextarray = {
			R.id.p101text, R.id.p102text, R.id.p103text, R.id.p104text, R.id.p105text, R.id.p106text, R.id.p1hometext,
			R.id.cpu06text, R.id.cpu05text, R.id.cpu04text, R.id.cpu03text, R.id.cpu02text, R.id.cpu01text, R.id.cpuhometext,
			};
	
	//pit images
	int [] pitimages = {
			R.drawable.pitempty,
			R.drawable.pit1, R.drawable.pit2, R.drawable.pit3, R.drawable.pit4, R.drawable.pit5, R.drawable.pit6,
			R.drawable.pit7, R.drawable.pit8, R.drawable.pit9, R.drawable.pit10, R.drawable.pit11, R.drawable.pit12,
			R.drawable.pit13, R.drawable.pit14, R.drawable.pit15, R.drawable.pit16, R.drawable.pit17, R.drawable.pit18,
			R.drawable.pit19, R.drawable.pit20, R.drawable.pit21, R.drawable.pit22, R.drawable.pit23, R.drawable.pit24,
			R.drawable.pit25, R.drawable.pit24, R.drawable.pit25, R.drawable.pit24, R.drawable.pit25, R.drawable.pit24,
			R.drawable.pit25, R.drawable.pit24, R.drawable.pit25, R.drawable.pit24, R.drawable.pit25

			};
	
	/**
	 * Indexed by a home's bead count. Every caller caps the index at 26, so counts above 26 reuse
	 * the image at index 26.
	 */
	int [] homeimages = {
			R.drawable.homeblank,
			R.drawable.home1, R.drawable.home2, R.drawable.home3, R.drawable.home4, R.drawable.home5, R.drawable.home6,
			R.drawable.home6, R.drawable.home7, R.drawable.home8, R.drawable.home9, R.drawable.home10, R.drawable.home11,
			R.drawable.home12, R.drawable.home13, R.drawable.home14, R.drawable.home15, R.drawable.home16, R.drawable.home17,
			R.drawable.home18, R.drawable.home19, R.drawable.home20, R.drawable.home21, R.drawable.home22, R.drawable.home23,
			R.drawable.home24, R.drawable.home25, R.drawable.home26, R.drawable.home27

			};
	
	
	
	/**
	 * Board state: 0 to 5 are the player's pits, 6 the player's home, 7 to 12 the CPU's pits and
	 * 13 the CPU home, and each pit starts with 4 beads. Pit k faces pit 12 - k, which the capture
	 * checks rely on (pit 2 faces pit 10). Pit backgrounds come from pitimages indexed by the bead
	 * count, and that array has entries for counts 0 to 35.
	 */
	int [] scorearray = {4, 4, 4, 4, 4, 4, 0, 4, 4, 4, 4, 4, 4, 0};  //arrays start with 0
	/**
	 * difficulty selects the chooser in ChooseCPUMove (0 easy, 1 medium, 2 hard), and gamespeed
	 * sets speed in onCreate.
	 */
	int difficulty, gamespeed;
	
	String p1name, p2name;
	/**
	 * When p1turn is true, the player moves next. animatebeadsp1's onFinish queues a CPU move only
	 * while p1turn is false, and the CPU choosers act only while it is false. cputurn is written
	 * by both sides but read only in the CPU pit methods.
	 */
	boolean cputurn, gameover, p1turn = false, move = false;
	TextView p1_name, p2_name, title;
	/**
	 * p1score is the running count copied into scorearray[6] during the player's sowings. cpuhome
	 * is a scratch value recomputed from scorearray[13] before each use.
	 */
	Integer cpuhome = 0, p1score = 0;
	long delay = 400;
	/**
	 * Final totals set by the game-over checks: each side's home plus the beads still in its own
	 * pits. cpubeads and p1beads are the row sums that feed them.
	 */
	Integer p1final = 0, cpufinal = 0, cpubeads = 0, p1beads = 0;
	
	/**
	 * Timer length for a sowing: one speed interval per bead plus one spare interval. cputicks
	 * plays the same role for the CPU.
	 */
	int p1ticks = 0;
	/**
	 * p1loopstart and cpuloopstart record the first slot sown. p1loopcount and cpuloopcount hold
	 * the picked-up count, which the move methods test to detect an empty pit.
	 */
	int p1loopstart = 0;
	int p1loopcount = 0;
	/**
	 * Board cursor shared by both sowings. It starts one past the chosen pit, goes up by one per
	 * bead and can pass 13; each onTick folds it back onto the board.
	 */
	int i = 0;
	int cputicks = 0;
	int cpuloopstart = 0;
	int cpuloopcount = 0;
	/**
	 * Milliseconds between beads. onCreate sets it to 1100 for game speed 0 and 700 for game speed
	 * 1, and leaves 1000 for any other value.
	 */
	int speed = 1000;
	
	/**
	 * Beads still to drop. It reaches 0 on the tick that drops the last bead. The player's pit
	 * handlers ignore a tap while it is above 0, so two sowings never share i and beadcount.
	 */
	int beadcount;
	/**
	 * The timer of the latest sowing (an older one still running sows nothing more), and the
	 * pending start, free-turn or CPU-move delay. Both stop when the game closes.
	 */
	CountDownTimer sowing, waiting;
	int _upgradestatus;
	
 	String url = "http://www.upgrade-host.example/android/mancala/upgrade.txt";   
    
 
	/**
	 * Dialog ids handled by onCreateDialog; the game-over checks show SCORE_DIALOG_ID.
	 */
	static final int DELUXE_UPGRADE_DIALOG_ID = 1;
	static final int SCORE_DIALOG_ID = 0;

 
	
	 
    /**
     * Loads settings, binds the fourteen board views and registers the player's pit listeners.
     * Both rows stay disabled until startdelay enables the player's pits 3200 ms later.
     */
    public void onCreate(Bundle savedInstanceState) 
    	{
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        
        // The three sounds registered here are the ones played later: id 1 for each bead and for
        // PostScore, id 2 for a capture and id 3 for a player win.
        mSoundManager = new SoundManager();
	      mSoundManager.initSounds(getBaseContext());        
	      mSoundManager.addSound(1, R.raw.drop14);
	      
	      mSoundManager.addSound(2, R.raw.bead4);
	      mSoundManager.addSound(3, R.raw.clapping);
	      
        setContentView(R.layout.main);
        
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
        requestNewInterstitial();

        interstitial.setAdListener(new AdListener() {
    		
        	public void onAdLoaded() {
    			 Log.d("Interstitial Ad", "Showing Interstitial");
    		}

			@Override
			public void onAdClosed() {
				
			}

        	});
	
        AdView adView = (AdView)findViewById(R.id.ad);
	
	AdRequest adRequest = new AdRequest.Builder().build();      
        adView.loadAd(adRequest);
        
       
	
		
        // Must be loaded before the settings below are read; the file is opened in private mode.
        mGameSettings = getSharedPreferences("GamePref",MODE_PRIVATE);
        
     	// Hardware volume keys adjust the music stream while this activity is in front.
     	setVolumeControlStream(AudioManager.STREAM_MUSIC);

        TextView _challenge = (TextView)findViewById(R.id.challenge);        
        _challenge.setVisibility(View.GONE);
        
        p1name = mGameSettings.getString("Name", "Player 1");
        p2name = mGameSettings.getString("P2Name", "CPU");
        difficulty = mGameSettings.getInt("Difficulty", 0);
        gamespeed = mGameSettings.getInt("GameSpeed", 1);
        _gamesplayed = mGameSettings.getInt("Gamesplayed", 0);
        
        
    	
    	// Worked example: at speed 700, a pit of 4 beads gives p1ticks = 700 + 4 * 700 = 3500 ms.
    	if(gamespeed == 0)
    	{
    		speed = 1100;	
    	}
    	else if(gamespeed == 1)
    	{
    		speed= 700;
    	}
    	
        //assign game buttons to buttons array
        for (int i = 0; i <14; i++)
        {
        	// Filling by index keeps buttons[k] on the same board slot as scorearray[k]. These
        	// loops declare their own i, which shadows the shared cursor field.
        	buttons[i] =(Button) findViewById(buttonarray[i]);
        }
        
        //assign textviews to text array
        for (int i = 0; i <14; i++)
        {
        	pits[i] =(TextView) findViewById(pittextarray[i]);
        }
        
        //fonts for the pit counts and labels
        Typeface font = Typeface.createFromAsset(getAssets(), "Chantelli_Antiqua.ttf"); 
        Typeface font3 = Typeface.createFromAsset(getAssets(), "african.ttf"); 
        
        for(int z =0; z<14; z++)
        {
        	
        	pits[z].setTypeface(font);
        }
        
        
         	
        _scorearray = (TextView)findViewById(R.id.scorearray);
        title = (TextView)findViewById(R.id.title);
        title.setTypeface(font3);
        _scorearray.setTypeface(font);
        
        // Any difficulty other than 0 or 1 is titled Hard.
        if(difficulty == 0)
        {
        	title.setText("MANCALA (Easy)");
        }
        else if(difficulty == 1)
        {
        	title.setText("MANCALA (Medium)");
        }
        else
        {
        	title.setText("MANCALA (Hard)");
        }
           
//player names
        p1_name = (TextView)findViewById(R.id.p1_name);
        p1_name.setTypeface(font);
        p1_name.setText(p1name);
        p2_name = (TextView)findViewById(R.id.p2_name);
        p2_name.setTypeface(font);
        p2_name.setText("CPU");
        

        
        //player game buttons
        cpu1 = (Button) findViewById(R.id.cpu_01);
        cpu2 = (Button) findViewById(R.id.cpu_02);
        cpu3 = (Button) findViewById(R.id.cpu_03);
        cpu4 = (Button) findViewById(R.id.cpu_04);
        cpu5 = (Button) findViewById(R.id.cpu_05);
        cpu6 = (Button) findViewById(R.id.cpu_06);
        
        
        pone1 = (Button) findViewById(R.id.p1_01);
        pone2 = (Button) findViewById(R.id.p1_02);
        pone3 = (Button) findViewById(R.id.p1_03);
        pone4 = (Button) findViewById(R.id.p1_04);
        pone5 = (Button) findViewById(R.id.p1_05);
        pone6 = (Button) findViewById(R.id.p1_06);
        post_score = (Button) findViewById(R.id.post_records);
        
        // Each PONE method only registers a listener; no sowing starts until a pit is tapped.
        PONE01();
        PONE02();
        PONE03();
        PONE04();
        PONE05();
        PONE06();
        // Both rows stay disabled during the start delay, so no tap can begin a sowing before
        // startdelay's onFinish.
        disableP2();
        disableP1();
        
        startdelay();
       
         
    }

	/**
	 * Starts loading the interstitial ad that onCreateDialog shows at the end of the game.
	 */
	private void requestNewInterstitial() 
	{
	    AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
	    interstitial.loadAd(adRequest);
	}
	 
	/**
	 * Wires the player's pit at scorearray[0]. PONE02 to PONE06 repeat the same handler for
	 * indices 1 to 5; they differ only in the index, the start slot and the status text.
	 */
	private void PONE01()
	{
		 pone1.setOnClickListener
			(
			 new View.OnClickListener()
			 	{
		 		public void onClick(View v) 
		 		{
		 			if (beadcount > 0) { return; }
		 			
		 			//beads in pit 1
		 			p1ticks = speed + (scorearray[0] * speed );
		 			p1loopcount = scorearray[0];
		 			beadcount = scorearray[0];
		 			// The cursor starts one past the chosen pit, so the first bead lands in slot
		 			// 1.
		 			p1loopstart = 1;
		 			i = 1;
		 			pone1.setBackgroundResource(R.drawable.pitempty);
		 			// The turn is handed to the CPU up front; the empty-pit branch below takes it
		 			// back.
		 			disableP1();
		 			enableP2();
		 			_scorearray.setText(p2name +"'s turn");
		 			// An empty pit is not a move. The player's row is re-enabled and beadcount
		 			// stays 0, so the next tap is accepted.
		 			if(p1loopcount != 0)
		 			{
		 		    	// The pit is zeroed before the first tick, so a full lap does not count
		 		    	// the picked-up beads again. With 13 beads, the last one lands back here
		 		    	// as the only bead and can capture.
		 		    	scorearray[0] = 0;
		 	 			pits[0].setText("" + 0);
		 			    animatebeadsp1();		 				
		 			}
		 			else
		 			{
		 				enableP1();
		 	 			disableP2();
		 	 			_scorearray.setText(p1name + "'s turn");
		 	 			tosty("No mancalas left, choose another ");
		 	 			p1turn = true;
		 			}
		 			
		 			// Both branches leave p1turn false when the handler returns. Ticks arrive only
		 			// after the handler finishes, so in the sowing branch only a last bead dropped
		 			// into the home sets p1turn true again before onFinish reads it.
		 			if(p1turn != true)
		 			{
		 				_scorearray.setText(p2name + "'s" +" turn");
			 			cputurn = true;
		 			}
			 			
			 		p1turn = false;	 			

		 		}
			 	}
			);
	} 
	
	/**
	 * Same handler as PONE01, for scorearray[1]; sowing starts at slot 2.
	 */
	private void PONE02()
	{
		pone2.setOnClickListener
			(
			 new View.OnClickListener()
			 	{
		 		public void onClick(View v) 
		 		{
		 			if (beadcount > 0) { return; }
		 			p1ticks = speed + (scorearray[1] * speed );
		 			p1loopcount = scorearray[1];
		 			beadcount = scorearray[1];
		 			p1loopstart = 2;
		 			i =2;
		 			pone2.setBackgroundResource(R.drawable.pitempty);
		 			disableP1();
		 			enableP2();
		 			_scorearray.setText("CPU's turn");
		 			if(p1loopcount != 0)
		 			{
		 		    	scorearray[1] = 0;
		 	 			pits[1].setText("" + 0);
		 			    animatebeadsp1();		 				
		 			}
		 			else
		 			{
		 				enableP1();
		 	 			disableP2();
		 	 			_scorearray.setText(p1name + "'s turn");
		 	 			tosty("No mancalas left, choose another ");
		 	 			p1turn = true;
		 			}
		 			
		 			if(p1turn != true)
		 			{
		 				_scorearray.setText("CPU's turn");
			 			cputurn = true;
		 			}
			 			
			 		p1turn = false;	 			
		 			
		 			
		 		}
			 	}
			);
	} 
	
	/**
	 * Same handler as PONE01, for scorearray[2]; sowing starts at slot 3.
	 */
	private void PONE03()
	{

		pone3.setOnClickListener
			(
			 new View.OnClickListener()
			 	{
		 		public void onClick(View v) 
		 		{
		 			if (beadcount > 0) { return; }
		 			p1ticks = speed + (scorearray[2] * speed );
		 			p1loopcount = scorearray[2];
		 			beadcount = scorearray[2];
		 			p1loopstart = 3;
		 			i = 3;
		 			pone3.setBackgroundResource(R.drawable.pitempty);
		 			disableP1();
		 			enableP2();
		 			_scorearray.setText("CPU's turn");
		 			if(p1loopcount != 0)
		 			{
		 		    	scorearray[2] = 0;
		 	 			pits[2].setText("" + 0);
		 			    animatebeadsp1();		 				
		 			}
		 			else
		 			{
		 				enableP1();
		 	 			disableP2();
		 	 			_scorearray.setText(p1name + "'s turn");
		 	 			tosty("No mancalas left, choose another ");
		 	 			p1turn = true;
		 			}
		 			
		 			if(p1turn != true)
		 			{
		 				_scorearray.setText("CPU's turn");
			 			cputurn = true;
		 			}
			 			
			 		p1turn = false;	 			
		 			
		 			
		 		}
			 	}
			);
	}
		
	/**
	 * Same handler as PONE01, for scorearray[3]; sowing starts at slot 4.
	 */
	private void PONE04()
	{

		pone4.setOnClickListener
			(
			 new View.OnClickListener()
			 	{
		 		public void onClick(View v) 
		 		{
		 			if (beadcount > 0) { return; }
		 			p1ticks = speed + (scorearray[3] * speed );
		 			p1loopcount = scorearray[3];
		 			beadcount = scorearray[3];
		 			p1loopstart = 4;
		 			i = 4;
		 			pone4.setBackgroundResource(R.drawable.pitempty);
		 			disableP1();
		 			enableP2();
		 			_scorearray.setText("CPU's turn");
		 			if(p1loopcount != 0)
		 			{
		 		    	scorearray[3] = 0;
		 	 			pits[3].setText("" + 0);
		 			    animatebeadsp1();		 				
		 			}
		 			else
		 			{
		 				enableP1();
		 	 			disableP2();
		 	 			_scorearray.setText(p1name + "'s turn");
		 	 			tosty("No mancalas left, choose another ");
		 	 			p1turn = true;
		 			}
		 			
		 			if(p1turn != true)
		 			{
		 				_scorearray.setText("CPU's turn");
			 			cputurn = true;
		 			}
			 			
			 		p1turn = false;	 			
		 			
		 			
		 		}
			 	}
			);
	}
	
	/**
	 * Same handler as PONE01, for scorearray[4]; sowing starts at slot 5.
	 */
	private void PONE05()
	{

		pone5.setOnClickListener
			(
			 new View.OnClickListener()
			 	{
		 		public void onClick(View v) 
		 		{
		 			if (beadcount > 0) { return; }
		 			p1ticks = speed + (scorearray[4] * speed );
		 			p1loopcount = scorearray[4];
		 			beadcount = scorearray[4];
		 			p1loopstart = 5;
		 			i = 5;
		 			pone5.setBackgroundResource(R.drawable.pitempty);
		 			disableP1();
		 			enableP2();
		 			_scorearray.setText("CPU's turn");
		 			if(p1loopcount != 0)
		 			{
		 		    	scorearray[4] = 0;
		 	 			pits[4].setText("" + 0);
		 			    animatebeadsp1();		 				
		 			}
		 			else
		 			{
		 				enableP1();
		 	 			disableP2();
		 	 			_scorearray.setText(p1name + "'s turn");
		 	 			tosty("No mancalas left, choose another ");
		 	 			p1turn = true;
		 			}
		 			
		 			if(p1turn != true)
		 			{
		 				_scorearray.setText("CPU's turn");
			 			cputurn = true;
		 			}
			 			
			 		p1turn = false;	 			
		 			
		 			
		 		}
			 	}
			);
	}
	
	/**
	 * Same handler as PONE01, for scorearray[5]; sowing starts at slot 6, so a single bead goes
	 * straight into the home.
	 */
	private void PONE06()
	{

		pone6.setOnClickListener
			(
			 new View.OnClickListener()
			 	{
		 		public void onClick(View v) 
		 		{
		 			if (beadcount > 0) { return; }
		 			p1ticks = speed + (scorearray[5] * speed);
		 			p1loopcount = scorearray[5];
		 			beadcount = scorearray[5];
		 			p1loopstart = 6;
		 			i = 6;
		 			pone6.setBackgroundResource(R.drawable.pitempty);
		 			disableP1();
		 			enableP2();
		 			_scorearray.setText("CPU's turn");
		 			if(p1loopcount != 0)
		 			{
		 		    	scorearray[5] = 0;
		 	 			pits[5].setText("" + 0);
		 			    animatebeadsp1();		 				
		 			}
		 			else
		 			{
		 				enableP1();
		 	 			disableP2();
		 	 			_scorearray.setText(p1name + "'s turn");
		 	 			tosty("No mancalas left, choose another ");
		 	 			p1turn = true;
		 			}
		 			 			
		 			if(p1turn != true)
		 			{
		 				_scorearray.setText("CPU's turn");
			 			cputurn = true;
		 			}
			 			
			 		p1turn = false;	 			
		 			
		 			
		 		}
			 	}
			);
	}
	
	/**
	 * Sows the CPU pit at scorearray[7], drawn by the cpu6 button. The choosers reach it through
	 * num1 = 13 - 7 = 6.
	 */
	private void CPU01()
	{

	 			cputicks = speed + (scorearray[7] * speed);
	 			cpuloopcount = scorearray[7];
	 			beadcount = scorearray[7];
	 			cpuloopstart = 8;
	 			i = 8;
	 			cpu6.setBackgroundResource(R.drawable.pitempty);
	 			// The player's row is re-enabled at once, but its click handlers reject taps until
	 			// this sowing's beadcount reaches 0.
	 			enableP1();
	 			disableP2();
	 			_scorearray.setText(p1name +"'s turn");
	 			if(cpuloopcount != 0)
	 			{
	 		    	scorearray[7] = 0;
	 	 			pits[7].setText("" + 0);
	 			    animatebeadsp2();
	 			}
	 			else
	 			{
	 				// An empty pit is not a move: the CPU keeps the turn and movedelay calls
	 				// ChooseCPUMove again after 2000 ms. Every rule-based choice needs beads in
	 				// the pit, so only a random pick can land here, and the retry draws again.
	 				disableP1();
	 				enableP2();
	 	 			tosty("CPU Thinking... ");
	 	 			p1turn = false;
	 	 			cputurn = true;
	 	 			movedelay();	
	 			}
		 			
		 		// cputurn is true here only after the empty-pit branch. Otherwise p1turn is set so
		 		// the player moves next; an extra turn reached in animatebeadsp2 sets it false
		 		// again.
		 		if(cputurn != true)
		 			{
		 				_scorearray.setText(p1name +"'s turn");
		 				p1turn = true; 
		 			}
			
		 			// Cleared so the next CPU pit method starts from false.
		 			cputurn = false;			
		 		
		
	} 
	
	/**
	 * Same steps as CPU01 for scorearray[8] (cpu5 button, num1 5).
	 */
	private void CPU02()
	{
		cputicks = speed + (scorearray[8] * speed);
		cpuloopcount = scorearray[8];
		beadcount = scorearray[8];
		cpuloopstart = 9;
		i = 9;
		cpu5.setBackgroundResource(R.drawable.pitempty);
		enableP1();
		disableP2();
		_scorearray.setText(p1name +"'s turn");
		if(cpuloopcount != 0)
		{
	    	scorearray[8] = 0;
 			pits[8].setText("" + 0);
		    animatebeadsp2();		 				
		}
		else
		{
			disableP1();
			enableP2();
 			tosty("CPU Thinking... ");
 			p1turn = false;
 			cputurn = true;
 			movedelay();
			
		}
		
			if(cputurn != true)
			{
				_scorearray.setText(p1name +"'s turn");
				p1turn = true; 
			}
		
		cputurn = false;	 			
			 			 			
	} 
	
	/**
	 * Same steps as CPU01 for scorearray[9] (cpu4 button, num1 4).
	 */
	private void CPU03()
	{
		cputicks = speed + (scorearray[9] * speed );
		cpuloopcount = scorearray[9];
		beadcount = scorearray[9];
		cpuloopstart = 10;
		i = 10;
		cpu4.setBackgroundResource(R.drawable.pitempty);
		enableP1();
		disableP2();
		_scorearray.setText(p1name +"'s turn");
		if(cpuloopcount != 0)
		{
	    	scorearray[9] = 0;
 			pits[9].setText("" + 0);
		    animatebeadsp2();		 				
		}
		else
		{
				disableP1();
				enableP2();
	 			tosty("CPU Thinking... ");
	 			p1turn = false;
	 			cputurn = true;
	 			movedelay();
		}
		
			if(cputurn != true)
			{
				_scorearray.setText(p1name +"'s turn");
				p1turn = true; 
			}
		
		cputurn = false;	 			
			 			 			
	}
	
	/**
	 * Same steps as CPU01 for scorearray[10] (cpu3 button, num1 3).
	 */
	private void CPU04()
	{
		cputicks = speed + (scorearray[10] * speed);
		cpuloopcount = scorearray[10];
		beadcount = scorearray[10];
		cpuloopstart = 11;
		i = 11;
		cpu3.setBackgroundResource(R.drawable.pitempty);
		enableP1();
		disableP2();
		_scorearray.setText(p1name +"'s turn");
		if(cpuloopcount != 0)
		{
	    	scorearray[10] = 0;
 			pits[10].setText("" + 0);
		    animatebeadsp2();		 				
		}
		else
		{
    		disableP1();
			enableP2();
 			tosty("CPU Thinking... ");
 			p1turn = false;
 			cputurn = true;
 			movedelay();
		}
		
			if(cputurn != true)
			{
				_scorearray.setText(p1name +"'s turn");
				p1turn = true; 
			}
		
		cputurn = false;	 			
			 			 			
	}
	
	/**
	 * Same steps as CPU01 for scorearray[11] (cpu2 button, num1 2).
	 */
	private void CPU05()
	{
		cputicks = speed + (scorearray[11] * speed);
		cpuloopcount = scorearray[11];
		beadcount = scorearray[11];
		cpuloopstart = 12;
		i = 12;
		cpu2.setBackgroundResource(R.drawable.pitempty);
		enableP1();
		disableP2();
		_scorearray.setText(p1name +"'s turn");
		if(cpuloopcount != 0)
		{
	    	scorearray[11] = 0;
 			pits[11].setText("" + 0);
		    animatebeadsp2();		 				
		}
		else
		{
	 		disableP1();
			enableP2();
 			tosty("CPU Thinking... ");
 			p1turn = false;
 			cputurn = true;
 			movedelay();
		}
		
			if(cputurn != true)
			{
				_scorearray.setText(p1name +"'s turn");
				p1turn = true; 
			}
		
		cputurn = false;	 			
			 			 			
	}
	
	/**
	 * Same steps as CPU01 for scorearray[12] (cpu1 button, num1 1); its first bead goes straight
	 * into the CPU home.
	 */
	private void CPU06()
	{
			cputicks = speed + (scorearray[12] * speed);
			cpuloopcount = scorearray[12];
			beadcount = scorearray[12];
			cpuloopstart = 13;
			i = 13;
			cpu1.setBackgroundResource(R.drawable.pitempty);
			enableP1();
			disableP2();
			_scorearray.setText(p1name +"'s turn");
			if(cpuloopcount != 0)
			{
		    	scorearray[12] = 0;
	 			pits[12].setText("" + 0);
			    animatebeadsp2();		 				
			}
			else
			{
				disableP1();
				enableP2();
	 			tosty("CPU Thinking... ");
	 			p1turn = false;
	 			cputurn = true;
	 			movedelay();
			}
			
				if(cputurn != true)
				{
					_scorearray.setText(p1name +"'s turn");
					p1turn = true; 
				}
			
			cputurn = false;	 			
				 			 			
	}
	
	
	/**
	 * Short toast used for turn, capture and game-over messages.
	 */
	public void tosty(String tost)
	 {
		Toast.makeText(this, ""+ tost, Toast.LENGTH_SHORT).show();	
	 }
 	
	/**
	 * Sums both rows, sets p1final and cpufinal, and ends the game when the player's row is empty.
	 */
	public void checkp1gameover()
	{
		Integer tempp1 = 0; cpubeads = 0;
		p1final = 0; 			

		for(int c = 0; c<6; c++)
		{
			tempp1 = (tempp1 + scorearray[c]);
			
		}

		for(int c = 7; c<13; c++)
		{
			cpubeads = (cpubeads + scorearray[c]);
			
		}
		
		cpufinal = cpubeads + scorearray[13];
		p1final  = tempp1 + scorearray[6] ;
		
		// Beads left in the CPU's pits count toward cpufinal without being moved on the board.
		// Worked example: player's pits empty, player home 20, CPU pits 10 and CPU home 18 give
		// p1final 20 and cpufinal 28.
		if(tempp1 == 0)
		{
			{
			tosty("gameover! " + "cpu: " + cpufinal + " p1: " + p1final);
			gameover = true;
			_gamesplayed++;
			
			// showaward reads p1final and cpufinal, so it must run after they are set. showDialog
			// builds the score dialog through onCreateDialog, which stores the new Wins, Loss and
			// Points totals that PostScore then reads and submits.
			showaward();
			
      		showDialog(SCORE_DIALOG_ID);
			
      		PostScore();
      		
      		SharedPreferences.Editor editor = mGameSettings.edit();
		    editor.putInt("Gamesplayed", _gamesplayed);
		    editor.commit();
	     
    	
			}
		}
		
	}
	
	/**
	 * Mirror of checkp1gameover for the CPU's row. Both compute p1final and cpufinal the same way,
	 * so whichever runs second leaves the totals unchanged; if both rows are empty, both report a
	 * game over.
	 */
	public void checkcpugameover()
	{
		Integer tempcpu = 0; p1beads = 0;
		cpufinal = 0; 				

		for(int c = 7; c<13; c++)
		{
			tempcpu = (tempcpu + scorearray[c]);
			
		}
		
		for(int c = 0; c<6; c++)
		{
			p1beads = (p1beads + scorearray[c]);
			
		}
		
		p1final  = p1beads + scorearray[6] ;

		cpufinal = tempcpu + scorearray[13];
		
		if(tempcpu == 0)
		{
			tosty("gameover! " + "cpu: " + cpufinal + " p1: " + p1final);
			gameover = true;
			_gamesplayed++;
			
			showaward();
			
      		showDialog(SCORE_DIALOG_ID);
			
      		PostScore();
      		
      		SharedPreferences.Editor editor = mGameSettings.edit();
		    editor.putInt("Gamesplayed", _gamesplayed);
		    editor.commit();
			
		}
		
	}
	
	
	
	/**
	 * Indices 7 to 12, the CPU pits; neither home button is touched.
	 */
	public void enableP2()
	{
		for(int i = 7; i<13; i++)
		{
			buttons[i].setEnabled(true);
		}
			
	}
	
	public void disableP2()
	{
			for(int i = 7; i<13; i++)
			{
				buttons[i].setEnabled(false);
			}
				
	}
	
	/**
	 * Indices 0 to 5, the buttons that carry the player's listeners; enabling them is what lets
	 * the player move.
	 */
	public void enableP1()
	{
		for(int i = 0; i<6; i++)
		{
			buttons[i].setEnabled(true);
		}
			
	}
	
	public void disableP1()
	{
		for(int i = 0; i<6; i++)
			{
				buttons[i].setEnabled(false);
			}
				
	}

//p1 has selected a pit and is playing beads
public void animatebeadsp1() 
{  
        
// Sows the player's picked-up beads, one per timer tick, from the cursor i set by the click
// handler. Slots past 12 fold back so the CPU home is skipped: i = 13 is pit 0, 19 the player's
// home and 25 pit 12. The sound setting is read once per sowing.
boolean soundvalue = mGameSettings.getBoolean("Sounds", false);
if (soundvalue)
		{
		 mSoundManager.playSound(1);
		}
		
		// Stored in sowing before start, so each callback can tell whether it still belongs to the
		// latest sowing.
		sowing = new CountDownTimer(p1ticks, speed) 
        {
        	 
            @Override
            public void onTick(long millisUntilFinished) 
            {
            	// The timer runs one interval past the last bead; that tick has no bead to sow.
            	if (beadcount == 0 || sowing != this) {
            		return;
            	}
            	// Decremented before the bead is placed, so beadcount == 0 below means this bead
            	// is the last.
            	beadcount --;
            
            	// With the sound played before the timer started, this gives one drop sound per
            	// bead; the last bead plays none here.
            	if (soundvalue && beadcount >0)
        		{
        		 mSoundManager.playSound(1);
        		}	
            		
    						
    			if(i == 6)
    			{
    				
    				// p1score is incremented and copied into the array, so the two stay equal.
    				p1score++;
    				pits[6].setText(" " + p1score);
    				scorearray[6] = p1score;
    			
    				if(i ==6)
    				{
				if(scorearray[6] > 26)
				{
					buttons[6].setBackgroundResource(homeimages[(26)]);
				}
				else
				{
					buttons[6].setBackgroundResource(homeimages[(scorearray[6])]);
				}
    				}
			
    				// A last bead in the player's home keeps the turn. p1turn = true keeps onFinish
    				// from queueing a CPU move. freedelay re-enables the player's pits after 3200 ms.
    				if(beadcount == 0)
    				{
    					freedelay();
    					_scorearray.setText("Still " + p1name + "'s turn");
    					p1turn = true; 			
       				}
    			
    			}
    		else if(i >= 13 )
			{
    			// i from 13 to 25 maps to j from 0 to 12, so this path never reaches the CPU home.
    			int j = i - 13;
 
    			// A sowing that reaches i = 26 has passed the CPU home again: j starts over at pit 0.
    			if( j >=13)
    			{
    				j = j-13;
    			}
				
    			// Worked example: a tap on pit 0 holding 14 beads puts its 13th bead at i = 13,
    			// which is j = 0 (the emptied pit), and its 14th at j = 1.
    			scorearray[(j)] = scorearray[(j)] + 1;	    			
    			pits[(j)].setText(" " + scorearray[j]);
				
				
				// Here the array is incremented first and p1score follows it, the reverse of the i
				// == 6 branch.
				if(j == 6)
				{
				
					p1score = scorearray[6];
					if(scorearray[6] > 26)
					{
						buttons[6].setBackgroundResource(homeimages[26]);
					}
					else
					{
					
						buttons[6].setBackgroundResource(homeimages[(scorearray[6])]);
						
					}
					// a last bead that laps into the home gives another turn too
					if(beadcount == 0)
					{
						freedelay();
						_scorearray.setText("Still " + p1name + "'s turn");
						p1turn = true;
					}
				}
				
				if(j != 6)
				{
				buttons[(j)].setBackgroundResource(pitimages[(scorearray[(j)])]);
				}
			
				
				// A capture needs the last bead, a pit in the player's row that now holds exactly
				// 1 and beads in the facing pit 12 - j. The single bead and the captured ones all
				// move to the home.
				if((beadcount == 0) && (scorearray[(j)]== 1) && (j < 6) && (scorearray[12-j] != 0))
				{
					
					if (soundvalue)
							{
							 mSoundManager.playSound(2);
							}
					tosty("captured" + scorearray[(12-j)] + " cpu beads! ");
					int temp = scorearray[12-j];
								    			
					p1score =  p1score + 1 + temp;
		 		    pits[6].setText(" " + p1score);
		 		    scorearray[6] = p1score;
		 		   if(scorearray[6] > 26)
					{
						buttons[6].setBackgroundResource(homeimages[26]);
					}
					else
					{
		 		   buttons[6].setBackgroundResource(homeimages[(scorearray[6])]);
					}
		 		 
		 		    scorearray[(j)] = 0;
		 		    scorearray[12-j] = 0;
		 		    pits[(j)].setText(" " + scorearray[j]);
		 		    
		 		   if(j != 6)
					{
		 			   buttons[(j )].setBackgroundResource(pitimages[(scorearray[(j)])]);
					}
		 		    
		 		    pits[12-j].setText(" " + scorearray[12-j]);
		 		    
		 		   if(j != 6)
					{
		 			   buttons[(12 - j)].setBackgroundResource(pitimages[(scorearray[(12-j)])]);
					}
		 		   }
				
			}else
    		{
			
			// First pass over the board: i here is 1 to 5 or 7 to 12, since the home has its own
			// branch, so beads can land in the CPU's pits.
			scorearray[(i)] = scorearray[(i)] + 1;	    			
			pits[(i)].setText(" " + scorearray[i]);
			
			if(i == 6)
			{
				if(scorearray[6] > 26)
				{
					buttons[6].setBackgroundResource(homeimages[26]);
				}
				else
				{
				buttons[6].setBackgroundResource(homeimages[(scorearray[6])]);
				}
			}
			
			if(i != 6)
			{
			buttons[(i )].setBackgroundResource(pitimages[(scorearray[(i)])]);
			}
			
			// Worked example: the last bead falls into empty pit 2 while pit 10 holds 5, so the
			// home gains 1 + 5 = 6 and both pits drop to 0.
			if((beadcount == 0) && (scorearray[(i)]== 1) && (i <6) && (scorearray[12-i] != 0))
			{
				
				if (soundvalue)
						{
						 mSoundManager.playSound(2);
						}
				
				tosty("captured" + scorearray[(12-i)]+ " cpu beads! ");
				int temp = scorearray[12-i];			    			
  	 		    p1score =  p1score + 1 + temp;
  	 		    pits[6].setText(" " + p1score);
  	 		    scorearray[6] = p1score;
  	 		   if(scorearray[6] > 26)
				{
					buttons[6].setBackgroundResource(homeimages[26]);
				}
				else
				{
	 		    buttons[6].setBackgroundResource(homeimages[(scorearray[6])]);
				}
	 		    scorearray[(i)] = 0;
	 		    scorearray[12-i] = 0;
	 		    pits[(i)].setText(" " + scorearray[i]);
	 		    
	 		   if(i != 6)
				{
	 			   buttons[(i )].setBackgroundResource(pitimages[(scorearray[(i)])]);
				}
	 		    
	 		    pits[12-i].setText(" " + scorearray[12-i]);
	 		    
	 		   if(i != 6)
				{
	 			   buttons[(12 - i)].setBackgroundResource(pitimages[(scorearray[(12-i)])]);
				}
	 		    
	 		   }

    		}
			// Advances the cursor after every bead, whichever branch placed it.
			i ++;

            
            }

            
            @Override
            public void onFinish() 
            {
    				     				
            	if (sowing != this)
            	{
            		return;
            	}
            	// Beads whose ticks were skipped are sown first. Both sides are checked after every
            	// move, because sowing can empty either row. Unless the player goes again, movedelay
            	// follows, also after game over, where the CPU move methods only show the game-over
            	// toast.
            	while (beadcount > 0)
            	{
            		// Each onTick(0) call places one bead, so the loop leaves the board as if
            		// every tick had fired.
            		onTick(0);
            	}
            	checkp1gameover();
            	checkcpugameover();
            	
            	if (!p1turn)
            	{
            		movedelay ();
            	}

            }
           
        }.start(); 
        
            
}

//cpu has selected a pit and is playing his beads
public void animatebeadsp2() 
{  
	
// Sows the CPU's picked-up beads with the same timer and cursor scheme as animatebeadsp1, but
// folds slots past 13 by 14, so the CPU home stays on the path: i = 14 is pit 0 and 27 the CPU
// home. The player's home is skipped by moving its bead on to pit 7.
boolean soundvalue = mGameSettings.getBoolean("Sounds", false);
if (soundvalue)
		{
		mSoundManager.playSound(1);
		}
	   
		// Same ownership rule as in animatebeadsp1: only the timer held in sowing places beads.
		sowing = new CountDownTimer(cputicks, speed) 
        {
        	 
            @Override
            public void onTick(long millisUntilFinished) 
            {
            	// The timer runs one interval past the last bead; that tick has no bead to sow.
            	if (beadcount == 0 || sowing != this) {
            		return;
            	}
            	beadcount --;
       
            	if (soundvalue && beadcount >0)
        		{
        		mSoundManager.playSound(1);
        		}	
            	
            	
    			// Any lap past the CPU home lands here; the first pass from pits 8 to 13 uses the
    			// final else branch.
    			if(i > 13)	
    			{
    				int j = i - 14;
    				if  (j >= 14)
        			{
        				j = j - 14;
        			}
    				
    				//skip the player's home
    				if(j == 6)
				{
                    // The bead meant for the player's home goes into pit 7, and this i++ plus the
                    // one at the end of the tick moves the cursor past 7, so the next bead lands
                    // in pit 8. Worked example: 13 beads from pit 12 go to 13, 0 to 5 and 7 to 12,
                    // ending in the emptied pit 12.
                    j++;
                    
                
					
					
					scorearray[j] = scorearray[j] + 1;	    			
	    			pits[j].setText(" " + scorearray[j] );
	    			buttons[j].setBackgroundResource(pitimages[(scorearray[j])]);
				
					
					i++;
					
				
				
				
    			}
    			else if(j == 13)
    			{
				// a lap into the CPU home; the last bead there gives another turn
    				cpuhome = scorearray[13] + 1;
    				pits[13].setText(" " + cpuhome);
    				scorearray[13] = cpuhome;	
    				

				
				if(scorearray[13] > 26)
				{
				
				buttons[13].setBackgroundResource(homeimages[(26)]);
				}
				else
				{
    				buttons[13].setBackgroundResource(homeimages[(scorearray[13])]);
				}
				
				// An extra turn: the next move is queued here, because onFinish only checks for
				// game over.
				if(beadcount == 0)
				{
					tosty("cpu extra turn!");
					disableP1();
					enableP2();
					_scorearray.setText("Still CPU's turn");
		 			p1turn = false;	
		 			cputurn = true;
		 			movedelay (); 	 							
				}
				
			
				
    			} else 
    			{
    				scorearray[j] = scorearray[j] + 1;
    	            pits[j].setText(" " + scorearray[j]);
    	                			
    	    			if(j != 13 )
    	    			{
    	    				buttons[j].setBackgroundResource(pitimages[(scorearray[j])]);
    	    			}		
    	    			    	            
    				
    			}
					// A CPU capture needs the last bead in one of its pits, that pit holding 1 and
					// beads in the facing pit 12 - j. The single bead and the captured ones go to
					// the CPU home.
					if((beadcount == 0) && (scorearray[(j)]== 1) && (j >=7) && (scorearray[12-j] != 0))
					{
						if (soundvalue)
								{
								 mSoundManager.playSound(2);
								}
						
						tosty("captured" + p1name + "'s beads! " + scorearray[12-j]);
						cpuhome = scorearray[13];
						int temp = scorearray[12-j];
					    			
						cpuhome =  cpuhome + 1 + temp;
			 		    pits[13].setText(" " + cpuhome);
			 		    scorearray[13] = cpuhome ;
			 		   if(scorearray[13] > 26)
						{
							buttons[13].setBackgroundResource(homeimages[(26)]);
						}
						else
						{
			 		    buttons[13].setBackgroundResource(homeimages[(scorearray[13])]);
						}
			 		    
			 		    scorearray[(j)] = 0;
			 		    scorearray[12-j] = 0;
			 		    pits[(j)].setText(" " + scorearray[j]);
			 		    
			 		   if(j != 13)
						{
			 			   buttons[(j )].setBackgroundResource(pitimages[(scorearray[(j)])]);
						}
			 		    
			 		    pits[12-j].setText(" " + scorearray[12-j]);
			 		    
			 		   if(j != 13)
						{
			 			  buttons[(12 - j)].setBackgroundResource(pitimages[(scorearray[(12-j)])]);
						}
			 		   }
    			
    			
    			if(j == 13)
    			{
    				
    			if(scorearray[13] > 26)
				{
				
				buttons[13].setBackgroundResource(homeimages[(26)]);
				}
    			else
				{
    		    buttons[13].setBackgroundResource(homeimages[(scorearray[13])]);
				}
    			}
    			
	    			
    			}
    			 else 
                 
    			{
				
    			// First pass: i is 8 to 13, so the only home reachable without a lap is the CPU's
    			// own.
    			scorearray[(i)] = scorearray[(i)] + 1;	    			
         	    pits[i].setText(" " + scorearray[(i)]);
         	
         	
         	   if(i == 13 )
         	   {
         		   			
         		if(scorearray[13] > 26)
				{
				
				buttons[13].setBackgroundResource(homeimages[(26)]);
				}
				else
				{
				
         		   buttons[13].setBackgroundResource(homeimages[(scorearray[13])]);
				
				}
         	
         		   		
				} 
         	
         	if(i != 13 )
			{
         		buttons[(i )].setBackgroundResource(pitimages[(scorearray[(i)])]);
			}
         	
         	
			// The last bead landed in the CPU home: the CPU moves again after movedelay, with
			// p1turn false so the chooser acts.
			if((beadcount == 0) && (i ==13))
			{
				tosty("cpu extra turn!");
				disableP1();
				enableP2();
				_scorearray.setText("Still CPU's turn");
				p1turn = false;	
				cputurn = true;
				movedelay(); 	 							
			}
			
			

			
			// Worked example: the last bead falls into empty pit 9 while pit 3 holds 4, so
			// scorearray[13] gains 1 + 4 = 5 and both pits drop to 0.
			if((beadcount == 0) && (scorearray[(i)]== 1) && (i >= 7) && (i != 13) && (scorearray[12-i] != 0))
			{
				
				if (soundvalue)
						{
						 mSoundManager.playSound(2);
						}
				
				tosty("captured " + p1name + "'s beads !! "+ scorearray[12- i]);
				int temp = scorearray[12-i];
							    			
				scorearray[13] =  scorearray[13] + 1 + temp;
  	 		    pits[13].setText(" " + scorearray[13]);
  	 		    if(scorearray[13] > 26)
				{
				
				buttons[13].setBackgroundResource(homeimages[(26)]);
				}
  	 		  else
			  {
  	 		    buttons[13].setBackgroundResource(homeimages[(scorearray[13])]);
			  }
	 		    scorearray[(i)] = 0;
	 		    scorearray[12-i] = 0;
	 		    pits[(i)].setText(" " + scorearray[i]);
	 		    
	 		   if(i != 13)
				{
	 			   buttons[(i )].setBackgroundResource(pitimages[(scorearray[(i)])]);
				}
	 		    
	 		    pits[12-i].setText(" " + scorearray[12-i]);
	 		    
	 		   if(i != 13)
				{
	 			   buttons[(12 - i)].setBackgroundResource(pitimages[(scorearray[(12-i)])]);
				}
	 		 
	 		   }
         	   
    			 }
    				// Advances the cursor after every bead, whichever branch placed it.
    				i ++;           
    					    			
    			
                }  
            @Override
            public void onFinish() 
            {
            	
   
            	if (sowing != this)
            	{
            		return;
            	}
            	// Places any beads whose ticks were skipped before the game-over checks read the
            	// board.
            	while (beadcount > 0)
            	{
            		onTick(0);
            	}
            	// Unlike the player's onFinish, this queues no move. After a normal CPU move, play
            	// goes on through the player's row, which the CPU pit method already enabled.
            	checkcpugameover();
            	checkp1gameover();
            	
            }
           
        }.start(); 
       
            
}

/**
 * Waits 2000 ms and then asks ChooseCPUMove for a pit; the ticks do nothing. The timer is kept in
 * waiting so onDestroy can cancel it.
 */
public void movedelay ()
{
	
	 
    waiting = new CountDownTimer(2000, 1000) 
    {
    	 
        @Override
        public void onTick(long millisUntilFinished) 
        {
        	
		}
        @Override
        
        public void onFinish() 
        {
    	
    	
    			ChooseCPUMove(); 
    			    			
        }
       
    }.start(); 

	
}

/**
 * After 3200 ms, re-enables the player's pits for the extra turn earned by a last bead in the
 * home. Until then the player's row stays disabled, as the click handler left it.
 */
public void freedelay ()
{

	waiting = new CountDownTimer(3200, 3200) 
    {
    	 
        @Override
        public void onTick(long millisUntilFinished) 
        {
        	
	}
        @Override
        
        public void onFinish() 
        {
		tosty("Go Again...");
		enableP1();
		disableP2();
		
		}
       
    }.start(); 

	
}

/**
 * The opening pause. onCreate leaves both rows disabled, and this enables the player's pits after
 * 3200 ms, so the player always moves first.
 */
public void startdelay ()
{
	
	tosty("initializing..");
            	
    waiting = new CountDownTimer(3200, 3200) 
    {
    	 
        @Override
        public void onTick(long millisUntilFinished) 
        {
        	
		}
        @Override
        public void onFinish() 
        {
		tosty("Ready..."  +p1name+ "'s turn");
		enableP1();
		disableP2();
		}
       
    }.start(); 
       
	
}


/**
 * Dispatches on the stored difficulty; a value outside 0 to 2 matches no case and makes no move.
 */
public void ChooseCPUMove()
	{
	
		
		switch( difficulty )
		{
			case 0:
				CPUMoveEasy();
			break;
			
			case 1:
				CPUMoveMedium();
			break;
			
			case 2:
				CPUMoveHard();	
			break;
		}
	}
	


	/**
	 * Picks a CPU pit and sows it through CPU01 to CPU06. num1 counts back from the CPU home as
	 * num1 = 13 - index, so 1 is scorearray[12] (CPU06) and 6 is scorearray[7] (CPU01). It does
	 * nothing while p1turn is true, and after game over it only shows a toast.
	 */
	public void CPUMoveEasy()
{
	Random randomGenerator = new Random();
	int num1;
	boolean singlepitleft=false;
	int pitcount =0;
	int lastpit=6;
	
	// pitcount is the number of empty CPU pits, and lastpit ends as the highest index still
	// holding beads, because later pits overwrite it.
	for(int a=7; a<13; a++)
	{

	if (scorearray[(a)]==0)
	{
		pitcount++;
	} else
	{
		lastpit=a;
	}
	}
	
	// With five or more empty pits, at most one pit can move, and that pit overrides every other
	// rule below.
	if (pitcount >= 5)
	{
		singlepitleft=true;
	}

	num1 = randomGenerator.nextInt(6)+1;
	
	if (p1turn==false && gameover==false){
	// Each pit is checked in order and later matches overwrite num1, so the last pit that is a
	// free move or empty decides. An empty pit redraws at random, and the new draw can itself be
	// an empty pit.
	for (int c =7; c<13; c++)
	{
	  
	int tempcpu = scorearray[c];		 

	// A pit whose count equals its distance to the home, 13 - c, drops its last bead in the home:
	// 3 beads in pit 10 land in 11, 12 and 13.
	if(13-c == tempcpu && singlepitleft==false)  //free move
	{
		num1 = tempcpu;
	} else if (scorearray[(c)]==0 && singlepitleft==false)
	{
		num1 = randomGenerator.nextInt(6)+1;
	} else if(singlepitleft==true && pitcount>=5)
	{
		
		// If all six pits are empty, lastpit keeps its starting 6 and num1 becomes 7, which the
		// switch ignores.
		num1 = 13-lastpit;
	}

	} 
	
	// Maps num1 back to a pit index 13 - num1 through the matching CPU pit method.
	switch(num1){			
		case 1: 
			
			CPU06();
			break;
			
		case 2: 
			CPU05();
			break;
			
		case 3: 
			CPU04();
			break;
			
		case 4: 
			CPU03();
			break;
			
		case 5: 
			CPU02();
			break;
			
		case 6: 
			CPU01();
			break;
		
		
		}
			
	} else if (gameover ==true)
	{	
		
		tosty("gameover, no moves allowed");
	}
	
}


/**
 * Works like CPUMoveEasy but tries a free move, a defense and a capture before falling back to the
 * random num1.
 */
public void CPUMoveMedium()
{
boolean freemove=  false;
boolean capture= false;
boolean defense= false;
boolean singlepitleft=false;
// With every pit empty, lastpit stays 0 and num1 becomes 13, which the switch ignores.
int lastpit=0;

Random randomGenerator = new Random();
int num1;
int pitcount =0;

for(int k=7; k<13; k++)
{

if (scorearray[(k)]==0)
{
	pitcount++;
} else
{
	lastpit=k;
}
}

if (pitcount >= 5)
{
	singlepitleft=true;
}


num1 = randomGenerator.nextInt(6)+1;

if (p1turn==false && gameover==false){
for (int c =7; c<13; c++)
{
  
int tempcpu = scorearray[c];		 

if(13-c == tempcpu && singlepitleft==false)  //free move
{
	num1 = tempcpu;
	// If any free-move pit exists, the highest-index one wins: later free moves overwrite num1 and
	// the flag blocks the other rules. Otherwise the later of the first defense and the first
	// capture stands.
	freemove=true;
} else if (scorearray[(12-c)]==0 && scorearray[(c)] > 1 && freemove==false && defense==false && singlepitleft==false)  //defense as long as mark is greater than one, so pit wont be empty and foe can't send beads next turn.
{
	// Only the first pit that qualifies for defense is taken.
	num1 = 13 - c;
	defense=true;
} else if (scorearray[(c)]==1 && scorearray[(c+1)]==0 && scorearray[(11-c)] !=0 && freemove == false &&  capture==false && singlepitleft==false)  //capture since there is only one bead in mark
{
	
	// The bead lands in c + 1, which faces 11 - c. For c = 12, the next index c + 1 is the CPU
	// home, not a pit.
	num1 = 13 - c;
	// Worked example: c = 9 holding 1 bead with pit 10 empty lands in pit 10 and captures pit 2 if
	// it has beads.
	capture= true;
	
} else if(pitcount>=5 && singlepitleft==true)
{
	num1 = 13-lastpit;
	// The toast shows num1, the distance of the chosen pit from the CPU home.
	tosty("single pit left!!! " + num1);
}

} 

	switch(num1){			
		case 1: 
		
			CPU06();
			break;
			
		case 2: 
			CPU05();
			break;
			
		case 3: 
			CPU04();
			break;
			
		case 4: 
			CPU03();
			break;
			
		case 5: 
			CPU02();
			break;
			
		case 6: 
			CPU01();
			break;
			
	}
}
else if (gameover == true)
{	
	
	tosty("gameover, no moves allowed");
	
	}
	
}


/**
 * Adds a stricter capture rule, a starving rule and a looping rule to the medium rules, with the
 * same ordering of free move, defense and capture.
 */
public void CPUMoveHard()
{
int p1emptypits=0;
boolean freemove=  false;
boolean capture= false;
boolean defense= false;
boolean starving= false;
boolean looping= false;


// Counts the player's empty pits for the starving rule.
for(int z=0; z<6; z++)
{
if(scorearray[(z)] == 0)
{
p1emptypits++;
}
}

boolean singlepitleft=false;
int pitcount =0;
int lastpit=0;

for(int k=7; k<13; k++)
{

if (scorearray[(k)]==0)
{
	pitcount++;
} else
{
	lastpit=k;
}
}

if (pitcount >= 5)
{
	singlepitleft=true;
}

Random randomGenerator = new Random();
int num1 = randomGenerator.nextInt(6)+1;




if (p1turn==false && gameover==false){
for (int c =7; c<13; c++)
{
  
int tempcpu = scorearray[c];		 

if(13-c == tempcpu && singlepitleft==false)  //free move
{
	num1 = tempcpu;
	freemove=true;
} else if (scorearray[(12-c)]==0 && scorearray[(c)] > 1 && freemove==false && defense==false && singlepitleft==false)  //defense as long as mark is greater than one, so pit wont be empty and foe can't send beads next turn.
{
	num1 = 13 - c;
	defense=true;
} else if (scorearray[(c)]==1 && scorearray[(c+1)]==0 && scorearray[(11-c)] >4 && freemove == false &&  capture==false && singlepitleft==false)  //capture since there is only one bead in mark
{
	// Hard captures only when the pit opposite the landing pit holds more than 4 beads.
	num1 = 13 - c;
	capture= true;
	
} else if (scorearray[(c)]<(13-c) && scorearray[(c)] !=0 && p1emptypits >=3 && scorearray[(12-c)] <=3 && freemove == false &&  capture==false && starving == false && singlepitleft==false) 
{
	// Starving plays a pit whose beads stop short of the CPU home, so none reach the player's row.
	// It applies when the player already has at least 3 empty pits and the facing pit holds at
	// most 3, takes only the first such pit, and not after a free move or capture.
	num1 = 13 - c;
	starving= true;
	
} else if (scorearray[(c)]==13 && scorearray[(12-c)] >= 5 && freemove == false &&  capture==false && defense == false  && looping == false && singlepitleft==false)  //13 beads go all the way around and end back in this pit
{
	// Worked example: 13 beads from pit 7 go to 8 to 13, then 0 to 5, skip the player's home and
	// land back in pit 7, which now holds 1. animatebeadsp2 then captures the facing pit 5, which
	// gained a bead on the way.
	num1 = 13 - c;
	looping= true;

} else if(singlepitleft==true && pitcount>=5)
{
	num1 = 13-lastpit;
	tosty("single pit left!!! " + num1);
}


} 

		// Same num1 to pit mapping as in CPUMoveEasy.
		switch(num1)
		{			
			case 1: 
				CPU06();
				break;
				
			case 2: 
				CPU05();
				break;
				
			case 3: 
				CPU04();
				break;
				
			case 4: 
				CPU03();
				break;
				
			case 5: 
				CPU02();
				break;
				
			case 6: 
				CPU01();
				break;
				
		}
		
}
else if (gameover == true)
{	
					
	tosty("gameover, no moves allowed");
	
}
}

/**
 * Builds the two dialogs by id. The score dialog reads p1final and cpufinal set by the game-over
 * checks, and building it also updates stored totals and achievements.
 */
protected Dialog onCreateDialog(int id) 
{
Dialog point = null;
AlertDialog.Builder builder;

    switch(id) 
    {

    case SCORE_DIALOG_ID:

// Both interstitials are shown while the score dialog is built; this one uses the ad requested in
// onCreate.
interstitial.show();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.final_points,  (ViewGroup)findViewById(R.id.root));
    	 
                builder = new AlertDialog.Builder(this);
                builder.setView(layout);
              

                Typeface font3 = Typeface.createFromAsset(getAssets(), "african.ttf"); 
                
                String whowins ;
                
                
                AppLovinInterstitialAd.show(this);
                
                // A tie changes neither Wins nor Loss, and the Play Games win counters step by one
                // only on a player win.
                if(p1final>cpufinal)
                {
                	
                	boolean soundvalue = mGameSettings.getBoolean("Sounds", false);
                	if (soundvalue)
            		{
            		 mSoundManager.playSound(3);
            		}
                	
                	whowins = p1name + " Wins!";
                	
                	wins = mGameSettings.getInt("Wins", 0);
            		 wins ++;
            		
            		 SharedPreferences.Editor editor = mGameSettings.edit();
            		 editor.putInt("Wins", wins);
            		 editor.commit();
            		 
            		Games.Achievements.increment(getApiClient(),getString( R.string.achievement_ten_wins), 1);
            		Games.Achievements.increment(getApiClient(),getString( R.string.achievement_25_wins), 1);
            		Games.Achievements.increment(getApiClient(),getString( R.string.achievement_mancala_master), 1);
                	
            		
                }
                else if ( cpufinal >p1final)
                {
                	whowins = "CPU Wins!";
        
                	loss = mGameSettings.getInt("Loss", 0);
                	loss ++;
            		
            		 SharedPreferences.Editor editor = mGameSettings.edit();
            		 editor.putInt("Loss", loss);
            		 editor.commit();
                }
                else
                {
                	whowins = "It's a Tie!";

                }
                
                TextView earnings = (TextView)layout.findViewById(R.id.points);
                earnings.setTypeface(font3);
                
                TextView p1score = (TextView)layout.findViewById(R.id.p1score);
                p1score.setTypeface(font3);
                
                TextView p2score = (TextView)layout.findViewById(R.id.p2score);
                p2score.setTypeface(font3);
            	
                TextView _winner = (TextView)layout.findViewById(R.id.winner);
                _winner.setTypeface(font3);
                
                // Points grows by the player's final total on every game, whether won, lost or
                // tied.
                points = mGameSettings.getInt("Points", 0);
        		points+=p1final;
        		
        		SharedPreferences.Editor editor = mGameSettings.edit();
        		editor.putInt("Points", points);
        		editor.commit();

                earnings.setText("Final Score:");
                p1score.setText(p1name + ": " + p1final + " ");
                p2score.setText("CPU: " + cpufinal);
                _winner.setText(" " + whowins);  
                
				// Play again finishes this activity and starts a fresh one, so every field starts
				// over from its initial value.
				builder.setPositiveButton(R.string.playagain, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) 
					{
					removeDialog(SCORE_DIALOG_ID);
					MancalaCPU.this.finish();
	                Intent intent = new Intent();
	                intent.setClass(MancalaCPU.this, MancalaCPU.class);
	                MancalaCPU.this.startActivity(intent);
					}
				});
				builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) 
					{
						removeDialog(SCORE_DIALOG_ID);
						MancalaCPU.this.finish();
					}
				});
				point = builder.create();
				// Not cancelable, so the dialog closes only through one of its two buttons.
				point.setCancelable(false);
				break;

    // Offers the deluxe app; its positive button opens the store page through a market URI and
    // closes the dialog.
    case DELUXE_UPGRADE_DIALOG_ID:
    	
LayoutInflater inflater2 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
View layout2 = inflater2.inflate(R.layout.deluxe_upgrade,  (ViewGroup)findViewById(R.id.root));

builder = new AlertDialog.Builder(this);
builder.setView(layout2);


Typeface font = Typeface.createFromAsset(getAssets(), "Chantelli_Antiqua.ttf"); 

TextView upgrade = (TextView)layout2.findViewById(R.id.points);
upgrade.setTypeface(font);

builder.setPositiveButton(Html.fromHtml("<a href=\"https://market.android.com/details?id=com.cyrevan.mancaladeluxe\">Update</a>"), new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int which)
	{
		Uri marketUri = Uri.parse("market://details?id=com.cyrevan.mancaladeluxe");
       	 Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
       	 startActivity(marketIntent);
       	 removeDialog(DELUXE_UPGRADE_DIALOG_ID);
    }
});

builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int which)
	{
				removeDialog(DELUXE_UPGRADE_DIALOG_ID);
	}
	
});

point = builder.create();
point.setCancelable(false);
break; 
    }
    return point;
}

/**
 * Both items carry the intent of their activity, which onOptionsItemSelected starts.
 */
@Override
public boolean onCreateOptionsMenu(Menu menu){
	super.onCreateOptionsMenu(menu);
	getMenuInflater().inflate(R.menu.menuoptions, menu);
	menu.findItem(R.id.settings_menu_item).setIntent(new Intent(this,Settings.class));
	menu.findItem(R.id.help_menu_item).setIntent(new Intent(this,Help.class));
	return true;

}

/**
 * Returns true for every item, including ones the switch does not handle.
 */
@Override
public boolean onOptionsItemSelected(MenuItem item){

	switch(item.getItemId()){
		case R.id.settings_menu_item:
			super.onOptionsItemSelected(item);
			startActivity(item.getIntent());
			break;
		case R.id.help_menu_item:
			super.onOptionsItemSelected(item);
			startActivity(item.getIntent());
			break;
	}
	return true; 
}

/**
 * The first back press finishes the activity, and held-key repeats fall through to the default
 * handling.
 */
public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
    {
     
        this.finish();
        return true;
      }
    else
      {
        return super.onKeyDown(keyCode, event);
      }
}

/**
 * Submits the stored lifetime Wins, Loss and Points to three leaderboards. The values are read
 * back from the preferences, so it reports whatever onCreateDialog saved before it.
 */
private void PostScore() 
{
	
	boolean soundvalue = mGameSettings.getBoolean("Sounds", false);
	if (soundvalue)
	{
	 mSoundManager.playSound(1);
	}
	
	wins = mGameSettings.getInt("Wins", 0);
	 
	loss = mGameSettings.getInt("Loss", 0);
	
	points = mGameSettings.getInt("Points", 0);
	 
	  Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_wins), wins);
	  Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_losses), loss);
	  Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_life_time_points), points);
	
}

/**
 * Unlocks the first-game achievement and steps two games-played counters. On a player win it also
 * unlocks the achievement for the current difficulty; a loss or tie unlocks none of those.
 */
public void showaward()
{
	
	    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_newbie));
	    
	    Games.Achievements.increment(getApiClient(), getString( R.string.achievement_warming_up), 1);
	    
	    Games.Achievements.increment(getApiClient(), getString(R.string.achievement_addicted), 1);
	   
	    
	    if (p1final>cpufinal && difficulty==2)
	    {
	    	Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_hard_win));
	    	
	    }
	    else if (p1final>cpufinal && difficulty==1)
	    {
	    	Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_medium_win));
	    	
	    }
	    else if (p1final>cpufinal && difficulty==0)
	    {
	    	Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_easy_win));
	    	
	    }
}

public void checkupgrade()
{

}

/**
 * Sign-in results are ignored here.
 */
@Override
public void onSignInFailed() {
	
}

@Override
public void onSignInSucceeded() {
	
}
@Override
public void onResume() {
    super.onResume();
}

@Override
public void onPause() {
    super.onPause();
}

@Override
public void onDestroy() {
    // Timers still running stop with the game: no CPU move or game-over dialog follows it.
    if (sowing != null)
    {
        sowing.cancel();
    }
    if (waiting != null)
    {
        waiting.cancel();
    }
    // Released after the timers are cancelled, so no later tick plays a sound.
    mSoundManager.release();
    super.onDestroy();
}

@Override
public void onBackPressed() {
    super.onBackPressed();
}


}
