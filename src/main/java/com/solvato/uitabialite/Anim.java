package com.solvato.uitabialite;

public class Anim {

	public static final int animBobRun = 0;
	public static final int animBobJump = 1;
	public static final int animBobSwim = 2;
	public static final int animScarabShoot = 3;
	public static final int animTorch = 4;
	public static final int animPU_Diamond = 5;
	public static final int animSnake = 6;
	public static final int animIntroRaft = 7;
	public static final int animTrophy = 8;
	public static final int animSnakeR = 9;

	public static int InitAnim(NTT_Base ntt,int animtabindex,int animspd)
	{
		ntt.fr_spd_ct = 0;
		ntt.fr_spd = animspd; //animation speed
		ntt.fr_index = 0;//current sequence position
		
		//Cur Anim Status/Settings
		ntt.fr_tab = AnimTabs[animtabindex];
		// Frame numbers are kept in 8.8 fixed point, so frame 3 is stored as 768.
		ntt.fr = ntt.fr_tab[0]<<8;
		return ntt.fr;
	}
	/**
	 * fr_index is 8.8 fixed point; the integer part indexes fr_tab, and a -1 entry marks the end
	 * of a sequence.
	 */
	public static int UpdateAnim(NTT_Base ntt)//Returns 1 if cycle finished
	{
		int rv = 0;
		
		int gv = Gen.Inter(ntt.fr_spd);
		// Capping the step at 256 means no more than one frame is advanced per update, so the -1
		// terminator can never be jumped over.
		if(gv>256)gv = 256;
		ntt.fr_index += gv;

		//Get Frame Anim
		gv = ntt.fr_tab[ntt.fr_index>>8];
		
		//Check to reset if end sequence
		if(gv == -1)
		{
			// A wrap restarts at frame 0 and drops any fractional remainder, so cycles never carry
			// leftover progress.
			ntt.fr_index = 0;//reset from overflow
			gv = ntt.fr_tab[0];//get first frame of sequence
			
			rv = 1;
		}
		ntt.fr = gv<<8;
		
		return rv;
	}
	
	/**
	 * Each row must end in -1, and row order must match the anim constants above.
	 */
	private static final int[][] AnimTabs = {
		{0,1,2,1,-1},//BobRun
		{3,-1},//BobJump
		{5,6,-1},//BobSwim
		{52,53,54,55,54,53,-1},//Scarab Shoot
		{59,60,61,62,63,64,-1},//Torch
		{69,70,71,72,73,74,74,74,74,74,74,-1},//Diamond Pickup
		{75,76,77,78,79,78,77,76,-1},//Snake
		{90,91,94,-1},//Intro Raft
		{160,161,162,163,164,165,166,167,168,169,170,171,-1},//Trophy
		{80,81,82,83,84,83,82,81,-1},//Snake R
	};


}
