/*
 * A shot that flies straight at the xvel and yvel its spawner gave it, spinning and growing from
 * quarter to full size, flags a hit on the player on contact and removes itself once fully off
 * screen.
 */
package com.solvato.uitabialite;

public class NTT_EyeHorusShoot extends NTT_Base
{

	int updateResult,scale_up = 4;

	NTT_EyeHorusShoot()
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
				scale = 256;
				// The second assignment wins: scale starts at 64 and grows by Gen.Inter(4) per
				// frame, clamped at 256.
				scale = 64;
				alpha = Sprite.alphaFULL;
				fr = Init(Sprite.spr_EyeHorusShoot);

				xdim = Init(14);
				ydim = Init(14);
				
				depth =48;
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
		Sprite.DrawWorld(this);	
	}
	
	private int Update()
	{
		int rv = 0;
		
		if(Level.CheckOffScreenFull(this)== true)
		{
			rv= 1;
		}
		rot += Gen.Inter(1024);
		xpos += Gen.Inter(xvel);
		ypos += Gen.Inter(yvel);
		
		// grow up to full size
		scale = scale + Gen.Inter(scale_up);
		if(scale >= 256)
		{
			scale = 256;
		}
		
		
		if(Sprite.CheckNTT2Bob(this) == true)
		{
			GameState.BobHit = 1;
		}

		return rv;
	}
}
