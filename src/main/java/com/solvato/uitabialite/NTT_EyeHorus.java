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
		int cAngle = MathDCB.GetAngle(this, GameState.BobInfo);
		cAngle = cAngle << 8;
		rot = cAngle;
		
		
		// The shot timer counts frames, not Gen.Inter time, so a shot comes every 97 frames.
		gen_ct ++;		
		
		
		
		if(gen_ct > 96) // fire a shot towards the player
		{
			gen_ct = 0;
			TaskManager.Add(TaskManager._NTT_EYEHORUSSHOOT);
			GameState.TaskGen.xpos = xpos;
			GameState.TaskGen.ypos = ypos; 
			GameState.TaskGen.rot = rot;			
			// The velocity is taken from the rot just copied, so the shot travels the way the eye
			// faces.
			MathDCB.SetVelsFromAngle(GameState.TaskGen, ((int)(1024*1)));
			
		}		
		
		
		
		return rv;
	}
	
	
	
}
