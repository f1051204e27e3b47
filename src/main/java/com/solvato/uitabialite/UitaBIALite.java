/*
 * Hosts the game: onCreate sets up the full-screen view, the score adapter, the vibrator and a
 * looping background track, and keeps shared state in static fields. The touch listener writes the
 * touch state, and the view's render thread reads it through UpdateInput and the getters. The
 * static sound, vibrate and background-offset helpers use the player and vibrator that onCreate
 * assigns, so they must not run before it. Lifecycle callbacks save and load prefs through
 * GameState, pause and restart the music, and stop the render loop in onStop.
 */
package com.solvato.uitabialite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.scoreninja.adapter.ScoreNinjaAdapter;

public class UitaBIALite extends Activity implements View.OnTouchListener {
	private UitaView mUitaView;
	private UitaView.UitaThread mUitaThread;
	public static int __CHEAT__ = 0;
	public static final String UitaBIALitePrefs = "uitabialiteprefs";
    public float fUpdate;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The window feature has to be requested before setContentView, or Android throws when the
		// content has already been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.uitabia_layout);
		
		mUitaView = (UitaView) findViewById(R.id.uitabialite);
		mUitaThread = mUitaView.getThread();
		
		scoreNinjaAdapter = new ScoreNinjaAdapter(this, AppID, PrivateKey);

		//Put reference to UitaBIALite object into GameState
		GameState.AppUita = this;

		GFX.SetDisplayMetrics();
		
		if (savedInstanceState == null) {
			GameState.Log(">>>>                            SIS NULL");
			mUitaView.SIS_Flag = false;
		} else {
			GameState.Log(">>>>                            SIS NON-NULL");
			mUitaView.SIS_Flag = true;
		}
		GameState.GetPrefs(this);
		
		mUitaView.OC_Flag = true;
		Vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// Finish if we are coming back after a stop
		// and a saved instance state already exists
		if (mUitaView.BackFromPause && mUitaView.SIS_Flag)
			finish();

		//Set up click listener
		mUitaView.setOnTouchListener(this);
		
