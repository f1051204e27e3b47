package com.solvato.uitabialite;

public class NTT_Hud extends NTT_Base
{
	/**
	 * Hidden position; the offset slides between this and 0.
	 */
	private final int HUD_OFFSET_INACTIVE =Init(-80);// hide off screen

	int updateResult;


	NTT_Hud()
	{
			state = 1;// go to logic
	}
	
	
	@Override
	public void Run(int gen_timer)
	{
		switch(state)
		{
			case 1:// first time
				state = 2;
				
				// NTT_Comm[cHudActive] is the show/hide flag; 0 slides the HUD out and anything else
				// slides it in.
				GameState.NTT_Comm[GameState.cHudActive] = 0;// hud comm flag - start hidden
				GameState.Hud_DisOffset = HUD_OFFSET_INACTIVE;
				
				
				TaskManager.Add(TaskManager._NTT_HUD_TCHEST);
				TaskManager.Add(TaskManager._NTT_HUD_HEALTH);
							
				GameState.ScoreColour = 0;
									
					
				break;
			case 2:// update
				Update();
				break;
			
		}
	}


	private void Update()
	{
		if(GameState.NTT_Comm[GameState.cHudActive]== 0)// if we're trying to off screen, do so here
		{
			if(GameState.Hud_DisOffset > HUD_OFFSET_INACTIVE)// when we are not off screen
			{
				// Moves 4 px per frame and clamps, so the offset always stays between
				// HUD_OFFSET_INACTIVE and 0.
				GameState.Hud_DisOffset -= Gen.Inter(Init(4));// move off screen
				
				if(GameState.Hud_DisOffset < HUD_OFFSET_INACTIVE)
				{
					GameState.Hud_DisOffset = HUD_OFFSET_INACTIVE;// in case we went too far
				}
			}

		}
		else // if we should be on screen, move on screen
		{
			if(GameState.Hud_DisOffset < 0)// when we are off screen
			{
				GameState.Hud_DisOffset += Gen.Inter(Init(4));// move on screen
				
				if(GameState.Hud_DisOffset > 0)
				{
					GameState.Hud_DisOffset = 0;// in case we went too far
				}
			}
		}
		
	}
}
