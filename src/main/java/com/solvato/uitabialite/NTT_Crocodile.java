package com.solvato.uitabialite;

public class NTT_Crocodile extends NTT_Base
{	
	private int updateResult;
	private int direction;
	NTT_Crocodile()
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
				
				// The frame set here is overwritten every frame by Display from direction.
				fr = Init(Sprite.spr_CrocodileR);
				rot=0;
				scale = 256;
				alpha = Sprite.alphaFULL;
								
				ypos -= Init(20);
				xdim = Init(47);
				ydim = Init(8);
				
				// Random extra speed of up to 511, in 1/256 units, on top of the base rightward
				// speed.
				xvel = Init(2)+(int)(Math.random()*512);
				yvel=0;
				direction=1;

				depth =8;
					break;
			case 2:// Normal sequence
				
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
		// direction 0 uses spr_CrocodileL and direction 1 uses spr_CrocodileR, so direction must stay 0
		// or 1.
		fr = Init(direction +Sprite.spr_CrocodileL);
		Sprite.DrawWorld(this);	
	}
	
	private int Update()
	{
		int rv = 0;
		int blocked=0;
		xpos += Gen.Inter(xvel);
		if(direction==0)// L
		{
			if(Level.GetBlockUnder(this,-xdim,0,0)!= 0) 
			{
				blocked =1;
			}
		}		
		else // R
		{
			if(Level.GetBlockUnder(this,xdim,0,0)!= 0)
			{
				blocked =1;
			}
		}
		
		// turn around when blocked
		if(blocked==1)
		{
			// The direction flips and the velocity sign flips together, which keeps the sprite and
			// the motion in step.
			direction=1-direction;
			xvel=-xvel;
			
		}

		if(Level.CheckOffScreen(this)== true)
		{
			rv= 1;
		}
		
		// touching the crocodile hurts the player
		if(Sprite.CheckNTT2Bob(this) == true)
		{
			GameState.BobHit = 1;
		}

		return rv;
	}
	
	
}
