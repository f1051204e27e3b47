/*
 * Provides the game's frame-rate-independent motion and text helpers. Inter scales per-frame
 * amounts by Sprite.interUpdate, an 8.8 factor. The counter, ToTarget and the fade helpers all use
 * it, but UpdateToTargetLinear adds its stored velocities unscaled. SetToTargetLinearVels must run
 * before UpdateToTargetLinear to load the velocities and target into the entity.
 * PrepareProportionalText fills the shared _T_ arrays that GFX.DisplayText reads immediately
 * afterwards.
 */
package com.solvato.uitabialite;

public class Gen {

	private static int _GenCt = 0;

	public static int Inter(int ival)
	{
		// With an interUpdate of 512, a slow frame, Inter(100) returns 200, so movement per second
		// stays the same.
		return (Sprite.interUpdate*ival)>>8;
	}


	public static void UpdateGenCt()
	{
		_GenCt+=Inter(256);
	}
	public static int GetGenCt()
	{
		// The counter grows by 256 per nominal frame, so the whole part counts frames.
		return _GenCt>>8;
	}
	
	public static boolean ToTarget(NTT_Base ntt,int tgt_x,int tgt_y,int div,int buffer)
	{
		boolean rv = false;
		
		int xdiff = tgt_x - ntt.xpos;
		int ydiff = tgt_y - ntt.ypos;

		// Each call moves 1/div of the remaining distance, an easing motion that slows near the
		// target.
		xdiff/=div;
		ydiff/=div;

		// Step sizes from -768 to -1 become -1024, and steps from 256 to 1023 become 1024, so
		// movement never crawls. For example, a distance of 6400 with div 8 gives 800, which is
		// raised to 1024. Steps from 1 to 255 stay as they are.
		if(xdiff>>8 < 0)
		{
			if(xdiff>>8 > -4)
			{
				xdiff = -1024;
			}
		}
		if(xdiff>>8 > 0)
		{
			if(xdiff>>8 < 4)
			{
				xdiff = 1024;
			}
		}

		if(ydiff>>8 < 0)
		{
			if(ydiff>>8 > -4)
			{
				ydiff = -1024;
			}
		}
		if(ydiff>>8 > 0)
		{
			if(ydiff>>8 < 4)
			{
				ydiff = 1024;
			}
		}

		ntt.xpos += Inter(xdiff);
		ntt.ypos += Inter(ydiff);
		
		// Passing the target on either axis snaps both axes onto it and reports arrival.
		if((xdiff > 0 && ntt.xpos >= tgt_x) || (xdiff < 0 && ntt.xpos <= tgt_x) || (ydiff > 0 && ntt.ypos >= tgt_y) || (ydiff < 0 && ntt.ypos <= tgt_y))
		{
			rv = true;
			ntt.xpos = tgt_x;
			ntt.ypos = tgt_y;
		}
		
		return rv;
	}

	
	public static boolean SetToTargetLinearVels(NTT_Base ntt,int tgt_x,int tgt_y,int div)
	{
		boolean rv = true;

		int xdiff = tgt_x - ntt.xpos;
		int ydiff = tgt_y - ntt.ypos;
		
		xdiff/=div;
		ydiff/=div;
		
		// When both per-step components are under one whole unit (±255), the entity is treated as
		// already there: it returns false and leaves its velocity and target untouched.
		if((xdiff<=255 && xdiff >=-255) && (ydiff<=255 && ydiff >=-255) )
		{
			rv = false;
		}
		else
		{
			ntt.xvel = xdiff;
			ntt.yvel = ydiff;
			ntt.tgt_xpos = tgt_x;
			ntt.tgt_ypos = tgt_y;
		}

		return rv;
	}
	public static boolean UpdateToTargetLinear(NTT_Base ntt)
	{
		boolean rv = false;
		
		int gv = 0;
		ntt.xpos += ntt.xvel;
		ntt.ypos += ntt.yvel;
		
		// The test uses >= when the velocity is zero, so an axis that is already at its target
		// counts as reached at once.
		if((ntt.xvel >= 0 && ntt.xpos >= ntt.tgt_xpos) || (ntt.xvel < 0 && ntt.xpos < ntt.tgt_xpos)	)
		{
			ntt.xpos = ntt.tgt_xpos;
			gv+=1;
		}
		
		if((ntt.yvel >= 0 && ntt.ypos >= ntt.tgt_ypos) || (ntt.yvel < 0 && ntt.ypos < ntt.tgt_ypos)	)
		{
			ntt.ypos = ntt.tgt_ypos;
			gv+=1;
		}
		
		// The method returns true only after both axes have been clamped to the target in this
		// call.
		if(gv==2)rv = true;
		
		return rv;
	}
	
	
	public static void FadeToBlack()
	{
		GameState.FadeActive = 1;
		GameState.FadePos = 0;
		// Fade positions run from 0 to alphaFULL, alpha in 8.8 fixed point.
		GameState.TgtFadePos = Sprite.alphaFULL;
	}
	public static void FadeToTransparent()
	{
		GameState.FadeActive = 1;
		GameState.FadePos = Sprite.alphaFULL;
		GameState.TgtFadePos = 0;
	}
	public static boolean FadeIsActive()
	{
		if(GameState.FadeActive == 1)return true;else return false;
	}

	//Proportional Text
	public static int _T_Num;
	public static int[] _T_Spr = new int[64];
	public static int[] _T_Wid = new int[64];
	public static int _T_TotalWidth;
	public static final int SPC_Width = 16;
	public static void PrepareProportionalText(String t)
	{
		_T_Num = t.length();
		// Text is cut to 64 characters to fit the fixed arrays.
		if( _T_Num > 64)
		{
			_T_Num = 64;
		}
		
		_T_TotalWidth = 0;
		for(int i=0;i<_T_Num;i++)
		{
			char ct = t.charAt(i);
			_T_Spr[i] = Sprite.GetCharSpr(ct);
			if(_T_Spr[i] != -1)
			{
				// Characters without a sprite (-1), such as spaces, take SPC_Width.
				_T_Wid[i] = Sprite.GetSprWidth(_T_Spr[i])-2;//Reduced for tighter spacings
			}
			else
			{
				_T_Wid[i] = SPC_Width;
			}
			
			_T_TotalWidth += _T_Wid[i];
			
		}
	}
	
	
	public static void AddToGameScore(int score)
	{
		GameState.GameScore += score;
		// The score never goes below zero. A negative change sets ScoreColour to 1, which the
		// digit drawing uses to pick the alternate digit sprites.
		if(GameState.GameScore <0)GameState.GameScore = 0;
		GameState.ScoreColour = 0;
		if(score <0)GameState.ScoreColour = 1;
	}


}