		mp = MediaPlayer.create(this, R.raw.biomid2);
		// Music starts at volume 0.05 when sound is on, while ToggleSound later restores it at
		// 0.1.
		if (GameState.SoundOn)
			mp.setVolume(.05f, .05f);
		else
			mp.setVolume(0.0f, 0.0f);
		mp.setLooping(true);
		mp.start();
		
	} // onCreate

	protected void onActivityResult(int reqCode, int resCode, Intent data) {
		GameState.Log("OnActivityResult called");
		super.onActivityResult(reqCode, resCode, data);
		scoreNinjaAdapter.onActivityResult(reqCode, resCode, data);
    	return;
	}
	
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		GameState.SetPrefs(this);
	}
	
	protected void onRestoreInstanceState(Bundle inState) {
		super.onRestoreInstanceState(inState);
		GameState.GetPrefs(this);
	}

	/**
	 * Static so the game thread can call it; muting uses volume 0 instead of pausing, so the track
	 * keeps its position.
	 */
	public static void ToggleSound() {
		if (GameState.SoundOn) {
			GameState.SoundOn = false;
			mp.setVolume(0.0f, 0.0f);
		} else {
			GameState.SoundOn = true;
			mp.setVolume(.1f, .1f);
		}
	}

	public static void ToggleVibrate() {
		if (GameState.HapticOn)
			GameState.HapticOn = false;
		else {
			GameState.HapticOn = true;
			// HapticOn is set first because vibrate only buzzes while it is true; the 100 ms buzz
			// confirms that vibration is now on.
			vibrate(100);
		}
	}
	public void EndApp() {
		finish();
	}


	public static int TouchX = -100;
	public static int TouchY;
	public static int Touched = 0;
	public static int TouchedDebounce = 0;
	public static int Touched_old = 0;

	/**
	 * DOWN records the position and sets Touched, MOVE only updates the position, and UP clears
	 * Touched but keeps the last position. The 16 ms sleep throttles how often events are handled
	 * on the UI thread. Returning true consumes the event so that later MOVE and UP events arrive.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		
			case MotionEvent.ACTION_DOWN:
				TouchX = (int) event.getX();
				TouchY = (int) event.getY();
				Touched = 1;
	            GameState.Log("pressed screen at " + TouchX + "," + TouchY);
	            break;
			case MotionEvent.ACTION_UP:
				Touched = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				TouchX = (int) event.getX();
				TouchY = (int) event.getY();
				break;
		}
		try {
			Thread.sleep(16);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return true;
	}
	
	
	public static int ShowAds = 1;
	
    public ScoreNinjaAdapter scoreNinjaAdapter;
    public final static String AppID = "YOUR_SCORENINJA_APP_ID";
    public final static String PrivateKey = "YOUR_SCORENINJA_PRIVATE_KEY";

	public static void UpdateInput() {
		// Gives 1 only on the first frame of a press: with Touched 1 and Touched_old 0, 1 & ~0 =
		// 1; on the next frame 1 & ~1 = 0. It must run once per frame before the getters are read.
		TouchedDebounce = Touched & ~Touched_old;
		Touched_old = Touched;
	}

	public static int GetPressed() {
		return Touched;
	}

	public static int GetPressedDebounce() {
		return TouchedDebounce;
	}

	public static int GetX() {
		return TouchX;
	}

	public static int GetY() {
		return TouchY;
	}
	
	public static float pitch;
	public static float roll;
	public static float yaw;
	
	public static int BG_YOffset;
	private static int BG_YOffset_Pos=0;
	private static int genct = 0;

	/**
	 * genct counts 1, 2, 3 and then resets, so the index advances on every third call; with 30
	 * entries one cycle takes 90 calls.
	 */
	public static void UpdateBG_YOffset() {
		
		genct++;
		if (genct>2) {
			genct=0;
			BG_YOffset_Pos++;
			if (BG_YOffset_Pos>=30) BG_YOffset_Pos=0;
			BG_YOffset = bgoffsets[BG_YOffset_Pos];
		}
			
	}
	/**
	 * The offsets rise from 0 to 6 and fall back, giving a smooth up-and-down bob over one cycle.
	 */
	private static int bgoffsets[] =
	{
   0,0,0,0,1,1,1,2,2,3,
   4,4,5,5,5,6,6,6,6,5,
   5,5,4,4,3,2,2,1,1,1
	};
	
	public static int GetBG_YOffset() {
		return BG_YOffset;
	}
	
	private static Vibrator Vibe;
	private static MediaPlayer mp;

	// vibrate for 30 msec.
	public static void vibrate() {
		vibrate(30);
	}

	// vibrate for specified duration in msec
	public static void vibrate(long duration) {
		// Vibe is assigned in onCreate, so calling this earlier with haptics on would dereference
		// null.
		if (GameState.HapticOn)
			Vibe.vibrate(duration);
	}

	protected void onStart() {
		GameState.Log(">>>> onStart() called");
		super.onStart();
	}

	protected void onRestart() {
		GameState.Log(">>>> onRestart() called");
		super.onRestart();
		mp.start();
	}

	protected void onResume() {
		GameState.Log(">>>> onResume() called");
		super.onResume();
		GameState.GetPrefs(this);
		mp.start();

		// hs_flag drops by one on each resume and stops at zero; onStop clears it outright.
		if (GameState.hs_flag > 0)
			GameState.hs_flag--;
	}

	protected void onPause() {
		GameState.Log(">>>> onPause() called");
		super.onPause();
		
		// Prefs are saved on every pause, so settings persist even if the process is killed
		// afterwards.
		GameState.SetPrefs(this);
		Audio.stopAllSound();
		mp.pause();
	}

	protected void onStop() {
		GameState.Log(">>>> onStop() called");
		super.onStop();
		// Only clears the run flag; the render loop exits after finishing its current frame.
		mUitaView.getThread().setRunning(false);
		mUitaView.BackFromPause = true;
		Audio.stopAllSound();
		mp.pause();
		GameState.hs_flag = 0;
	}

	protected void onDestroy() {
		GameState.Log(">>>> onDestroy() called");
		super.onDestroy();
		Audio.stopAllSound();
		// Once released, the player cannot be used, so the static sound helpers must not be called
		// after this.
		mp.release();
		GameState.SetPrefs(this);
	}
	
	public void ShowScore(int score) {
		scoreNinjaAdapter.show(score);
	}
}
