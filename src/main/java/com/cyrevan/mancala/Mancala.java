/*
 * Runs a two-player Mancala game on one screen. Fourteen pit buttons and their count labels mirror
 * scorearray: indices 0–5 are the first player's pits, 6 is that player's home, 7–12 are the
 * second row and 13 is the second home. A tap on a pit does four things: it empties the pit,
 * points the shared cursor i at the next position, loads beadcount with the beads taken, and
 * starts animatebeadsp1 or animatebeadsp2. That method's CountDownTimer drops one bead per tick,
 * skips the opposing home, and on the last bead grants an extra turn or makes a capture. Turns are
 * enforced by enabling one row's buttons and disabling the other's. When a timer finishes, both
 * game-over checks total the board, and an empty row opens the final-score dialog, which restarts
 * or closes the activity.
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
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.example.games.basegameutils.BaseGameActivity;

/**
 * Two-player board activity. Board state lives in scorearray. Each move is sown by a
 * CountDownTimer, and both timers read and advance the shared fields i and beadcount, so a pit tap
 * waits until the beads of the move before it are sown.
 */
public class Mancala extends BaseGameActivity {
	/**
	 * Dialog id passed to showDialog by both game-over checks. onCreateDialog builds the
	 * final-score dialog for it, and removeDialog discards it before the activity closes.
	 */
	static final int SCORE_DIALOG_ID = 0;
	ProgressDialog dialog;
	SharedPreferences mGameSettings;
	/**
	 * Milliseconds between sown beads. onCreate sets 1000 for a saved speed of 0 and 500 for 1;
	 * any other stored value keeps this initial 1000.
	 */
	int speed = 1000;
	/**
	 * Buttons indexed exactly like scorearray, filled from buttonarray in onCreate. The enable and
	 * disable helpers touch only 0–5 and 7–12, never the two homes.
	 */
	Button[] buttons = new Button[14];
	/**
	 * Count labels indexed like scorearray; every bead drop and capture rewrites the label at the
	 * same index as the changed slot.
	 */
	TextView[] pits = new TextView[14];
	TextView _scorearray;
	TextView title;
	TextView p1_name;
	TextView p2_name;
	String p1name;
	String p2name;
	Button cpu1;
	Button cpu2;
	Button cpu3;
	Button cpu4;
	Button cpu5;
	Button cpu6;
	Button pone1;
	Button pone2;
	Button pone3;
	Button pone4;
	Button pone5;
	Button pone6;


