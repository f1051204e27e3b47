/*
 * Plays the game's sound effects through one SoundPool. Init must run first: it creates the pool
 * and the AudioManager, then loads every effect and maps each game SFX_ constant to the pool's
 * sound ID. The playSound overloads all end in the four-argument form, which reads the current
 * music-stream volume and records the returned stream ID per effect in SFXID. stopSound and
 * stopAllSound later stop those recorded streams.
 */
package com.solvato.uitabialite;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class Audio {
	
	private static SoundPool mSoundPool;
	private static HashMap<Integer, Integer> mSoundPoolMap;
	private static AudioManager  mAudioManager;
	public static float streamVolume;
	private static Context mContext;

	public static final int SFX_Ahoy = 1;
	public static final int SFX_BonusTick = 9;
	public static final int SFX_Footstep = 8;
	public static final int SFX_GetDiamond = 5;
	public static final int SFX_GetHealth = 12;
	public static final int SFX_Hit = 6;
	public static final int SFX_Jump = 13;
	public static final int SFX_LandAhoy = 4;
	public static final int SFX_LetsGo = 2;
	public static final int SFX_Select = 11;
	public static final int SFX_Slide = 3;
	public static final int SFX_Splash = 7;
	public static final int SFX_Yahoo = 10;
	public static final int SFX_Yeah = 15;
	public static final int sfxNUM = 18;
	
	private static int[] SFXID = new int[sfxNUM];
	
	public static void Init(Context theContext){ 

		mContext = theContext;   
		// At most eight streams can sound at once, and effects play on the music stream so the
		// media volume keys govern them.
		mSoundPool = new SoundPool(8, AudioManager.STREAM_MUSIC , 0); 
		mSoundPoolMap = new HashMap<Integer, Integer>(); 
        mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
        
        for(int i=0;i<sfxNUM;i++){SFXID[i]=0;}
     
	    addSound(SFX_Ahoy, R.raw.ahoy);
	    addSound(SFX_LetsGo, R.raw.letsgo);
	    addSound(SFX_Slide, R.raw.slide);
	    addSound(SFX_LandAhoy, R.raw.landahoy);
	    addSound(SFX_GetDiamond, R.raw.bia_getdiamond4);
	    addSound(SFX_Hit, R.raw.bia_hit);
	    addSound(SFX_Splash, R.raw.bia_splash);
	    addSound(SFX_Footstep, R.raw.bia_footstep);
	    addSound(SFX_Yahoo, R.raw.bia_yahoo);
	    addSound(SFX_BonusTick, R.raw.bia_bonustick);
	    addSound(SFX_Select, R.raw.bia_select);
	    addSound(SFX_GetHealth, R.raw.bia_gethealth);
	    addSound(SFX_Jump, R.raw.bia_jump);
	    addSound(SFX_Yeah, R.raw.yeah);
	   

        GameState.Log("***************************");
        GameState.Log("END OF AUDIO SET UP");
        GameState.Log("***************************"); 
	}

	public static void addSound(int index, int SoundID)  
	{ 
		// SoundPool.load returns the pool's own sound ID, so the map translates an SFX_ constant
		// into that ID for play().
		mSoundPoolMap.put(index, mSoundPool.load(mContext, SoundID, 1)); 
	} 
	
	public static int playSound(int index, float freq, int loop, int volume)    
	{ 
		// When sound is off, nothing plays and the caller still gets 1 rather than a real stream
		// ID.
		int cur_streamID=1;

		if(GameState.SoundOn)
		{
			streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Dividing by the stream maximum turns the device volume into the 0 to 1 range
			// SoundPool expects.
			streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

			// The volume argument is a 0 to 256 factor, so 128 halves the level and -1 leaves it
			// unchanged.
			if(volume != -1){streamVolume *= volume; streamVolume/=256;}
			cur_streamID = mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, loop, freq);
			// Only the latest stream per effect is kept, so stopSound stops just the most recent
			// play of a repeated effect.
			SFXID[index] = cur_streamID;
		}
		return cur_streamID;
	} 
	public static int playSound(int index)    
	{ 
		return playSound(index,1f, 0,-1);
	} 
	public static int playSoundLoop(int index)    
	{ 
		// A loop count of -1 makes SoundPool repeat until the stream is stopped.
		return playSound(index,1f, -1,-1);
	} 
	public static int playSound(int index,int volume)    
	{ 
		return playSound(index,1f, 0,volume);
	} 
	
	
	public static void stopSound(int index)    
	{ 
		GameState.Log("Stopping sound: "+index);
		mSoundPool.stop(SFXID[index]); 
	} 
	public static void stopAllSound()    
	{ 
		for(int i=0;i<sfxNUM;i++)
		{
			mSoundPool.stop(SFXID[i]); 
		}
	}

}
