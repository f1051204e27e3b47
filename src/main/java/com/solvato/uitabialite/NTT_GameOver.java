/*
 * Runs the game-over screen: two animated objects cross it while the background and a tile strip
 * scroll, then a panel slides in and cycles through four fading pages of score and island results.
 * Nothing of the panel is drawn until the fade-in ends. Once every game-over object has left, a
 * touch-to-try-again prompt flashes, and a press sets GameState.ContinueFromGameOver for the
 * controller, which fades out and removes this task.
 */
package com.solvato.uitabialite;

public class NTT_GameOver extends NTT_Base
{
	        
    int updateResult;
    /**
     * dis_flag turns on once the fade-in ends and gates both panel drawing and dis_ct;
     * continue_flag turns on once all game-over objects are gone.
     */
    int dis_flag,dis_ct,dis_mode,continue_flag;
    int object_flag;
    int tpos,tpos_xvel;

    

    
	NTT_GameOver()
	{
		state = 1;// go to logic
	}
	

	@Override
	public void Run(int gen_timer)
	{
		switch(state)
		{
			case 1:// first time
            	scale = 256;
				rot=0;
				alpha = Sprite.alphaFULL;
				depth = Sprite._MAX;
				
				xpos = 0;
				ypos = Init(-200);
				
            	// Each game-over object adds World_XPos and World_YPos to its position when its
            	// delay ends, and World_XPos advances every Update to drive the background scroll.
            	GameState.World_XPos = 0;
                GameState.World_YPos = Init(384);
                
                tpos = 0;
                tpos_xvel = Init(-2);
                
                GameState.ContinueFromGameOver = 0;
                
                dis_flag = 0;
				
				
				// Both branches spawn the same two objects in swapped roles: the first starts at
				// once, and the second waits extra1 before starting and is larger and faster.
				if(GameState.NewHighScore == 0)// no new high score
				{				
				
					TaskManager.Add(TaskManager._NTT_GAMEOVEROBJECT);
					GameState.TaskGen.fr = Anim.animBobRun;
					GameState.TaskGen.xpos = Init(-32);
					GameState.TaskGen.ypos = Init(238);
					GameState.TaskGen.xvel = Init(6);
					GameState.TaskGen.extra1 = 0;
					GameState.TaskGen.scale = 256;
					
					TaskManager.Add(TaskManager._NTT_GAMEOVEROBJECT);
					GameState.TaskGen.fr = Anim.animSnakeR;
					GameState.TaskGen.xpos = Init(-32);
					GameState.TaskGen.ypos = Init(244);
					GameState.TaskGen.xvel = Init(8);
					GameState.TaskGen.extra1 = Init(64);
					GameState.TaskGen.scale = 384;
				}
				else// new high score
				{
					TaskManager.Add(TaskManager._NTT_GAMEOVEROBJECT);
					GameState.TaskGen.fr = Anim.animSnakeR;
					GameState.TaskGen.xpos = Init(-32);
					GameState.TaskGen.ypos = Init(248);
					GameState.TaskGen.xvel = Init(6);
					GameState.TaskGen.extra1 = 0;
					GameState.TaskGen.scale = 256;
					
					TaskManager.Add(TaskManager._NTT_GAMEOVEROBJECT);
					GameState.TaskGen.fr = Anim.animBobRun;
					GameState.TaskGen.xpos = Init(-32);
					GameState.TaskGen.ypos = Init(232);
					GameState.TaskGen.xvel = Init(8);
					GameState.TaskGen.extra1 = Init(64);
					GameState.TaskGen.scale = 320;
					
				}
				   

                
                object_flag = 0;
				
                continue_flag = 0;
				state = 2;
				break;
			case 2:// Normal
				
				updateResult = Update();	
				if(updateResult== 1)// player pressed to continue
				{					
					GameState.ContinueFromGameOver = 1;// tell control we want to continue	
					
					state = 3;

					return;
				}
				Display();
				break;
			// This keeps animating while the controller fades to black; the controller then
			// removes every task, this one included.
			case 3:// wait for fade out
				Update();
				Display();
				break;//
			
		}
	}
	
