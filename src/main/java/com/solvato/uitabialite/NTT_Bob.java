/*
 * The player character runs as a state machine driven by Run. State 1 sets up, states 10–11 ride
 * the intro raft, state 2 is normal play, state 4 is the death fall, state 5 idles, and states
 * 20–24 play the level outro. During play, Update applies auto-running, gravity, sea and tile
 * collisions and jump input. SetWorldPos then moves the camera after Bob, and its result decides
 * game over or outro. The constructor publishes the instance through GameState.BobInfo. Other
 * tasks talk to it through GameState.NTT_Comm flags.
 */
package com.solvato.uitabialite;

public class NTT_Bob extends NTT_Base {
	int sfx_flag;
	private int gv;
	private int jump_ct;
	private int in_water;
	private int bob_wait;
	private int smoke_ct;
	private int show_level_info;
	private int Max_XSpd;
	public int move_x;
	public int move_y;
	public int hit_x;
	public int hit_y;
	public int ty;
	int stop_offset;
	int stop_offset_display;
	public int prev_hit_y;
	
	public int ypos_bak;
	int outro_x;
	int angle_spd;
	int angle;
	int radius;
	int base_y;
	int base_x;
	double angle_rad;
	private int blockLeft = 0;
	private int blockRight = 0;
	private int blockBelowLeft = 0;
	private int blockBelow = 0;
	private int blockBelowRight = 0;
	private int blockWater = 0;
	private int blockCenter = 0;
	NTT_Bob() {
		state = 1;
		Max_XSpd = Init(7);
		GameState.BobInfo = this;
	}
	@Override
	public void Run(int delta) {
		switch (state) {
		case 1: 
			Anim.InitAnim(this,Anim.animBobRun,96);
			xpos 	= Init(128);
			stop_offset = 0;
			stop_offset_display = 0;
			ypos 	= Init(620);
			xvel	= Init(2);
			yvel 	= Init(1);
			prev_hit_y = 0;
			rot 	= 0;
			scale 	= 256;
			alpha 	= Sprite.alphaFULL;
			depth 	= 32;
			xdim 	= Init(32);
			ydim 	= Init(32);
			jump_ct = 0;
			in_water = 0;
			bob_wait = 0;
			smoke_ct = 0;
			GameState.BobHit 			= 0;
			GameState.BobInvunCt 		= 0;
			GameState.CoinCt 			= 0;
			GameState.NTT_Comm[GameState.cBobOutro] 		= 0;
			GameState.NTT_Comm[GameState.cBobDie] 		= 0;
			
			state = 10;
			break;
		case 2:
			
			gv = Update();	
			
			// When Update reports a wall hit, the animation frame is held.
			if (gv != 1) Anim.UpdateAnim(this);
			
			if (GameState.NTT_Comm[GameState.cBobDie] == 1) {
				yvel = Init(-16);
				GameState.NTT_Comm[GameState.cHudActive] = 0;
				Anim.InitAnim(this,Anim.animBobJump,96);
				state = 4;
			}
			gv = SetWorldPos();
			// A result of 2 means Bob fell more than 32 px behind the camera's left edge. A result
			// of 1 means the camera is pinned at its maximum, and once Bob runs 150 px past that
			// point the outro starts.
			if (gv == 2) {
				GameState.LeaveLevel = GameState._GameOver;
				GameState.NTT_Comm[GameState.cHudActive] = 0;
				Audio.playSound(Audio.SFX_Hit);
				state = 5;
			} else if (gv == 1){
				if (xpos > (GameState.World_XPos_Max + Init(150))) {
					state = 20;
				}
			}
			Display();
			break;
		case 4:
			// The death fall ignores tiles and ends only when Bob leaves the padded screen box.
			xpos += Gen.Inter(xvel);
			yvel += Gen.Inter(360);
			if (yvel > Init(14)) yvel = Init(14);
			ypos += Gen.Inter(yvel);
			Display();
			if (Level.CheckOffScreenFull(this)) {
				GameState.LeaveLevel = GameState._GameOver;
				state = 5;
			}
			break;
		case 5: 
			break;
		case 10:	
			xpos 			= Init(0);
			show_level_info = 0;
			angle 			= 0;
			angle_spd 		= Init(8);
			radius			= Init(8);
			base_x 			= xpos;
			base_y 			= ypos;
			
			TaskManager.Add(TaskManager._NTT_INTRORAFT);
			state 			= 11;
		// Case 10 has no break, so the first intro frame runs in the same call.
		case 11:
			if (UpdateIntro() == 1) {
				yvel = Init(-16);
				jump_ct++;
				GameState.NTT_Comm[GameState.cRaftTrackBob] = 0;
				GameState.NTT_Comm[GameState.cHudActive] = 1;
				
				depth 	= 32;
				state = 2;
			}
			SetWorldPos();
			Display();
			break;
		case 20: 
			GameState.LevelFinishing = 1;
			GameState.NTT_Comm[GameState.cHudActive] = 0;
			TaskManager.Add(TaskManager._NTT_LEVELOUTRO);
			state = 21;
		// Case 20 falls through. While LevelFinishing is 1, Update only decelerates Bob, so he
		// slides to a stop and then shows the winning frame.
		case 21:
			Update();
			
			if (xvel == 0) {
				fr = Init(Sprite.sprPirateWinning);
				state = 22;
			}
			
			Display();
			break;
		case 22:
			// Waits for another task to set cBobOutro, then runs 140 px, jumps, and finishes after
			// 64 px more.
			if (GameState.NTT_Comm[GameState.cBobOutro] == 1) {
				Anim.InitAnim(this,Anim.animBobRun,96);
				xvel 	= Max_XSpd; 
				outro_x = xpos + Init(140);
				state = 23;
			}
			Display();
			break;
		case 23:
			Anim.UpdateAnim(this);
			xpos += Gen.Inter(xvel);
			if (xpos > outro_x) {
				Anim.InitAnim(this,Anim.animBobJump,0);
				yvel = Init(-16);
				state = 24;
			}	
			Display();
			break;
		case 24:
			xpos += Gen.Inter(xvel);
			yvel += Gen.Inter(360);
			ypos += Gen.Inter(yvel);
			if (xpos > outro_x + Init(64)) {
				GameState.LeaveLevel = GameState._IslandComplete;
			}
			Display();
			break;
		default:
			break;
		}
	}
	public int Update() {
		int rv = 0;
		
		move_x = 1;
		move_y = 1;
		
		hit_x = 0;
		hit_y = 0;
		
		if (GameState.BobHit == 1) {
			GameState.BobHit = 0;
			// A hit while invulnerable is ignored. Setting jump_ct to 99 blocks jumping until a
			// landing resets it. Invulnerability follows only when health was at least 2.
			if (GameState.BobInvunCt == 0) {
				jump_ct = 99;
				xvel = 0;
				yvel = Init(-8);
				Audio.playSound(Audio.SFX_Hit);
				UitaBIALite.vibrate(32);
				if (GameState.BobHealth >= 2) GameState.BobInvunCt = Init(64);
				GameState.NTT_Comm[GameState.cHealthDown] = 1;
			}
		}
		
		if (in_water == 0 && bob_wait == 0) {
			xvel += Gen.Inter(128);
		}
		if (xvel > Max_XSpd) xvel = Max_XSpd;
		
		if (bob_wait == 1 || GameState.LevelFinishing == 1) {
			xvel -= Gen.Inter(192);
			if (xvel < 0) xvel = 0;
			if (xvel > Init(5)) {
				if (smoke_ct == 0) Audio.playSound(Audio.SFX_Slide);
				smoke_ct -= Gen.Inter(256);
				// Smoke is spawned only on frames where the integer part of the countdown is odd,
				// so puffs are spaced out.
				if (((smoke_ct >> 8) & 1) == 1) {
					TaskManager.Add(TaskManager._NTT_STOPSMOKE);
					GameState.TaskGen.xpos = xpos + (8 << 8);
					GameState.TaskGen.ypos = ypos + (28 << 8);
					GameState.TaskGen.xvel = Init(2);
				}
			}
		}
		
		xpos += Gen.Inter(xvel);
		yvel += Gen.Inter(360);
		// Fall speed is capped at 14 px per step.
		if (yvel > Init(14)) yvel = Init(14);
		ypos += Gen.Inter(yvel);
		
		SetCollInfo();
	
		// Entering a sea tile while falling cuts speed to a quarter and starts swimming. in_water
		// clears whenever Bob is not on a sea tile while falling.
		if (blockWater == Level.SEA_LEVEL_BASE_TILE && yvel > 0) {
			if (in_water == 0) {
				in_water 	= 1;
				xvel 		= Max_XSpd / 4;
				Anim.InitAnim(this,Anim.animBobSwim,32);
				Audio.playSound(Audio.SFX_Splash);
				TaskManager.Add(TaskManager._NTT_SPLASH);
				GameState.TaskGen.xpos = xpos ;
				GameState.TaskGen.ypos = ypos;
			}
		}
		else {
			in_water = 0;
		}
		
		// If only the lower-right corner is in a tile, Bob counts as hitting a wall rather than
		// landing. This stops him landing on a ledge he has only clipped.
		if (blockBelowRight > 0 && (blockBelowLeft == 0 && blockBelow == 0) && yvel > 0) {
			hit_x = 1;
		} else {
			if (blockRight > 0) hit_x = 1;
			if (blockBelowLeft > 0 || (blockBelow > 0 && yvel > 0)) hit_y = 1;
		}
		// When Bob is already embedded in a tile, or his left side is blocked, all collision is
		// ignored, so he passes through instead of snapping.
		if ((hit_x == 1 && blockCenter != 0) || blockLeft != 0) {
			hit_x = 0;
			hit_y = 0;
			prev_hit_y = 0;
		}
		if (hit_x == 1) {
			Level.ResetXPos(this,0);
			rv = 1;
		}
		if (hit_y == 1) {
			Level.ResetYPos(this);
			jump_ct = 0;
		}
		if (xpos > Init(17000)) {
			xpos = Init(0);
			ypos = Init(0);
			xvel = Init(4);
			yvel = 0;
		}
		// Pixel row 672 acts as a floor even where no tile is present.
		if (ypos > Init(672)) {
			ypos = Init(672);
			hit_y = 1;
			jump_ct = 0;
			yvel = 0;
		}
		if (yvel < 0) {
			Anim.InitAnim(this,Anim.animBobJump,0);
		} else {
			// Only the frame of landing, out of the water, spawns dust and plays the footstep.
			if (prev_hit_y == 0 && hit_y == 1 && in_water == 0) {
				TaskManager.Add(TaskManager._NTT_STOPSMOKE);
				GameState.TaskGen.xpos = xpos + (8 << 8);
				GameState.TaskGen.ypos = ypos + (28 << 8);
				GameState.TaskGen.xvel = 0;
				Audio.playSound(Audio.SFX_Footstep,64);
				Anim.InitAnim(this,Anim.animBobRun,96);
			}
			prev_hit_y = hit_y;
		}
		
		bob_wait = 0;
		if (GameState.LevelFinishing == 0 && GameState.LeaveLevel == 0) {
			if (UitaBIALite.GetPressedDebounce() == 1) {
				// jump_ct below 2 allows a second jump in mid-air, and landing resets it.
				if (jump_ct < 2) {
					Audio.playSound(Audio.SFX_Jump, 32);
					yvel = Init(-16);
					jump_ct++;
				}
			} else {
				smoke_ct = 0;
			}
		}
		
		if (bob_wait != 1) {
			// Scores half the pixel speed (xvel >> 9) each update.
			Gen.AddToGameScore(xvel >> 9);
		}
		
		if (GameState.LevelFinishing == 0 && xvel == 0) {
			Gen.AddToGameScore(Gen.Inter(-10));
			// While Bob stands still, stop_offset grows. SetWorldPos adds it to the camera, so Bob
			// drifts left on screen toward the game-over edge until he moves again.
			stop_offset += Gen.Inter(Init(3));
			stop_offset_display = 1;
		} else {
			stop_offset -= Gen.Inter(Init(3));
			if (stop_offset < 0) stop_offset = 0;
			stop_offset_display = 0;
		}
		
		return rv;
	}
	public int SetWorldPos() {
		int rv = 0;
		// The camera sits 140 px left of Bob, is clamped to 0 through World_XPos_Max, and returns
		// 1 when pinned at the maximum.
		GameState.World_XPos = xpos - Init(140);
		
		GameState.World_XPos += stop_offset;
		
		if (GameState.World_XPos < 0) GameState.World_XPos = 0;
		if (GameState.World_XPos > GameState.World_XPos_Max) {
			GameState.World_XPos = GameState.World_XPos_Max;
			rv = 1;
		}
		GameState.World_YPos = ypos - Init(128);
		if (GameState.World_YPos <= 0) {
			GameState.World_YPos = 0;
		}
		// Vertical camera limit is 6 tiles of 64 px, which is 384 px.
		int max_ypos = Init(6) * 64;
		if (GameState.World_YPos > max_ypos) {
			GameState.World_YPos = max_ypos;
		}
		
		if ((xpos - GameState.World_XPos) < Init(-32)) {
			rv = 2;
		}
		return rv;
	}
	public void Display() {
		int xpos_bak = 0;
		int dis_flg = 1;
		if (GameState.BobInvunCt != 0) {
			GameState.BobInvunCt -= Gen.Inter(256);
			if (GameState.BobInvunCt <= 0) GameState.BobInvunCt = 0;
			// While invulnerable, Bob is drawn only when bit 1 of the countdown's integer part is
			// set, which makes him blink.
			if (((GameState.BobInvunCt >> 8) & 2) == 2) dis_flg = 1;
			else dis_flg = 0;
		}
		if (dis_flg == 1) {
			// In water, the sprite is drawn 8 px left, and xpos is restored so physics is
			// unaffected.
			if (in_water == 1) {
				xpos_bak = xpos;
				xpos -= Init(8);
			}
			Sprite.DrawWorld(this);
			if (in_water == 1) {
				xpos = xpos_bak;
			}
		}
		if (stop_offset != 0 && stop_offset_display == 1) {
			// The jump prompt flashes on both sides only after Bob has stopped.
			if ((Gen.GetGenCt() &  8) == 8) {
				GFX.DisplayText(Data.mes_Jump, Init(438), Init(280), 1,128, Sprite.alphaHALF);
				GFX.DisplayText(Data.mes_Jump, Init(42), Init(280), 1,128, Sprite.alphaHALF);
			}
		}
			
	}
	public void SetCollInfo() {
		// Side probes sit at centre height, xdim left and right. Below probes add ydim. Only the
		// centre water probe counts sea tiles.
		blockLeft = Level.GetBlockUnder(this,-xdim,     0,0);
		blockRight = Level.GetBlockUnder(this, xdim,    0,0); 
		blockBelowLeft = Level.GetBlockUnder(this,-xdim,ydim,0); 
		blockBelow = Level.GetBlockUnder(this, 0,ydim,0); 
		blockBelowRight = Level.GetBlockUnder(this, xdim,ydim,0);
		blockWater = Level.GetBlockUnder(this,0,0,1); 
		blockCenter = Level.GetBlockUnder(this, 0,0,0);
	}
	public int UpdateIntro() {
		int rv = 0;
		
		xpos += Gen.Inter(Init(6));
		angle += Gen.Inter(angle_spd);
		// Bob bobs on a sine of radius 8 px around base_y while advancing 6 px per step.
		angle_rad = MathDCB.RadFromAngle(angle >> 8);
		
		ypos = base_y + (int)(Math.sin(angle_rad) * radius);
		
		// Crossing 200 px once replaces any text tasks with the level's two lines, CurLevel*2 and
		// the next one.
		if (xpos > Init(200) && show_level_info == 0) {
			show_level_info  = 1;
			TaskManager.RemoveByType(TaskManager._NTT_TEXT);
			TaskManager.RemoveByType(TaskManager._NTT_TEXTINDIV);
			int k = GameState.CurLevel * 2;
			TaskManager.Add(TaskManager._NTT_TEXT);
			GameState.TaskGen.xpos	= Init(240);
			GameState.TaskGen.ypos	= Init(100);
			GameState.TaskGen.extra0	= k;
			GameState.TaskGen.extra1 	= 2;
			GameState.TaskGen.extra2 	= 0;
			TaskManager.Add(TaskManager._NTT_TEXT);
			GameState.TaskGen.xpos	= Init(240);
			GameState.TaskGen.ypos	= Init(160);
			GameState.TaskGen.extra0	= k + 1;
			GameState.TaskGen.extra1 	= 2;
			GameState.TaskGen.extra2 	= 0;
			Audio.playSound(Audio.SFX_LandAhoy,96);
		}
		// At 984 px the intro ends, returning 1 so state 11 makes Bob jump into play.
		if (xpos > Init(984)) {
			xpos = Init(984);
			rv = 1;
		}
		
		return rv;
	}
}
