package com.solvato.uitabialite;

/**
 * Top-level state machine: intro ident (1000-1003), title (1-3), fade into play (9-11), level loop
 * (12, 20), game over (30-31) and scores (32-33, 60-61).
 */
public class NTT_Control extends NTT_Base{
	private int genct,backstate;
	private int adcount,dis_val;
	private int scale_spd = 8;
	private int demo_ypos;
	private int ident_scale,ident_ct,t_snd;
	/**
	 * Cleared at the top of state 3 and set by Display, so it must be reset before Display runs
	 * each frame.
	 */
	private int hit_option;// flag to see if an option was selected this frame so the press isn't also taken by the title
	private int sound_fr,haptic_fr;
	NTT_Control()
	{
		demo_ypos = Init(230);
		state = 1000;// intro
	}
	
	@Override
	public void Run(int gen_timer)
	{
		
		switch(state)
		{
			case 1://////////////////////////////////////////////////////////////////////////////// title setup
				dis_val = 0;
				state = 2;
				GameState.FadeActive = 0;
				TaskManager.Add(TaskManager._NTT_FADE);
				break;
			case 2://////////////////////////////////////////////////////////////////////////////// start the title screen
				Gen.FadeToTransparent();
				UitaView.AdsOff();
				AddTitleNTTs();
				adcount = 0; // this is for the timer that enables the AdMob
				state = 3;
			// State 2 falls through into 3 on purpose, so the title is drawn on the same frame it
			// is set up.
			case 3: // main loop for title and instruction pages
				hit_option = 0;
				Display();
				
				// adcount of -1 means the ads have already been turned back on, so the timer
				// stops.
				if(adcount != -1)
				{
					adcount += Gen.Inter(Init(1));// increment timer count for the ads
					if(adcount > Init(1))// when we hit a certain point, turn the ads back on
					{
						adcount = -1;
						UitaView.AdsOn();				
					}
				}
				// hit_option is tested after Display, so a tap on the sound or haptic toggle never
				// also starts the game.
				if(UitaBIALite.GetPressedDebounce() == 1 && hit_option == 0 && GameState.TitleInput == 1)// a press on the background starts the game
				{
					UitaView.AdsOff();
					Audio.playSound(Audio.SFX_LetsGo,96);
					
					genct = 40;
					Gen.FadeToBlack();
					state = 9;
				}
				if(GameState.BackPressed)// when player presses back on title, end game
				{
					GameState.BackPressed = false;
					
					GameState.AppUita.EndApp();
				}
				
				
				break;
			
			// Nothing in the shown code enters state 4; it counts genct down to 0 and then jumps
			// to the reset state.
			case 4:// count down then go to the game ////////////////////////////////////////////////////	
				Display();				
				genct--;
				if(genct == 0)
				{				
					state = 10;
				}
								
				break;
			
			case 9:// fade out
				Display();
				// after fade finished
				if(Gen.FadeIsActive() == false)
				{
					// Clears the title tasks added by AddTitleNTTs plus any static presentation
					// objects before the game starts.
					TaskManager.RemoveByType(TaskManager._NTT_TITLEBOB);
					TaskManager.RemoveByType(TaskManager._NTT_TITLEGO);
					TaskManager.RemoveByType(TaskManager._NTT_STATICPRESOBJECT);

					state = 10;
				}			
				break;	
		
			case 10: //////////////////////////////////////////////////////////////////////// reset game variables
				GameState.ResetGame();
				
				state = 11;
				break;
			
			case 11: //////////////////////////////////////////////////////////////////////// start level
				Level.Load();
				Level.Reset();
									
				TaskManager.Add(TaskManager._NTT_BOB);
				TaskManager.Add(TaskManager._NTT_WORLD);
				TaskManager.Add(TaskManager._NTT_HUD);
				
				Gen.FadeToTransparent();
				
				
				
				// LeaveLevel and LevelFinishing must be cleared before state 12 polls them, or a
				// stale value would end the new level at once.
				GameState.LeaveLevel = 0; // where we use trigger for leaving level to set from the states, this must be cleared each time
				GameState.LevelFinishing = 0;
				state = 12;
				
				break;
			
			case 12: // wait for leave level before fading out
				if(GameState.LeaveLevel != 0)
				{
					Gen.FadeToBlack();
					if(GameState.LeaveLevel == GameState._IslandComplete)//next level
					{
						state = 20;
					}
					else if(GameState.LeaveLevel == GameState._GameOver)// end of game
					{
						state = 30;
					}
				}
				break;
			
			case 20: // fade to next level
				if(Gen.FadeIsActive() == false)// after fade finished
				{
					// All tasks go before the level counter changes, so state 11 reloads into an
					// empty task list.
					TaskManager.RemoveAll();
					GameState.CurLevel++;
					// CurLevel only goes up to 2, so a third level change goes straight to game
					// over.
					if(GameState.CurLevel > 2)// past the last level
					{
						state = 30;
					}
					else
					{
						
						state = 11;
					}
				}
				break;
			
			
			case 30: ////////////////////////////////// game over fade out //////////////////////////////////
				if(Gen.FadeIsActive() == false)// after fade finished
				{			
					// Records are updated only after the fade has finished, so each game over
					// records them just once.
					if(GameState.GameScore > GameState.HighestGameScore)
					{
						GameState.HighestGameScore = GameState.GameScore;
						GameState.NewHighScore = 1;
					}
					if(GameState.CurLevel > GameState.HighestIsland)
					{
						GameState.HighestIsland = GameState.CurLevel;
					}
					TaskManager.RemoveAll();

					UitaView.AdsOn();// in the initial transition to gameover
					
					TaskManager.Add(TaskManager._NTT_GAMEOVER);
					Gen.FadeToTransparent();
					state = 31;
				}
				break;
			
			case 31: //////////////////////////////////////////////////////////////////////// wait for the player to continue from game over
				if(GameState.ContinueFromGameOver == 1)
				{
					Gen.FadeToBlack();
					// hs_flag is set here and cleared in state 33, so state 33 waits for it to be
					// cleared.
					GameState.hs_flag = 1;
					state = 32;
				}
				
				break;
			case 32: /// remove all and go to the score page
				if(Gen.FadeIsActive() == false)// after fade finished
				{		
					TaskManager.RemoveAll();
					UitaView.Scores();
					state = 33;
				}
				break;
			case 33://////////////////////////////// end game to scores
				// Skips straight back to the title when hs_flag is 0 or the score app isn't
				// installed.
				if(GameState.hs_flag!= 0 && GameState.AppUita.scoreNinjaAdapter.isInstalled(GameState.AppUita))
				{
					// keep waiting while the score screen is up
				}
				else
				{
					/// reset game variables
					GameState.hs_flag = 0;
					GameState.Log("Reset control");		
					
					state = 2;
				}
				break;
			case 60:// draw a frame then go to the scores
				Sprite.Draw(Init(Sprite.sprSkyBG),Init(240),Init(160));
				GameState.hs_flag = 1;
				UitaView.Scores();
				state = 61;
				break;
			case 61://////////////////////////////// wait for the scores to be closed
				GameState.Log("hs"+ GameState.hs_flag);
				if(GameState.hs_flag!= 0 && GameState.AppUita.scoreNinjaAdapter.isInstalled(GameState.AppUita))
				{
					// keep waiting while the score screen is up
				}
				else
				{
					/// reset game variables
					GameState.hs_flag = 0;
					GameState.Log("Reset control");		
					
					// Goes back to state 1, not 2, so the title setup runs again after the score
					// page.
					state = 1;
				}
				break;
				
				
			case 1000:////////////////////////////////////////////////////////////////////////////////////////////// Intro effect
				Sprite.LoadIdent();
				ident_ct = 0;
				ident_scale = 0;
				
				state = 1001;
				break;
			case 1001:
				Sprite.DrawIdent(ident_scale);
				// Grows the ident scale by 16 per tick until it reaches 256 (full size), then
				// clamps it there.
				ident_scale += Gen.Inter(16);
				if(ident_scale > 256)
				{
					ident_scale = 256;
					state = 1002;
				}
				break;
			case 1002:
				Sprite.DrawIdent(ident_scale);
				Sprite.Init(UitaView.ViewContext);// load other assets
				state = 1003;
				break;
			case 1003:
				// hold the ident on screen for a while
				Sprite.DrawIdent(ident_scale);
				// ident_ct counts in 1/256 steps, so it holds about 200 ticks before the ident is
				// freed.
				ident_ct += Gen.Inter(256);
				if((ident_ct>>8) > 200)
				{
					
					Sprite.FreeIdent();		
					state = 1;
				}
				break;
				
		}
	}

