/*
 * Maps the 480x320 reference layout onto the real screen and draws numbers and message text as
 * sprites. SetDisplayMetrics must run before the Adjust methods, because it sets the 8.8 scale
 * factors they multiply by. DisplayVal splits a number into digit sprites centred on a position.
 * DisplayText lays out a message from Data.MesList using the glyph widths that
 * Gen.PrepareProportionalText computes.
 */
package com.solvato.uitabialite;

import android.view.Display;

public class GFX {
	
	public static final int NORMAL_SCR_WIDTH = 480;
	public static final int NORMAL_SCR_HEIGHT = 320;

	public static int scr_width;
	public static int scr_height;

	public static int large_display = 0;
	public static int x_adjust;
	public static int y_adjust;

	public static void SetDisplayMetrics()
	{
		Display d = GameState.AppUita.getWindowManager().getDefaultDisplay();

		scr_width = d.getWidth();
		scr_height = d.getHeight();
		x_adjust = 256;
		y_adjust = 256;

		GameState.Log("width "+scr_width);
		GameState.Log("height "+scr_height);

		large_display = 0;
		if(scr_width != NORMAL_SCR_WIDTH || scr_height != NORMAL_SCR_HEIGHT){
			GameState.Log("Large Screen!");
			large_display = 1;
			// The factors are 8.8 fixed point, where 256 means 1.0. For an 800x480 screen,
			// x_adjust = 800*256/480 = 426 and y_adjust = 384.
			x_adjust = (scr_width*256)/NORMAL_SCR_WIDTH;
			y_adjust = (scr_height*256)/NORMAL_SCR_HEIGHT;
		}
	}
	public static int AdjustMetricH(int val)
	{
		if(large_display!= 0)
		{
			// With x_adjust 426, a width of 100 becomes 100*426/256 = 166.
			val = (val * x_adjust)/256;
		}
		return val;
	}
	public static int AdjustMetricV(int val)
	{
		if(large_display!= 0)
		{
			val = (val * y_adjust)/256;
		}
		return val;
	}
	
	//SCORE DIGITS
	private static int[] digs = new int[9];
	public static void DisplayVal(int val,int xpos,int ypos, int scale, int alpha,int depth,int colour)//fixed ones
	{
		int found_first = 0;
		int div = 100000000;
		int num_dig = 0;
		
		//Get Digits
		if( val==0)
		{
			num_dig = 1;
			digs[0] = 0;
		}
		else
		{
			// Digits are peeled from the 100000000 place downward, so at most nine digits come
			// out. Leading zeros are skipped until found_first is set, while later zeros are kept:
			// 305 yields 3, 0, 5.
			int val_temp = val;
			int cur_dig = 0;
			do
			{
				int cdiv = val_temp/div;
				if(found_first == 0 && cdiv != 0)found_first = 1;
				if(found_first==1)
				{
					digs[cur_dig] = cdiv;
					val_temp = val_temp - (cdiv*div);
					num_dig++;
					cur_dig++;
				}
				div = div/10;
			}while(div != 0);
		}
		
		// Digit spacing scales with the scale argument, so at 256 it is the full ncw of 5120 per
		// digit.
		d_ncw = (ncw*scale)/256;
		//Work out starting position based on centre
		int dx = xpos - (((d_ncw*num_dig))/2);
		int c;			
		for(int i=0;i<num_dig;i++)
		{
			c = digs[i];
			if(colour == 0)
			{
				c += Sprite.sprDig0;
			}
			else
			{
				c += Sprite.sprDig0r;
			}
			// The sprite frame index goes in the upper bits, the same frame<<8 form the animation
			// code stores.
			c = c<<8;
			Sprite.AddSprite(depth,c,dx,ypos,0,scale,alpha);

			//Update position
			dx += d_ncw;
		}

		return;
	}
	public static void DisplayVal(int val,int xpos,int ypos)
	{
		DisplayVal(val,xpos,ypos,256,Sprite.alphaFULL,Sprite._MAX,0);
	}
	public static void DisplayVal(int val,int xpos,int ypos,int cur_colour)
	{
		DisplayVal(val,xpos,ypos,256,Sprite.alphaFULL,Sprite._MAX,cur_colour);
	}

	private static final int ncw = 5120;
	private static int d_ncw;

	public static int DisFPS = 0;
	private static int fps_ct = 0;
	private static int cur_fps = 0;
	public static void DisplayFPS()
	{
		if(DisFPS == 1)
		{
			// The rate is recomputed only every ninth call, which keeps the display readable.
			// interUpdate is 256 at the desired rate, so at 30 desired frames and an interUpdate
			// of 512 it shows 15. A zero interUpdate is treated as 1 to avoid dividing by zero.
			if(fps_ct == 0)
			{
				int ciu = Sprite.interUpdate;
				if(ciu == 0)ciu = 1;
				cur_fps = ((int)UitaView.DESIRED_FRAMES_PER_SECOND*256)/ciu;
			}
			DisplayVal(cur_fps,0x14000,0x13400);
			if(fps_ct < 8)fps_ct++;else fps_ct = 0;
		}
	}
	public static void DisplayText(int str_index,int dx,int dy,int centered,int scale,int alpha)
	{
		Gen.PrepareProportionalText(Data.MesList[str_index]);

		int tw = Gen._T_TotalWidth*scale;
		// Widths are multiplied by scale, so centring subtracts half of the scaled total.
		if(centered == 1){dx -= (tw/2);}
		for(int i=0;i<Gen._T_Num;i++)
		{
			int c = Gen._T_Spr[i];
			int w = Gen._T_Wid[i]*scale;
			
			if(c != -1)
			{
				// Each glyph is placed at the middle of its cell, half its width in. A -1 entry is
				// a character with no sprite, and it only advances the pen.
				dx += (w/2);
				Sprite.AddSprite(Sprite._MAX,c<<8,dx,dy,0,scale,alpha);
				dx += (w/2);
			}
			else
			{
				dx += w;
			}
		}
		
	}

}