	int gamespeed;
	/**
	 * Layout ids in board order: the first player's pits, that player's home, then the second row
	 * from cpu_06 down to cpu_01 and the second home. With this order, index 12 - k is the pit
	 * facing index k, e.g. 0 faces 12 and 5 faces 7.
	 */
	int[] buttonarray = { R.id.p1_01, R.id.p1_02, R.id.p1_03, R.id.p1_04,
			R.id.p1_05, R.id.p1_06, R.id.P1Home, R.id.cpu_06, R.id.cpu_05,
			R.id.cpu_04, R.id.cpu_03, R.id.cpu_02, R.id.cpu_01, R.id.CPUHome };
	int[] pittextarray = { R.id.p101text, R.id.p102text, R.id.p103text,
			R.id.p104text, R.id.p105text, R.id.p106text, R.id.p1hometext,
			R.id.cpu06text, R.id.cpu05text, R.id.cpu04text, R.id.cpu03text,
			R.id.cpu02text, R.id.cpu01text, R.id.cpuhometext };
	/**
	 * Pit backgrounds indexed by the bead count in that pit, starting with the empty image at 0.
	 * Entries past 25 alternate between the last two images.
	 */
	int[] pitimages = { R.drawable.pitempty, R.drawable.pit1, R.drawable.pit2,
			R.drawable.pit3, R.drawable.pit4, R.drawable.pit5, R.drawable.pit6,
			R.drawable.pit7, R.drawable.pit8, R.drawable.pit9, R.drawable.pit10,
			R.drawable.pit11, R.drawable.pit12, R.drawable.pit13,
			R.drawable.pit14, R.drawable.pit15, R.drawable.pit16,
			R.drawable.pit17, R.drawable.pit18, R.drawable.pit19,
			R.drawable.pit20, R.drawable.pit21, R.drawable.pit22,
			R.drawable.pit23, R.drawable.pit24, R.drawable.pit25,
			R.drawable.pit24, R.drawable.pit25, R.drawable.pit24,
			R.drawable.pit25, R.drawable.pit24, R.drawable.pit25,
			R.drawable.pit24, R.drawable.pit25, R.drawable.pit24 };
	/**
	 * Home backgrounds indexed by the bead count in the home. Every caller in this class uses
	 * index 26 once a home holds more than 26.
	 */
	int[] homeimages = { R.drawable.homeblank, R.drawable.home1,
			R.drawable.home2, R.drawable.home3, R.drawable.home4,
			R.drawable.home5, R.drawable.home6, R.drawable.home6,
			R.drawable.home7, R.drawable.home8, R.drawable.home9,
			R.drawable.home10, R.drawable.home11, R.drawable.home12,
			R.drawable.home13, R.drawable.home14, R.drawable.home15,
			R.drawable.home16, R.drawable.home17, R.drawable.home18,
			R.drawable.home19, R.drawable.home20, R.drawable.home21,
			R.drawable.home22, R.drawable.home23, R.drawable.home24,
			R.drawable.home25, R.drawable.home26, R.drawable.home27 };
	/**
	 * Board state, starting with four beads in each of the twelve pits and both homes empty, 48
	 * beads in all. A tap removes n beads, the ticks add back exactly n, and a capture moves beads
	 * between slots, so the total stays 48.
	 */
	int[] scorearray = { 4, 4, 4, 4, 4, 4, 0, 4, 4, 4, 4, 4, 4, 0, };
	/**
	 * These flags only decide whether a pit handler rewrites the status text and raises the other
	 * flag at the end of a tap. The buttons' enabled state is what decides which row may move.
	 */
	boolean cputurn = false;
	boolean p1turn = false;
	boolean move = false;
	/**
	 * Scratch value for the second home's new count inside animatebeadsp2. It is reloaded from
	 * scorearray[13] before each use.
	 */
	Integer cpuhome = 0;
	/**
	 * Mirror of scorearray[6]. Only animatebeadsp1 writes index 6, and it always goes through or
	 * resyncs this field, so a bead into the home can simply add 1 here.
	 */
	Integer p1score = 0;
	long delay = 400;
	/**
	 * Final totals: each side's remaining pit beads plus its home. Both game-over checks recompute
	 * them, and onCreateDialog reads them.
	 */
	Integer p1final = 0;
	Integer cpufinal = 0;
	/**
	 * Sums of the opposite row, built inside checkp1gameover and checkcpugameover respectively.
	 */
	Integer cpubeads = 0;
	Integer p1beads = 0;
	private SoundManager mSoundManager;
	/**
	 * Timer length for a first-player move: one speed interval per bead plus one spare interval.
	 * For example, 4 beads at speed 1000 give 5000 ms.
	 */
	int p1ticks = 0;
	int p1loopstart = 0;
	/**
	 * Bead count of the tapped pit, set by both rows' handlers. Zero means the tap takes nothing
	 * and no timer starts.
	 */
	int p1loopcount =0;
	/**
	 * Next board position to receive a bead, shared by both sowing timers. It grows past 13 during
	 * a lap, and each animate method folds it back to a real index.
	 */
	int i = 0;
	/**
	 * Timer length for a second-row move, worked out the same way as p1ticks.
	 */
	int cputicks  = 0;
	int cpuloopstart = 0;
	int cpuloopcount =0;
	/**
	 * Beads still to sow in the current move. When it reaches 0 inside a tick, that tick placed
	 * the last bead, which decides extra turns and captures. The pit handlers ignore a tap while it
	 * is above 0.
	 */
	int beadcount;
	/**
	 * The timer of the latest sowing. An older timer still running sows nothing more.
	 */
	CountDownTimer sowing;
	/**
	 * Full-screen ad, requested in onCreate and shown when the score dialog is built.
	 */
	private InterstitialAd interstitial;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		super.onCreate(savedInstanceState);
		mSoundManager = new SoundManager();
		// Sound 1 is the per-bead drop and sound 2 the capture, matching the ids both animate
		// methods play.
		mSoundManager.initSounds(getBaseContext());
		mSoundManager.addSound(1, R.raw.drop14);
		mSoundManager.addSound(2, R.raw.bead4);
		setContentView(R.layout.main);
		mGameSettings = getSharedPreferences("GamePref", MODE_PRIVATE);	
		
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Create the interstitial.
	      interstitial = new InterstitialAd(this);
	      interstitial.setAdUnitId(" ca-app-pub-0000000000000000/0000000000");

	      // Create ad request.
	      requestNewInterstitial();
	      
	      // Set the adListener
	      interstitial.setAdListener(new AdListener() {
	                @Override
	                public void onAdLoaded() {
	                	  Log.d("Interstitial Ad", "Showing Interstitial");
	                }

					@Override
					public void onAdClosed() {
						
					}
	            });

		 // Banner ad in the main layout, loaded once per activity.
		 AdView adView = (AdView) this.findViewById(R.id.ad);
		 AdRequest adRequest = new AdRequest.Builder().build();
		 adView.loadAd(adRequest);	 
		// The challenge view is hidden in this two-player board.
		TextView _challenge = (TextView) findViewById(R.id.challenge);		
		_challenge.setVisibility(View.GONE);
					
		p1name = mGameSettings.getString("Name", "Player 1");
		p2name = mGameSettings.getString("P2Name", "Player 2");		
		gamespeed = mGameSettings.getInt("GameSpeed", 0);
		if (gamespeed == 0) {
			speed = 1000;
		} else if (gamespeed == 1) {
			speed = 500;
		}
		// These lookups must run before any listener fires, since every later step indexes buttons
		// and pits by board position.
		for (int i = 0; i < 14; i++) {
			buttons[i] = (Button) findViewById(buttonarray[i]);
		}
		for (int i = 0; i < 14; i++) {
			pits[i] = (TextView) findViewById(pittextarray[i]);
		}

		// font is used for labels and the status line; font3 is used for the title.
		Typeface font = Typeface.createFromAsset(getAssets(),
				"Chantelli_Antiqua.ttf");
		Typeface font3 = Typeface.createFromAsset(getAssets(), "african.ttf");
		for (int i = 0; i < 14; i++) {
			pits[i].setTypeface(font);
		}
		_scorearray = (TextView) findViewById(R.id.scorearray);
	
		title = (TextView) findViewById(R.id.title);
		title.setTypeface(font3);
		