	private void Display()
	{	
        // The background moves at a quarter of World_XPos and, after the >>8, wraps every 480.
        int bpos = GameState.World_XPos >> 2;
        Sprite.DrawBG((bpos>>8) % 480);
		// tpos>>8 masked to 0..63 gives a repeating offset; for example, 70 gives 6, so the nine
		// tiles, Init(64) apart, start at Init(6)-Init(32).
		int wx = tpos>>8;
		wx = Init(wx &0x3F);
		wx -= Init(32);
		int i;
		for(i=0;i<9;i++)// several across
		{
			Sprite.AddSprite(0,Init(Sprite.sprT_GameOverTile),wx,Init(300) ,0,256,Sprite.alphaFULL);
			wx+= Init(64);
		}
		
		if(dis_flag == 1)
		{
			
			int wy = ypos + Init(144);
			Sprite.AddSprite(0,Init(Sprite.spr_OutroBG),Init(236),wy , 0, 256,0x5000);// shadow

			// do our current score
			GFX.DisplayText(Data.mes_GameOver,Init(240), ypos + Init(48),1, 384,Sprite.alphaFULL);
			int message =0;
			
			switch (dis_mode)
			{
				case 0:
					if (GameState.NewHighScore == 0)
					{
						message = Data.mes_YourScore;
					} else
					{
						message = Data.mes_NewHighScore;// new high score
					}


					GFX.DisplayText(message, Init(240), ypos + Init(120), 1, 256, alpha);
					GFX.DisplayVal(GameState.GameScore, Init(248), ypos + Init(170),
							320, alpha, Sprite._MAX, 0);
					break;
				case 1://  current island
					GFX.DisplayText(Data.mes_YouReached, Init(240), ypos + Init(120), 1, 256, alpha);
					// CurLevel*2+1 goes in the argument that other calls fill with a Data.mes_
					// constant; CurLevel 1 gives 3.
					GFX.DisplayText(GameState.CurLevel * 2 + 1, Init(240), ypos + Init(170), 1, 256, alpha);
					break;
				case 2:// highest score

					GFX.DisplayText(Data.mes_TopScore, Init(240), ypos + Init(120), 1, 256, alpha);
					GFX.DisplayVal(GameState.HighestGameScore, Init(248), ypos + Init(170), 320, alpha, Sprite._MAX, 0);
					break;
				case 3:// highest island

					GFX.DisplayText(Data.mes_TopIsland, Init(240), ypos + Init(120), 1, 256, alpha);
					GFX.DisplayText(GameState.HighestIsland * 2 + 1, Init(240), ypos + Init(170), 1, 256, alpha);
					break;
			}

			// The prompt shows for 24 of every 32 ticks of dis_ct>>8, which makes it flash.
			if((continue_flag == 1) && (((dis_ct>>8) & 31) < 24))// flash the continue message
			{
			
				GFX.DisplayText(Data.mes_TouchToTryAgain,Init(240), ypos + Init(240),1, 192,Sprite.alphaFULL);

			}
			
			
			
		}// dis flag
		
	}
	
	private int Update()
	{
		int rv = 0;
		
		if(dis_flag == 1)
		{
			dis_ct += Gen.Inter(Init(1));// global counter, to flash the press to continue once done
			
		}
		
		int tick = (dis_ct>>8) % 240;// position in the 240 tick display cycle

		
		
		// each page fades in, holds, then fades out
		if(tick < 80) // first bracket
		{
			// Pages run on a 240-tick cycle: ticks 0-79 show page 0, 80-119 page 1, 120-199 page 2
			// and 200-239 page 3. Each page ramps alpha from 0 to 7 over its first 8 ticks, holds
			// it at 7, then ramps down over its last 8; for example, tick 75 gives 79-75 = 4.
			dis_mode=0;
			
			if(tick<= 7)
			{
				alpha = tick;
			}
			else if(tick<= 71)
			{
				alpha = 7;
			}
			else
			{
				alpha = 79 - tick;
			}					
		}
		else if(tick < 120)
		{
			dis_mode = 1;
			
			if(tick<= 87)
			{
				alpha = tick-80;
			}
			else if(tick <= 111)
			{
				alpha = 7;
			}
			else
			{
				alpha = 119 - tick;
			}	
			
			
		}
		else if(tick <200)
		{
			dis_mode= 2;
			
			
			if(tick<= 127)
			{
				alpha = tick -120;
			}
			else if(tick<= 191)
			{
				alpha = 7;
			}
			else
			{
				alpha = 199 - tick;
			}	
			
		}
		else
		{
			dis_mode= 3;
			
			
			if(tick<= 207)
			{
				alpha = tick - 200;
			}
			else if(tick<= 231)
			{
				alpha = 7;
			}
			else
			{
				alpha = 239 - tick;
			}	
			
		}
		// The 0-7 level becomes the draw alpha by shifting, so the full level 7 gives 57344.
		alpha = alpha << 13;
		
		
		
    	// The panel slides down from Init(-200) by Init(4) per Update, a fixed step not scaled by
    	// Gen.Inter, and is clamped at 0; all panel text is placed relative to ypos.
    	if(ypos < Init(0) && dis_flag == 1)
    	{
    		ypos += Init(4);
    		if(ypos> Init(0))
    		{
    			ypos = Init(0);
    			
    			
    			
    		}
    	}
        GameState.World_XPos += Gen.Inter(Init(2));
        // Continue is only allowed once every game over object has left the screen.
        if(continue_flag == 0 && TaskManager.IsRunning(TaskManager._NTT_GAMEOVEROBJECT) == 0)// once all the game over objects are gone
        {
        	continue_flag = 1;
        	object_flag = 1;
 
        }

        
        // tpos_xvel starts at Init(-2) and rises by Gen.Inter(16) until clamped at 0, so the tile
        // strip eases to a stop.
        if(object_flag == 1)// slow the scrolling to a stop
        {
            tpos_xvel += Gen.Inter(16);
            if(tpos_xvel> 0)
            {
            	tpos_xvel = 0;
            }
        }
        tpos += Gen.Inter(tpos_xvel);
       
		// A press only counts after continue_flag is set, so touches made while the objects cross
		// are ignored.
		if(continue_flag == 1 && UitaBIALite.GetPressedDebounce() == 1)
		{
			Audio.playSound(Audio.SFX_Select,128);
			rv =1; // continue
		}
		// dis_flag is set only after the controller's fade-in finishes; until then dis_ct stays 0
		// and Display draws no panel.
		if(dis_flag == 0 && (Gen.FadeIsActive() == false))
		{
			dis_flag = 1;// allow display routines
		}
		return rv;
	}

}
