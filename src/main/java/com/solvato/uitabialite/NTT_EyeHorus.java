/*
 * An eye that turns to face the player each frame and periodically spawns a shot aimed along that
 * facing, removing itself once Level reports it off screen.
 */
package com.solvato.uitabialite;

public class NTT_EyeHorus extends NTT_Base
{
	
	int gen_ct;
	
	
	
	int updateResult;
	
	NTT_EyeHorus()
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
				
				fr = Init(Sprite.spr_EyeHorus);
				rot=0;
				scale = 256;
				alpha = Sprite.alphaFULL;
				
				gen_ct = 0;
				
				depth =8;
					break;
			case 2:// Normal
				
				updateResult = Update();	
				if(updateResult== 1)// if off screen
				{					
					TaskManager.Remove(this);
					return;
				}
				
											
				Display();
				break;			
			
		}
	}
	
	private void Display()
	{
		Sprite.DrawWorld(this);	
	}
	
	private int Update()
	{
		int rv = 0;
		
		if(Level.CheckOffScreen(this)== true)
		{
			rv= 1;
		}
		
		// face the player
		rot = MathDCB.GetAngle(this, GameState.BobInfo) << 8;
		
		
		// This counts Update calls, not Gen.Inter time; with the reset below, the first shot comes
		// on the 97th call and then every 97 calls.
		gen_ct ++;		
		
		
		
		if(gen_ct > 96) // fire a shot towards the player
		{
			gen_ct = 0;
			// After Add, the new shot is set up through GameState.TaskGen: it copies this eye's
			// position and facing before SetVelsFromAngle is applied to it with speed 1024.
			TaskManager.Add(TaskManager._NTT_EYEHORUSSHOOT);
			GameState.TaskGen.xpos = xpos;
			GameState.TaskGen.ypos = ypos; 
			GameState.TaskGen.rot = rot;			
			MathDCB.SetVelsFromAngle(GameState.TaskGen, 1024);
			
		}		
		
		
		
		return rv;
	}
	
	
	
}
