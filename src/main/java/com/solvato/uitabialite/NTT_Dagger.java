/*
 * A dagger that spins while swinging up and down about its spawn point, flags a hit on the player
 * on contact and removes itself once Level reports it off screen.
 */
package com.solvato.uitabialite;

public class NTT_Dagger extends NTT_Base
{
	double angle_rad;
	int angle,base_x,base_y,radius,angle_spd,gen_ct,rot_spd;
	int updateResult;
	NTT_Dagger()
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
				
				fr = Init(Sprite.spr_Dagger);
				rot=0;
				scale = 256;
				alpha = Sprite.alphaFULL;

				xdim = Init(16);
				ydim = Init(16);
				
				angle=0;
				angle_spd = Init(8);
				radius = 64*256;
				rot_spd = Init(6);
				// xpos and ypos must already hold the spawn point by the first Run; it becomes the
				// fixed centre of the swing.
				base_x=xpos;
				base_y=ypos;
				depth =40;
				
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
		if(Level.CheckOffScreen(this)== true)
		{
			rv= 1;
		}
		rot += Gen.Inter(rot_spd);// rotate the knife
		angle += Gen.Inter(angle_spd);
		// bob up and down around the start position
		angle_rad = MathDCB.RadFromAngle(angle>>8);
		
		// Position is rebuilt from the base each frame, not accumulated, so the swing cannot
		// drift; with radius 64*256, ypos stays within base_y ± 16384.
		xpos = base_x;
		ypos = base_y+ (int)(Math.sin(angle_rad) * radius);
		if(Sprite.CheckNTT2Bob(this) == true)
		{
			GameState.BobHit = 1;
		}
		return rv;
	}
}