	/**
	 * Draws the title screen and its two toggles and handles taps on them; a hit sets hit_option.
	 */
	public void Display()
	{
		Sprite.Draw(Init(Sprite.sprSkyBG),Init(240),Init(160));
		sound_fr = (GameState.SoundOn)? Sprite.sprT_SoundOn:Sprite.sprT_SoundOff; // change frame to reflect currently set sound toggle
		haptic_fr = (GameState.HapticOn)? Sprite.sprT_VibrateOn:Sprite.sprT_VibrateOff; // ^ but for haptic state toggle
		Sprite.Draw(Init(sound_fr),Init(48), demo_ypos);
		Sprite.Draw(Init(haptic_fr),Init(432), demo_ypos);
		
		
		// do player touches here
		if(UitaBIALite.GetPressedDebounce() == 1)
		{
			// Example: with a 480-wide screen, option_left is 96 and option_right is 384.
			int option_left = (GFX.scr_width * 20 / 100);// grab the 20th percent
			int option_right = GFX.scr_width - option_left;
			int option_top = GFX.scr_height /2;
			int tx= UitaBIALite.TouchX,ty= UitaBIALite.TouchY;

			
			// Only the lower half of the screen counts: the left 20% toggles sound and the right
			// 20% toggles vibration.
			if(tx < option_left && ty > option_top)
			{
				UitaBIALite.ToggleSound();
				hit_option = 1;// so the press doesn't also start the game
			}
			
			
			else if(tx > option_right && ty > option_top)
			{
				UitaBIALite.ToggleVibrate();
				hit_option = 1;
			}
			
			
			
		}

	}
	
	public void AddTitleClouds()
	{
	}
	
	public void AddTitleNTTs()
	{
		TaskManager.Add(TaskManager._NTT_TITLEBOB);
		TaskManager.Add(TaskManager._NTT_TITLEGO);
		
		GameState.TaskGen.xpos = Init(240);
		GameState.TaskGen.ypos = demo_ypos;
	}

}