		_scorearray.setTypeface(font);
		p1_name = (TextView) findViewById(R.id.p1_name);
		p1_name.setTypeface(font);
		p1_name.setText(p1name);
		p2_name = (TextView) findViewById(R.id.p2_name);
		p2_name.setTypeface(font);
		p2_name.setText(p2name);
		// cpu1 is cpu_01, the pit at index 12, and cpu6 is cpu_06 at index 7, per buttonarray.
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
		// Listeners attach only after every pit field is found, because each listener reads its
		// own field. Each handler empties its pit and starts sowing one index past it; for
		// example, cpu6 at index 7 sows from 8.
		PONE01();
		CPU01();PONE02();
		CPU02();PONE03();
		CPU03();PONE04();
		CPU04();PONE05();
		CPU05();PONE06();
		CPU06();
	
		// Only the first row starts enabled, so the first player makes the opening move.
		disableP2();

	}

	/**
	 * Builds and loads an interstitial request. It is called once from onCreate after the ad unit
	 * id is set.
	 */
	private void requestNewInterstitial() {
	  AdRequest adRequest = new AdRequest.Builder()
	      	.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
	      .build();

	  interstitial.loadAd(adRequest);
	}

	/**
	 * Listener for the first player's pit 0. PONE02 to PONE06 repeat it for pits 1 to 5, each with
	 * its index and start position shifted by one.
	 */
	private void PONE01() {
	
		pone1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// While beads of the previous move are still being dropped, the tap is ignored. A
				// new move therefore cannot reset i and beadcount under a running timer.
				if (beadcount > 0) { return; }
				// With 3 beads at speed 500, the timer runs 2000 ms and ticks every 500 ms.
				p1ticks = speed + (  scorearray[0] * speed);
			
				p1loopcount = scorearray[0];				
				beadcount = scorearray[0];				
				// Sowing begins at the pit after the tapped one; p1loopstart records that start.
				p1loopstart = i = 1;		
				pone1.setBackgroundResource(R.drawable.pitempty);
				// The turn passes to the second row at tap time. A last bead into home 6 later
				// re-enables this row from inside the timer.
				disableP1();
				enableP2();
				_scorearray
						.setText(p2name + "'s turn");

				// The pit is zeroed and shown as 0 only when it held beads. An empty pit starts no
				// timer and hands the turn straight back with a toast.
				if(p1loopcount!=0)
				{
					scorearray[0] = 0;
					pits[0].setText("0");
					animatebeadsp1();
				}
				else {
					enableP1();
					disableP2();						
					_scorearray.setText(p1name + "'s turn");
				
					tosty("No mancalas left, choose another ");
					p1turn = true;
				}
				// p1turn is true here only if the empty-pit branch just ran or an earlier extra
				// turn set it; otherwise cputurn is raised. CountDownTimer posts its ticks through
				// the main-thread handler, so this move's first tick runs after this handler
				// returns. Clearing p1turn below therefore cannot undo an extra turn earned by
				// this move.
				if (!p1turn) {
					_scorearray.setText(p2name + "'s turn");
					
					cputurn = true;
				

				}
				p1turn = false;
			}
		});
	}

	/**
	 * Same as PONE01 for pit 1, sowing from index 2.
	 */
	private void PONE02() {

		pone2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (beadcount > 0) { return; }
				
				p1ticks = speed + (  scorearray[1] * speed);
				p1loopcount = scorearray[1];				
				beadcount = scorearray[1];
				p1loopstart = i = 2;
				pone2.setBackgroundResource(R.drawable.pitempty);
				disableP1();
				enableP2();
				_scorearray
						.setText(p2name + "'s turn");

				if(p1loopcount!=0)
				{
					scorearray[1] = 0;
					pits[1].setText("0");
					animatebeadsp1();
				}
				else {
					enableP1();
					disableP2();						
					_scorearray.setText(p1name + "'s turn");
	
					tosty("No mancalas left, choose another ");
					p1turn = true;
				}
				if (!p1turn) {
					_scorearray.setText(p2name + "'s turn");
				
					cputurn = true;
				
		
				}
				p1turn = false;

			}
		});

	}

	/**
	 * Same as PONE01 for pit 2, sowing from index 3.
	 */
	private void PONE03() {

		pone3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (beadcount > 0) { return; }
				p1ticks = speed + (  scorearray[2] * speed);
				p1loopcount = scorearray[2];				
				beadcount = scorearray[2];
				p1loopstart = i = 3;		
				pone3.setBackgroundResource(R.drawable.pitempty);
				disableP1();
				enableP2();
				_scorearray
						.setText(p2name + "'s turn");
			
				if(p1loopcount !=0)
				{
					scorearray[2] = 0;
					pits[2].setText("0");
					animatebeadsp1();
				}
				else {
					enableP1();
					disableP2();							
					_scorearray.setText(p1name + "'s turn");
				
					tosty("No mancalas left, choose another ");
					p1turn = true;
				}
				if (!p1turn) {				 
					_scorearray.setText(p2name + "'s turn");
					cputurn = true;
					

				}
				p1turn = false;
			}
		});

	}

	/**
	 * Same as PONE01 for pit 3, sowing from index 4.
	 */
	private void PONE04() {

		pone4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (beadcount > 0) { return; }
				p1ticks = speed + (  scorearray[3] * speed);
				p1loopcount = scorearray[3];				
				beadcount = scorearray[3];
				p1loopstart = i = 4;	
				pone4.setBackgroundResource(R.drawable.pitempty);
				disableP1();
				enableP2();
				_scorearray
						.setText(p2name + "'s turn");
				
				if(p1loopcount!=0)
				{
					scorearray[3] = 0;
					pits[3].setText("0");
					animatebeadsp1();
				}
				else {
					enableP1();
					disableP2();							
					_scorearray.setText(p1name + "'s turn");
				
					tosty("No mancalas left, choose another ");
					p1turn = true;
				}
				if (!p1turn) {
					_scorearray.setText(p2name + "'s turn");
				
					cputurn = true;
				

				}
				p1turn = false;
			}
		});

	}

	/**
	 * Same as PONE01 for pit 4, sowing from index 5.
	 */
	private void PONE05() {

		pone5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (beadcount > 0) { return; }
				p1ticks = speed + (  scorearray[4] * speed);
				p1loopcount = scorearray[4];				
				beadcount = scorearray[4];
				p1loopstart = i = 5;	
				
				pone5.setBackgroundResource(R.drawable.pitempty);
				disableP1();
				enableP2();
				_scorearray
						.setText(p2name + "'s turn");
				
				if(p1loopcount!=0)
				{
					scorearray[4] = 0;
					pits[4].setText("0");
					animatebeadsp1();
				}
				else {
					enableP1();
					disableP2();							
					_scorearray.setText(p1name + "'s turn");
			
					tosty("No mancalas left, choose another ");
					p1turn = true;
				}
				if (!p1turn) {
					_scorearray.setText(p2name + "'s turn");
				
					cputurn = true;
				

				}
				p1turn = false;

			}
		});

	}

	/**
	 * Same as PONE01 for pit 5, sowing from index 6. Its first bead always lands in the home, so a
	 * single bead here earns an extra turn.
	 */
	private void PONE06() {

		pone6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (beadcount > 0) { return; }
				p1ticks = speed + (  scorearray[5] * speed);
				p1loopcount = scorearray[5];				
				beadcount = scorearray[5];
				p1loopstart = i = 6;	
				pone6.setBackgroundResource(R.drawable.pitempty);
				disableP1();
				enableP2();
				_scorearray
						.setText(p2name + "'s turn");
				
				if(p1loopcount!=0)
				{
					scorearray[5] = 0;
					pits[5].setText("0");
					animatebeadsp1();
				}
				else {
					enableP1();
					disableP2();								
					_scorearray.setText(p1name + "'s turn");
					
					tosty("No mancalas left, choose another ");
					p1turn = true;
				}
				if (!p1turn) {
					_scorearray.setText(p2name + "'s turn");
				
					cputurn = true;
				

				}
				p1turn = false;
			}
		});

	}

	/**
	 * Listener for the second row's pit at index 7. The cursor is set to 7 and then to 8, so
	 * sowing starts at the pit after the tapped one. The second-row handlers share p1loopcount
	 * with the first row's.
	 */
	private void CPU01() {

		cpu6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (beadcount > 0) { return; }
				cputicks = speed + (  scorearray[7] * speed);
				p1loopcount = scorearray[7];				
				beadcount = scorearray[7];
				p1loopstart = i = 7;
				i = 8;
				cpu6.setBackgroundResource(R.drawable.pitempty);
				// The first row is enabled at tap time. A last bead into home 13 swaps this back
				// inside the timer.
				enableP1();
				disableP2();
				_scorearray
						.setText(p1name + "'s turn");
				if(p1loopcount!=0)
				{
					scorearray[7] = 0;
					pits[7].setText("0");
					animatebeadsp2();
				}
				else {
					disableP1();
					enableP2();							
					_scorearray.setText(p2name + "'s turn");
	
					tosty("No mancalas left, choose another ");
				}
				// If cputurn is clear, the status text names the first player and p1turn is
				// raised. Either way, cputurn is cleared for the next tap.
				if (!cputurn) {
					_scorearray.setText(p1name + "'s turn");
					p1turn = true;
				
				}
				cputurn = false;

			}
		});

	}

	/**
	 * Listener for pit 8, sowing from index 9.
	 */
	private void CPU02() {

		cpu5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (beadcount > 0) { return; }
				
				cputicks = speed + (  scorearray[8] * speed);
				p1loopcount = scorearray[8];				
				beadcount = scorearray[8];				
				p1loopstart = i = 9;
				cpu5.setBackgroundResource(R.drawable.pitempty);
				enableP1();
				disableP2();
				_scorearray
						.setText(p1name + "'s turn");
				
				if(p1loopcount!=0)
				{
					scorearray[8] = 0;
					pits[8].setText("0");
					animatebeadsp2();}
				else {
					disableP1();
					enableP2();								
					_scorearray.setText(p2name + "'s turn");
					
					tosty("No mancalas left, choose another ");
				}
				if (!cputurn) {
					_scorearray.setText(p1name + "'s turn");
					p1turn = true;
				
				}
				cputurn = false;

			}

		});
	}

	/**
	 * Listener for pit 9. The cursor ends at 10 after its second assignment.
	 */
	private void CPU03() {

		cpu4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (beadcount > 0) { return; }
				cputicks = speed + (  scorearray[9] * speed);
				p1loopcount = scorearray[9];				
				beadcount = scorearray[9];
				p1loopstart = i = 9;
				i = 10;
				cpu4.setBackgroundResource(R.drawable.pitempty);
				enableP1();
				disableP2();
				_scorearray
						.setText(p1name + "'s turn");
				
				if( p1loopcount!=0)
				{
					scorearray[9] = 0;
					pits[9].setText("0");
					animatebeadsp2();
				}
				else {
					disableP1();
					enableP2();								
					_scorearray.setText(p2name + "'s turn");
				
					tosty("No mancalas left, choose another ");
				}
				if (!cputurn) {
					_scorearray.setText(p1name + "'s turn");
					p1turn = true;
				
				}
				cputurn = false;

			}

		});
	}

	/**
	 * Listener for pit 10, sowing from index 11.
	 */
	private void CPU04() {

		cpu3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (beadcount > 0) { return; }
				cputicks = speed + (  scorearray[10] * speed);
				p1loopcount = scorearray[10];				
				beadcount = scorearray[10];
				p1loopstart = i = 10;
				i = 11;
				cpu3.setBackgroundResource(R.drawable.pitempty);
				enableP1();
				disableP2();
				_scorearray
						.setText(p1name + "'s turn");
				
				if(p1loopcount!=0)
				{
					scorearray[10] = 0;
					pits[10].setText("0");
					animatebeadsp2();
				}
				else {
					disableP1();
					enableP2();							
					_scorearray.setText(p2name + "'s turn");
		
					tosty("No mancalas left, choose another ");
				}
				if (!cputurn) {
					_scorearray.setText(p1name + "'s turn");
					p1turn = true;
					
				}
				cputurn = false;

			}
		});
	}

	/**
	 * Listener for pit 11, sowing from index 12.
	 */
	private void CPU05() {

		cpu2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (beadcount > 0) { return; }
				cputicks = speed + (  scorearray[11] * speed);
				p1loopcount = scorearray[11];
				beadcount = scorearray[11];				
				p1loopstart = i = 11;
				i = 12;
				cpu2.setBackgroundResource(R.drawable.pitempty);
				enableP1();
				disableP2();
				_scorearray
						.setText(p1name + "'s turn");
				if(p1loopcount!=0)
				{
					scorearray[11] = 0;
					pits[11].setText("0");
					animatebeadsp2();
				}
				else {
					disableP1();
					enableP2();								
					_scorearray.setText(p2name + "'s turn");
				
					tosty("No mancalas left, choose another ");
				}
				if (!cputurn) {
					_scorearray.setText(p1name + "'s turn");
					p1turn = true;
				
				}
				cputurn = false;

			}
		});
	}

	/**
	 * Listener for pit 12, sowing from index 13, so its first bead lands in the second home.
	 */
	private void CPU06() {

		cpu1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (beadcount > 0) { return; }
				cputicks = speed + (  scorearray[12] * speed);
				p1loopcount = scorearray[12];				
				beadcount = scorearray[12];
				p1loopstart = i = 12;
				i = 13;
				cpu1.setBackgroundResource(R.drawable.pitempty);
				enableP1();
				disableP2();
				_scorearray
						.setText(p1name + "'s turn");
				if(p1loopcount!=0)
				{
					scorearray[12] = 0;
					pits[12].setText("0");
					animatebeadsp2();
				}				      	
				else {
					disableP1();
					enableP2();							
					_scorearray.setText(p2name + "'s turn");

					tosty("No mancalas left, choose another ");

				}
				if (!cputurn) {
					_scorearray.setText(p1name + "'s turn");
					p1turn = true;
				
				}
				cputurn = false;
			}
		});
	}

	// Shows the given message as a short toast
	public void tosty(String message) {
		Toast.makeText(Mancala.this, "" + message, Toast.LENGTH_SHORT).show();

	}

	/**
	 * Totals both rows into the final scores and ends the game when every first-player pit is
	 * empty. Beads left in the other row count for that row's owner. Example: first row empty,
	 * second row holding 5, homes 23 and 20 give p1final 23 and cpufinal 25.
	 */
	public void checkp1gameover() {
		Integer tempp1 = 0;
		cpubeads = 0;
		p1final = 0;
		int c;
		// The loops cover 0–5 and 7–12 only; each home is added separately below.
		for (c = 0; c < 6; c++) {
			tempp1 = tempp1 + scorearray[c];
		}
		for (c = 7; c < 13; c++) {
			cpubeads = cpubeads + scorearray[c];
		}
		cpufinal = cpubeads + scorearray[13];
		p1final = tempp1 + scorearray[6];
	
		if ((tempp1 == 0)) {
			tosty("gameover! cpu: " + cpufinal + " p1: "
					+ p1final);
			showrewards();
			// showDialog calls onCreateDialog only the first time this id is shown, so the dialog
			// keeps the scores from the first check that ends the game.
			showDialog(SCORE_DIALOG_ID);
		}
		

	}

	/**
	 * Mirror of checkp1gameover: it ends the game when every pit from 7 to 12 is empty, crediting
	 * the first row's leftover beads to the first player.
	 */
	public void checkcpugameover() {
		Integer tempcpu = 0;
		p1beads = 0;
		cpufinal = 0;
		int c;

		for (c = 7; c < 13; c++) {
			tempcpu = tempcpu + scorearray[c];
		}
		for (c = 0; c < 6; c++) {
			p1beads = p1beads + scorearray[c];
		}
		p1final = p1beads + scorearray[6];
		cpufinal = tempcpu + scorearray[13];
	
		if ((tempcpu == 0)) {
			tosty("gameover! cpu: " + cpufinal + " p1: "+ p1final);
			showrewards();
			showDialog(SCORE_DIALOG_ID);
		}

	}
	
	public void showrewards() {}

	/**
	 * Enables pits 7–12; the homes at 6 and 13 are never changed by these four helpers.
	 */
	public void enableP2() {
		for (int i = 7; i < 13; i++) {
			buttons[i].setEnabled(true);
		}

	}

	public void disableP2() {
		for (int i = 7; i < 13; i++) {
			buttons[i].setEnabled(false);
		}
	}

	public void enableP1() {
		for (int i = 0; i < 6; i++) {
			buttons[i].setEnabled(true);
		}

	}

	public void disableP1() {
		for (int i = 0; i < 6; i++) {
			buttons[i].setEnabled(false);
		}
	}

	/**
	 * Drops the first player's beads, one per tick, at position i and then advances i. Positions
	 * below 13 are used directly, with 6 adding to the home through p1score. From 13 onward, i is
	 * folded back by 13, which skips the second home. Example: 10 beads from pit 5 land at 6,
	 * 7–12, 0, 1 and 2.
	 */
	public void animatebeadsp1(){		
		// Read once per move, so a settings change applies from the next tap.
		boolean soundvalue = mGameSettings.getBoolean("Sounds", false);	
		if(soundvalue){mSoundManager.playSound(1);}		
		// The new timer is stored in sowing before it starts, so any older timer's later ticks see
		// it has been replaced and stop.
		sowing = new CountDownTimer(p1ticks, speed) {
			public void onTick(long millisUntilFinished) {	
				// The timer runs one interval past the last bead; that tick has no bead to sow.
				if (beadcount == 0 || sowing != this) {
					return;
				}
				// Decremented before the bead is placed, so beadcount 0 below means this tick
				// holds the last bead. Sound 1 plays here for every bead but the last; with 3
				// beads that is one sound at setup and two in ticks, three in all.
				beadcount = beadcount -1;
				if(soundvalue){
				if (beadcount >0)
					{mSoundManager.playSound(1);}}
				// A bead landing in the home goes through p1score. If it is the last bead, the
				// first row is re-enabled for another turn.
				if(i == 6){
					p1score = p1score +1;	
					pits[6].setText(" " + p1score);				
					scorearray[6] = p1score;
					if (i == 6) {
							if (scorearray[6] > 26) {
								buttons[6]
										.setBackgroundResource(homeimages[26]);
							} else {
								buttons[6].setBackgroundResource(homeimages[scorearray[6]]);
							}
					}
					if(beadcount == 0){
						
						tosty("extra turn!");
						enableP1();
						disableP2();
						_scorearray.setText("Still "+ p1name + "'s turn");
						p1turn = true;
					}
					
				}
				
				else if (i >= 13) {
					// past the CPU home: wrap around to the player's side
					int j = i - 13;
					if (j >= 13) {
						j = j - 13;
					}
					scorearray[j] = scorearray[j] + 1;		
					pits[j].setText(" " + scorearray[j]);
						if (j == 6) {
							// p1score is resynced because this branch raised the home through
							// scorearray.
							p1score = scorearray[6];
							if (scorearray[6] > 26) {
								buttons[6]
										.setBackgroundResource(homeimages[26]);
							} else {
								buttons[6].setBackgroundResource(homeimages[scorearray[6]]);
							}
							// a last bead that laps into the home gives another turn too
							if (beadcount == 0) {
								tosty("extra turn!");
								enableP1();
								disableP2();
								_scorearray.setText("Still " + p1name + "'s turn");
								p1turn = true;
							}
						}

					if (j != 6) {
						buttons[j].setBackgroundResource(pitimages[scorearray[j]]);
					}
					// Capture: the last bead left one of pits 0–5 holding exactly 1, so that pit
					// was empty before, and the facing pit 12 - j has beads. Both pits are emptied
					// into home 6; with 5 facing beads, the home gains 6.
					if (beadcount == 0 && scorearray[j] == 1 && j< 6)
			{
						if(scorearray[12 - j] != 0){
						  if(soundvalue){
							  mSoundManager.playSound(2);}
					
							tosty("captured" + p2name+ "'s beads! " + scorearray[12 - j]);
							int temp = scorearray[12 - j];
							p1score = p1score + 1 + temp;
							pits[6].setText(" " + p1score);
						
							scorearray[6] = p1score;
							if (scorearray[6] > 26) {
								buttons[6]
										.setBackgroundResource(homeimages[26]);
							} else {
								buttons[6].setBackgroundResource(homeimages[scorearray[6]]);
							}

							scorearray[j] = 0;
							scorearray[12 - j] = 0;
							pits[j].setText(" " + scorearray[j]);
							if (j != 6) {
								buttons[j]
										.setBackgroundResource(pitimages[scorearray[j]]);
							}
							pits[12 - j].setText(" " + scorearray[12 - j]);
							if (j != 6) {
							buttons[12 - j]
									.setBackgroundResource(pitimages[scorearray[12 - j]]);
						}
						}
					}
					
				} 

				else {
					// Positions 1–12 other than 6 are filled directly. Pits 1–5 belong to the
					// mover; pits 7–12 are the other row, where no capture applies.
					scorearray[i] = scorearray[i] + 1;
					pits[i].setText(" " + scorearray[i]);
					if (i == 6) {
							if (scorearray[6] > 26) {
								buttons[6]
										.setBackgroundResource(homeimages[26]);
							} else {
								buttons[6].setBackgroundResource(homeimages[scorearray[6]]);

							}
						}

					if (i != 6) {
						buttons[i].setBackgroundResource(pitimages[scorearray[i]]);
					}				
				
					// Same capture rule as the lap branch, limited to the mover's pits 0–5.
					if (beadcount == 0 && scorearray[i] == 1 && i <6)
	
					{
						
						if(scorearray[12 - i] != 0)
							{
							  if(soundvalue)
								{mSoundManager.playSound(2);}							
								tosty("captured" + p2name + "'s beads! " + scorearray[12 - i]);
								int temp = scorearray[12 - i];
								p1score = p1score + 1 + temp;
								pits[6].setText(" " + p1score);
								scorearray[6] = p1score;
								if (scorearray[6] > 26) {
									buttons[6]
											.setBackgroundResource(homeimages[26]);
								} else {
									buttons[6]
											.setBackgroundResource(homeimages[scorearray[6]]);
								}

								scorearray[i] = 0;
								scorearray[12 - i] = 0;
								pits[i].setText(" " + scorearray[i]);
								if (i != 6) {
									buttons[i]
											.setBackgroundResource(pitimages[scorearray[i]]);
								}
								pits[12 - i].setText(" " + scorearray[12 - i]);
								if (i != 6) {
									buttons[12 - i]
										.setBackgroundResource(pitimages[scorearray[12 - i]]);
							}
						}
					}

				}
				// Advanced even after the last bead; the next tap resets it.
				i = i + 1;

			}
			// Game-over checks run only after the last tick, when the whole move is on the board:
			// beads whose ticks were skipped are sown first. A replaced timer leaves them to the
			// newer sowing.
			public void onFinish() {
				if (sowing != this) {
					return;
				}
				// onTick ignores its time argument, so 0 only stands in for the remaining time.
				while (beadcount > 0) {
					onTick(0);
				}
				// The mover's row is checked first, and either check may open the score dialog.
				checkp1gameover();
				checkcpugameover();	
				
			}

		}.start();

	}

	/**
	 * Drops the second player's beads. Positions up to 13 are used directly, 13 being this
	 * player's home. Beyond 13, i is folded back by 14; position 6 is redirected to pit 7, and a
	 * fold landing on 13 is a lap into the home. Example: 10 beads from pit 12 land at 13, 0–5, 7,
	 * 8 and 9.
	 */
	public void animatebeadsp2() {
		boolean soundvalue = mGameSettings.getBoolean("Sounds", false);		
		if(soundvalue){mSoundManager.playSound(1);}
		
		sowing = new CountDownTimer(cputicks, speed) {

			public void onTick(long millisUntilFinished) {
				// The timer runs one interval past the last bead; that tick has no bead to sow.
				if (beadcount == 0 || sowing != this) {
					return;
				}
				beadcount = beadcount - 1;
				if(soundvalue){
					if (beadcount >0)
						{mSoundManager.playSound(1);}}						
						
		
							// This side's cursor starts at 8 or higher, so this branch covers the
							// rest of the second row and its home.
							if (i <= 13) {
								// first row - cpu on bottom
								scorearray[i] = scorearray[i] + 1;
								pits[i].setText(" " + scorearray[i]);
								if (i == 13) {
									if (scorearray[13] > 26) {
										buttons[13]
												.setBackgroundResource(homeimages[26]);
									} else {
										buttons[13]
												.setBackgroundResource(homeimages[scorearray[13]]);
									}
								}
								if (i != 13) {
									buttons[i].setBackgroundResource(pitimages[scorearray[i]]);
								}
								// A last bead into home 13 re-enables the second row for another
								// turn.
								if (beadcount == 0 && (i == 13)) {								
									tosty(p2name + " extra turn!");
									disableP1();
									enableP2();
									_scorearray.setText("Still " + p2name + "'s turn");
									cputurn = true;
								}
								// Capture: the last bead made one of pits 7–12 hold exactly 1, and
								// the facing pit 12 - i (0–5) is not empty. Home 13 gains 1 plus
								// the facing count, and both pits are cleared.
								if (beadcount == 0 && scorearray[i] == 1 && i>=7 && i != 13) {
									if (scorearray[12 - i] != 0){
										if(soundvalue){
										  mSoundManager.playSound(2);}
										tosty("captured " + p1name+ "'s beads !! " + scorearray[12 - i]);
										 int temp = scorearray[12 - i];
										scorearray[13] = scorearray[13] + 1 + temp;										
										pits[13].setText(" " + scorearray[13]);
										if (scorearray[13] > 26) {
											buttons[13]
													.setBackgroundResource(homeimages[26]);												
												} 
										  else {
											buttons[13]
												.setBackgroundResource(homeimages[scorearray[13]]);
												  }
										 
										scorearray[i] = 0;
										scorearray[12 - i] = 0;
										pits[i].setText(" " + scorearray[i]);
										if (i != 13) {
											buttons[i]
												.setBackgroundResource(pitimages[scorearray[i]]);
											}
										pits[12 - i].setText(" " + scorearray[12 - i]);
										if (i != 13) {
											buttons[12 - i]
												.setBackgroundResource(pitimages[scorearray[12 - i]]);
											}
																						
										}
								}
							} else {	
							
							// past the CPU home: wrap around to the player's side, skipping the player's home
							int j = i - 14;
							if (j >= 14) {
								j = j - 14;
							}
							// The first player's home is skipped: the bead goes to pit 7, and i
							// moves one extra place. Example: i = 20 drops at 7, then the
							// end-of-tick step makes i 22, which lands at pit 8.
							if (j == 6) {
								j = j + 1;
								scorearray[j] = scorearray[j] + 1;
								pits[j].setText(" " + scorearray[j]);
								buttons[j].setBackgroundResource(pitimages[scorearray[j]]);
								i = i + 1;
							} else if (j == 13) {
								// a lap into the CPU home; the last bead there gives another turn
								cpuhome = scorearray[13] + 1;
								pits[13].setText(" " + cpuhome);
								scorearray[13] = cpuhome;
								if (j == 13) {
									if (scorearray[13] > 26) {
										buttons[13].setBackgroundResource(homeimages[26]);
									} else {
										buttons[13]
												.setBackgroundResource(homeimages[scorearray[13]]);
									}
								}
								if (beadcount == 0) {
									
									tosty(p2name + " extra turn!");
									disableP1();
									enableP2();
									_scorearray.setText("Still " + p2name + "'s turn");
									cputurn = true;
								}
							} else {
								scorearray[j] = scorearray[j] + 1;
								pits[j].setText(" " + scorearray[j]);
								if (j != 13) {
									buttons[j].setBackgroundResource(pitimages[scorearray[j]]);
								}
							}
							// The same capture rule applies to lapped beads that end in pits 7–12.
							if (beadcount == 0 && scorearray[j] == 1 && j >= 7 && scorearray[12 - j] != 0) {
								
								  if(soundvalue){mSoundManager.playSound(2);}									
								tosty("captured " + p1name + "'s beads! " + scorearray[12 - j]);
								cpuhome = scorearray[13];
								int temp = scorearray[12 - j];
								cpuhome = cpuhome + 1 + temp;
								pits[13].setText(" " + cpuhome);
								scorearray[13] = cpuhome;
								if (scorearray[13] > 26) {
									buttons[13].setBackgroundResource(homeimages[26]);
								}
								else {
									buttons[13].setBackgroundResource(homeimages[scorearray[13]]);
								}
								 
								scorearray[j] = 0;
								scorearray[12 - j] = 0;
								pits[j].setText(" " + scorearray[j]);
								if (j != 13) {
									buttons[j].setBackgroundResource(pitimages[scorearray[j]]);
									}
								pits[12 - j].setText(" " + scorearray[12 - j]);
								if (j != 13) {
									buttons[12 - j]
										.setBackgroundResource(pitimages[scorearray[12 - j]]);
							}
							}
							// The home image is refreshed again after a possible lap or capture so
							// it matches the final count.
							if (j == 13) {
								if (scorearray[13] > 26) {
									buttons[13].setBackgroundResource(homeimages[26]);
								} else {
									buttons[13]
											.setBackgroundResource(homeimages[scorearray[13]]);
								}
							}
						}
				// Shared with the extra step in the skip branch; both together keep later beads
				// aligned.
				i = i + 1;
			}

			public void onFinish() {
				if (sowing != this) {
					return;
				}
				// Leftover beads are dropped first, then this player's own row is checked before
				// the other.
				while (beadcount > 0) {
					onTick(0);
				}
				checkcpugameover();
				checkp1gameover();

			}

		}.start();

	}

	/**
	 * Builds the final-score dialog from p1final and cpufinal as they stand when it is created. A
	 * tie is the default text; only a strictly higher total names a winner. Both interstitial ads
	 * are shown while it is built.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		interstitial.show();
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View pointslayout = inflater.inflate(R.layout.final_points,
				(ViewGroup) findViewById(R.id.root));
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(pointslayout);
	
		Typeface font3 = Typeface.createFromAsset(getAssets(), "african.ttf");
		AppLovinInterstitialAd.show(this);
		// Equal totals, for example 24 and 24, leave this text unchanged.
		String whowins = "It's a Tie!";
		if (p1final > cpufinal) {
			whowins = p1name + " Wins!";
		}
		if (cpufinal > p1final) {
			whowins = p2name + " Wins!";
		}
		TextView earnings = (TextView) pointslayout.findViewById(R.id.points);
		earnings.setTypeface(font3);
		TextView p1score = (TextView) pointslayout.findViewById(R.id.p1score);
		p1score.setTypeface(font3);
		TextView p2score = (TextView) pointslayout.findViewById(R.id.p2score);
		p2score.setTypeface(font3);
		TextView _winner = (TextView) pointslayout.findViewById(R.id.winner);
		_winner.setTypeface(font3);
		
		earnings.setText("Final Score:");
		p1score.setText(p1name + ": " + p1final + " ");
		p2score.setText(p2name + ": " + cpufinal);
		_winner.setText(" " + whowins );

		builder.setPositiveButton(R.string.playagain,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Play again finishes this game and starts a new Mancala, so the board and
						// every flag start over.
						removeDialog(SCORE_DIALOG_ID);
						finish();
						startActivity(new Intent(Mancala.this, Mancala.class));
					}
				});
		builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Exit closes the activity without starting another game.
				removeDialog(SCORE_DIALOG_ID);
	  			finish();
				
			}
		});
		AlertDialog point = builder.create();

		// Not cancelable, so the dialog can be left only through Play again or Exit.
		point.setCancelable(false);
	    return point;
	  }


	// Options menu - app settings
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		getMenuInflater().inflate(R.menu.menuoptions, menu);

		MenuItem settingItem = menu.findItem(R.id.settings_menu_item);
		settingItem.setIntent(new Intent(this, Settings.class));

		MenuItem helpItem = menu.findItem(R.id.help_menu_item);
		helpItem.setIntent(new Intent(this, Help.class));

		return true;
	}
	
	/**
	 * Returns true for every item, including any it does not handle.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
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
	 * The first back press finishes the game at once, with no score dialog. Repeated key events
	 * from a held key fall through to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}
	
	@Override
	public void onResume(){
		super.onResume();
	}
	
	@Override
	public void onBackPressed (){
		super.onBackPressed();	
	}
	
	@Override
	public void onPause(){		
		super.onPause();
	}

	@Override
	public void onDestroy(){
		// a sowing still running stops with the game, and so no game-over dialog follows it
		if (sowing != null) {
			sowing.cancel();
		}
		// The timer is cancelled above first, so no later tick can play a sound after release.
		mSoundManager.release();
		super.onDestroy();
	}

	@Override
	public void onSignInFailed() {
		
	}

	@Override
	public void onSignInSucceeded() {
		
	}


}
