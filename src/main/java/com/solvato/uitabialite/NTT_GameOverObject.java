package com.solvato.uitabialite;

public class NTT_GameOverObject extends NTT_Base {
	
	int updateResult,delay;
	
	NTT_GameOverObject()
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
				
				rot=0;
				alpha = Sprite.alphaFULL;
				
				// fr has to be set by the spawner before this first run, since it picks the
				// animation.
				Anim.InitAnim(this, fr, 96);// start the animation
				
				depth = Sprite._MAX;
				
				delay = extra1;
				
				break;
			case 2:// wait for the start delay
				// delay comes from extra1 and counts down in Init(1) steps; the object stays
				// hidden while it waits.
				if(delay >0)
				{
					delay -= Gen.Inter(Init(1));
					return;
				}
				else// place relative to the world
				{
					// The spawn position is turned into world space only after the delay, using
					// the scroll at that moment.
					xpos += GameState.World_XPos;
					 ypos += GameState.World_YPos;
				
					state = 3;
					
				}
				break;
			case 3:// Normal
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
		
		xpos += Gen.Inter(xvel);		
		ypos += Gen.Inter(yvel);
		Anim.UpdateAnim(this);
		if(Level.CheckOffScreenFull(this)== true)
		{
			
			rv= 1;
		}
		return rv;
	}
}
