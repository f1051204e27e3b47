/*
 * Base record for game entities: fixed-point position, size, velocity and rotation, animation
 * fields, and four general extras. Subclasses override Run, which is called with the frame delta.
 */
package com.solvato.uitabialite;

public class NTT_Base {
	public int TaskType;
	public int state;
	public int xpos;
	public int ypos;
	public int xdim;
	public int ydim;
	public int xvel;
	public int yvel;
	public int tgt_xpos;
	public int tgt_ypos;
	public int rot;
	public int rotvel;
	public int scale;
	public int alpha;
	public int depth;
	public int fr;
	
	public int fr_index;	
	public int[] fr_tab;
	public int fr_spd;
	public int fr_spd_ct;
	
	public int extra0;
	public int extra1;
	public int extra2;
	public int extra3;
	NTT_Base() {
		state = 0;
		
	}
	public void Run(int delta) {}
	public int Init(int val) {
		return (val << 8);
	}
	public int GeometricProgression(int orig, int gp) {
		if (gp != 0) {
			int gv = Gen.Inter(gp);
			gv += 256;
			// Scales orig by 1 + Gen.Inter(gp)/256. If rounding leaves it unchanged, it is forced
			// one unit in gp's direction so small values keep changing.
			int rv = ((orig * (gv)) >> 8);
			if (rv == orig) {
				if (gp > 0) rv++;
				else rv--;
			}
			orig = rv;
		}
		return orig;
	}
}
