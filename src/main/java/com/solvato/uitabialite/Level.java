/*
 * Loads a level's tile map and entity placement list from raw resources chosen by
 * GameState.CurLevel, spawns those entities as the scroll position reaches their tile column, and
 * answers tile queries for collision. Load must run first, since it fills LevelDat, NTT_List and
 * NumNTT. Reset and Load both rewind the CurNTT cursor, and CheckGen advances it each call. The
 * snap helpers position an entity against 64-pixel tile edges using GetBlockUnder. Positions are
 * pixels shifted left 8, so a right shift of 14 turns one into a tile index.
 */
package com.solvato.uitabialite;

import android.content.res.Resources;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Level {
	public static nttgen genntt;
	/**
	 * Indexed by entity type minus NTT_BASE, so types 21 to 50 map to a task type for
	 * TaskManager.Add; an entry of -1 spawns nothing.
	 */
	public static final int[] nttgen_tab = {20,21,22,24,26,27,28,29,30,32,
		-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,
		-1,-1,-1,-1,-1,-1,-1,-1,-1,-1
	};
	/**
	 * The map is 144 columns by 11 rows of 64-pixel tiles, stored row by row in LevelDat.
	 */
	public static final int map_tile_width = 144;
	public static final int map_tile_height = 11;
	public static final int SEA_LEVEL_BASE_TILE = 11;
	public static final int NTT_BASE = 21;
	public static class nttgen {
		int type;
		int xpos;
		int ypos;
	}
	public static short LevelDat[] = new short[map_tile_width * map_tile_height];
	public static nttgen[] NTT_List;
	public static int NumNTT;
	public static int CurNTT;
	/**
	 * Entries come in pairs, with the map at index CurLevel*2 and its entity list at CurLevel*2+1.
	 */
	private static final int Levels[] = new int[] {
		R.raw.bia_lmap0_conv,
		R.raw.bia_lmap0_ntt_conv,
		R.raw.bia_lmap1_conv,
		R.raw.bia_lmap1_ntt_conv,
		R.raw.bia_lmap2_conv,
		R.raw.bia_lmap2_ntt_conv,
		R.raw.bia_lmap0_conv,
		R.raw.bia_lmap0_ntt_conv,
		R.raw.bia_lmap0_conv,
		R.raw.bia_lmap0_ntt_conv,
		R.raw.bia_lmap0_conv,
		R.raw.bia_lmap0_ntt_conv,
		R.raw.bia_lmap0_conv,
		R.raw.bia_lmap0_ntt_conv,
		R.raw.bia_lmap0_conv,
		R.raw.bia_lmap0_ntt_conv,
		R.raw.bia_lmap0_conv,
		R.raw.bia_lmap0_ntt_conv,
		R.raw.bia_lmap0_conv,
		R.raw.bia_lmap0_ntt_conv,
		R.raw.bia_lmap0_conv,
		R.raw.bia_lmap0_ntt_conv,
		R.raw.bia_lmap0_conv,
		R.raw.bia_lmap0_ntt_conv,
		R.raw.bia_lmap0_conv,
		R.raw.bia_lmap0_ntt_conv,
		R.raw.bia_lmap0_conv,
		R.raw.bia_lmap0_ntt_conv,
		R.raw.bia_lmap0_conv,
		R.raw.bia_lmap0_ntt_conv,
		R.raw.bia_lmap0_conv,
		R.raw.bia_lmap0_ntt_conv,
		R.raw.bia_lmap0_conv,
		R.raw.bia_lmap0_ntt_conv,
		R.raw.bia_lmap0_conv,
		R.raw.bia_lmap0_ntt_conv,
		R.raw.bia_lmap0_conv,
		R.raw.bia_lmap0_ntt_conv,
		R.raw.bia_lmap0_conv,
		R.raw.bia_lmap0_ntt_conv,
		R.raw.bia_lmap0_conv,
		R.raw.bia_lmap0_ntt_conv,
		R.raw.bia_lmap0_conv,
		R.raw.bia_lmap0_ntt_conv,
		R.raw.bia_lmap0_conv,
		R.raw.bia_lmap0_ntt_conv
	};
	public static void Load() {
		int i;
		Resources res = UitaView.ViewContext.getResources();
        
		try {
			int numshorts = (map_tile_width * map_tile_height);
	    	// Reads exactly 1584 shorts through DataInputStream, so each value is big-endian.
	    	InputStream ins = res.openRawResource(Levels[GameState.CurLevel * 2]);
	    	DataInputStream dins = new DataInputStream(ins);
	    	for (i = 0; i < numshorts; i++) {
	    		LevelDat[i] = dins.readShort();
	    	}
	    	ins.close();
	    	dins.close();
	    	ins = res.openRawResource(Levels[GameState.CurLevel * 2 + 1]);
	    	dins = new DataInputStream(ins);
	    	// The entity file holds a count followed by that many type, x tile, y tile triples.
	    	// Entries of type 21 are tallied into CoinCt_Max.
	    	NumNTT = dins.readShort();
	    	NTT_List = null;
		    NTT_List = new nttgen[NumNTT];
		    GameState.CoinCt = 0;
		    GameState.CoinCt_Max = 0;
		    for (i = 0; i < NumNTT; i++) {
		    	nttgen n = new nttgen();
		    	n.type = dins.readShort();
		    	n.xpos = dins.readShort();
		    	n.ypos = dins.readShort();
		    	NTT_List[i] = n;
		    	if (n.type == 21) GameState.CoinCt_Max++;
		    }
	    	ins.close();
	    	dins.close();
		} catch (IOException e) {
			GameState.Log("File error ");
		}
		
		CurNTT = 0;
		GameState.Log("CoinCt_Max: " + GameState.CoinCt_Max);
	}
	public static void Reset() {
		CurNTT = 0; 
		GameState.World_XPos_Min = 0;
		// This is the largest camera x, in fixed point. For example, 144 tiles * 64 = 9216 pixels
		// of map, minus the screen width, shifted left 8.
		GameState.World_XPos_Max = ((map_tile_width * 64) - GFX.NORMAL_SCR_WIDTH) << 8;
	}
	public static int CheckGen(int max_xpos) {
		int rv = 0;
		// This is the tile column of the scroll position. Entries are taken in list order, and the
		// loop stops at the first one beyond this column.
		int wmx = max_xpos >> 14;
		while (CurNTT < NumNTT) {
			int gtype;
			genntt 	= NTT_List[CurNTT];
			if (genntt.xpos > wmx) break;
			gtype  	= nttgen_tab[genntt.type - NTT_BASE];
			
			if (gtype != -1) {
				TaskManager.Add(gtype);
				// Spawns at the tile's centre: the tile origin plus 32 pixels, which is half a
				// 64-pixel tile.
				GameState.TaskGen.xpos  = (genntt.xpos << 14) + (32 << 8);
				GameState.TaskGen.ypos  = ((genntt.ypos) << 14) + (32 << 8);
				GameState.Log("Generate ntt: " + genntt.type + " @ " + (GameState.TaskGen.xpos >> 8) + "," + (GameState.TaskGen.ypos >> 8));
			}
			CurNTT++;
			GameState.Log("curntt " + CurNTT);
		}
		
		return rv;
	}
	public static int GetBlockUnder(NTT_Base ntt, int xoffset, int yoffset, int water_check) {
		int rv = 0;
		// Points left of the map, above it or below its last row read as empty (0).
		if (ntt.xpos + xoffset < 0) return rv;
		if (ntt.ypos + yoffset < 0) return rv;
		if (ntt.ypos + yoffset >= (map_tile_height << 14)) return rv;
		
		int gx = (ntt.xpos + xoffset) >> 14;
		int gy = (ntt.ypos + yoffset) >> 14;
		
		// Example: a point at pixel (200,100) gives gx = (200<<8)>>14 = 3 and gy = 1, so it reads
		// index 1*144+3 = 147.
		rv = LevelDat[gy * map_tile_width + gx];
		// water tiles only count when explicitly asked for
		if (rv == SEA_LEVEL_BASE_TILE && water_check == 0) rv = 0;
			
		return rv;
	}
	public static int ResetXPos(NTT_Base ntt, int xoffset) {
		int rv = 0;
		// Snaps the right edge down to a 64-pixel boundary. Example: xpos 100 px with xdim 32 px
		// gives a right edge of 132, which rounds to 128, so xpos becomes 96.
		ntt.xpos = (((ntt.xpos + ntt.xdim) >> 8) & ~0x3F) << 8;
		ntt.xpos -= ntt.xdim;
		ntt.xvel = 0;
		
		return rv;
	}
	public static int ResetYPos(NTT_Base ntt) {
		int rv = 0;
		ntt.ypos = (((ntt.ypos + ntt.ydim) >> 8) & ~0x3F) << 8;
		ntt.ypos -= ntt.ydim;
		
		ntt.yvel = 0;
		int b =	Level.GetBlockUnder(ntt,0,0,0);
		// After snapping the bottom edge, if the centre still lies in a solid, non-sea tile, the
		// entity is lifted one whole tile (64 px).
		if (b != SEA_LEVEL_BASE_TILE && b > 0) {
			ntt.ypos -= 64 << 8;
		}
		
		return rv;
	}
	public static boolean CheckOffScreen(NTT_Base ntt) {
		boolean rv = false;
		// Flags an entity more than 256 pixels left of the camera.
		if ((ntt.xpos - GameState.World_XPos) < -(256 << 8)) {
			rv = true;
		}
		return rv;
	}
	public static boolean CheckOffScreenFull(NTT_Base ntt) {
		boolean rv = false;
		int x = ntt.xpos - GameState.World_XPos;
		int y = ntt.ypos - GameState.World_YPos;
		
		// Flags an entity outside a box from -50 to 530 px across and -50 to 370 px down, relative
		// to the camera.
		if (x < -(50 << 8) || x > (530 << 8)) {
			rv = true;
		}
		if (y < -(50 << 8) || y > (370 << 8)) {
			rv = true;
		}
		
		return rv;
	}
	
}
