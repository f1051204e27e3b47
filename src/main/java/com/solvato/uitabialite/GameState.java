/*
 * Holds the game's global state as static fields shared by all other classes: level, score,
 * health, world scroll, fade progress and flags passed between entities. It persists the high
 * score, the highest island and the sound and haptic settings in a private SharedPreferences file.
 * ResetGame sets up a fresh run, and CheckBack hands the back-press flag to a single reader.
 */
package com.solvato.uitabialite;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class GameState {

	public static boolean SoundOn = true;
	public static boolean HapticOn = true;
	public static boolean BackPressed= false;
	/**
	 * Set when a new high score is reached; the game code outside this file reads it.
	 */
	public static int hs_flag = 0;
	public static int BobHit = 0;
	
	public static UitaBIALite AppUita;//Class Reference


	public static int CurLevel = 0;//Game begins on Island 1
	
	
	public static NTT_Base TaskGen;
	public static int ScoreColour = 0;
	public static int rxo,ryo;
	

	public static final int _IslandComplete = 1;
	public static final int _GameOver = 2;
	public static int LeaveLevel;
	
	public static int PirateX,PirateXVel;
	public static int PirateY,PirateYVel;
	public static int CoinCt = 0;
	public static int CoinCt_Max = 0;
	public static int GameScore = 0;
	public static int NewHighScore = 0;
	
	public static void ResetGame()
	{
		CurLevel = 0;
		GameScore = 0;
		TrophiesGained = 0;
		// A new run starts with two health points.
		BobHealth = 2;
		
		NewHighScore = 0;
	}

	public static void Init()
	{
	}
	
	public static int BobHealth;
	public static int BobInvunCt = 0;
	public static int Distance = 0;
	public static int DistanceRecord = 0;
	public static int TrophiesGained = 0;
	public static int ContinueFromGameOver = 0;
	
	public static int World_XPos;
	public static int World_YPos;
	public static int World_XPos_Max;
	public static int World_XPos_Min;
	public static int Tgt_World_XPos;
	public static int Tgt_World_YPos;
	public static int LevelBonus;
	
	public static int Hud_DisOffset;

	private static int[] tc_x = new int[6];
	private static int[] tc_y = new int[6];
	private static int[] tc_scale = new int[6];

	public static final int cCoinToChest = 0;
	public static final int cHealthUp = 1;
	public static final int cHealthDown = 2;
	public static final int cRemoveText = 3;
	public static final int cRaftTrackBob = 4;
	public static final int cHudActive = 5;
	public static final int cBobOutro = 6;
	public static final int cBobDie = 7;
	
	/**
	 * A slot array of entity messages indexed by the c* constants above. It has ten slots, of
	 * which eight have names.
	 */
	public static final int[] NTT_Comm = new int[10];
	public static NTT_Base BobInfo;
	
	public static int HighestGameScore = 0;
	public static int HighestIsland = 0;
	public static int TitleInput = 0;

	//Fade
	public static int TgtFadePos = 0;
	/**
	 * FadePos moves toward TgtFadePos while FadeActive is 1. Gen.FadeToBlack and
	 * Gen.FadeToTransparent set all three fields.
	 */
	public static int FadePos = 0;
	public static int FadeActive = 0;
	
	public static int LevelFinishing = 0;
	public static int BackType = 0;

	public static int DisLog = 0;
	public static void Log(String ls)
	{
		// Output appears under the DEBUG tag only when DisLog is 1, so logging is off by default.
		if(DisLog == 1)
		Log.v("DEBUG", ls);
	}
	
	public static void GetPrefs(Context context)
	{
		Log("GetPrefs()");
		SharedPreferences userprefs = context.getSharedPreferences("UitaBIALitePrefs",Context.MODE_PRIVATE);
		// A first run has no stored values, so it gets zero records and sound and haptics on.
		HighestGameScore = userprefs.getInt("HighScore", 0);
		HighestIsland = userprefs.getInt("HighIsland", 0);

		SoundOn = userprefs.getBoolean("Sound", true);
		HapticOn = userprefs.getBoolean("Haptic", true);
		
	}
	public static void SetPrefs(Context context)
	{
		Log("SetPrefs()");
		SharedPreferences userprefs = context.getSharedPreferences("UitaBIALitePrefs",Context.MODE_PRIVATE);
        SharedPreferences.Editor prefeditor = userprefs.edit();
        
        prefeditor.putInt("HighScore", HighestGameScore);
        prefeditor.putInt("HighIsland", HighestIsland);
        prefeditor.putBoolean("Sound", SoundOn);
        prefeditor.putBoolean("Haptic", HapticOn);

        // commit writes synchronously, so the values are stored on disk once this returns.
        prefeditor.commit();
        
        
	}
	
	public static boolean CheckBack()
	{
		boolean rv = BackPressed;
		// Reading clears the flag, so a single back press is seen by only one caller.
		BackPressed = false;
		return rv;
	}
	

	
	
}
