/*
 * Renders the world and resets its scroll state. State 1 zeroes the shared world and target scroll
 * positions and the level-finishing flag. After that, each tick Update advances the sea animation
 * and calls Level.CheckGen ahead of the view, then Display draws the backdrop and the visible
 * window of Level.LevelDat tiles, 64 pixels per tile. Sea tiles get a sprite animated through
 * sea_tab, plus an extra edge sprite wherever the tile to their left is not sea.
 */
package com.solvato.uitabialite;

public class NTT_World extends NTT_Base {

    private int bpos;  // background scroll position
    private int drift_xpos;
    private final int[] sea_tab = new int[]{ 42, 45, 46, 45, 42, 43, 44, 43 };
    private int sea_anim_pos = 0;

    NTT_World() {
        state = 1;
    }

    @Override
    public void Run( final int c) {

        switch( state ) {
            case 1 :

                // Initiate variables
                GameState.World_XPos = 0;
                GameState.World_YPos = 0;
                GameState.Tgt_World_XPos = 0;
                GameState.Tgt_World_YPos = 0;
                GameState.LevelFinishing = 0;
                drift_xpos = 0;
                rot = 0;

                 state = 2;
            break;

            case 2:
                // Update & draw

                Update();
                Display();
            break;
        }
    }
    
    private void Display() {

        // World positions carry 8 fractional bits, so wx and wy are whole pixels. Subtracting the
        // sub-tile offset (wx & 0x3f) lets tiles scroll smoothly, and the +32 shifts every draw by
        // half a tile.
        int wx = GameState.World_XPos >> 8;
        int wy = GameState.World_YPos >> 8;
        int upd_x = Init(64);
        int upd_y = Init(64);
        int disx = Init( -(wx & 0x3f) );
        disx += Init( 32 );
        int disx_bak = disx;
        int disy = Init( -(wy & 0x3f) );
        disy += Init( 32 );

        // tbase is the LevelDat index of the top-left visible tile: row wy / 64 times the map
        // width, plus column wx / 64. For example, wx = 200 gives column 3 and offset 8, so disx
        // starts from -8 + 32 = 24.
        int tbase = (wy >> 6) * Level.map_tile_width;
        tbase += wx >> 6;

        // Num of blocks to loop through
        int numx,numy;
        int dx = (wx & 0x3f);

        // numx rises from 8 to 9 once the horizontal offset passes 32, and numy rises from 5 to 6
        // whenever wy is not a multiple of 64.
        if( dx <= 32 ) {
            numx = 8;
        } else {
            numx = 9;
        }
        if( (wy & 0x3f) == 0 ) {
            numy = 5;
        }
        else {
            numy = 6;
        }

        // The backdrop scrolls at one eighth of World_XPos in whole pixels and wraps at 480.
        // World_XPos 256000 gives 256000 >> 3 >> 8 = 125.
        bpos = GameState.World_XPos >> 3;
        bpos >>= 8;
        bpos %= 480;
        Sprite.DrawBG( bpos );

        int base_x = wx >> 6;
        int t;
        int tbase_bak = tbase;
        for( int y=0; y<numy; y++ ) {
            disx = disx_bak;
            tbase = tbase_bak;

            for( int x=0; x<numx; x++ ) {
                t = Level.LevelDat[tbase];
                
                if( t != 0 ) {
                    if( t != Level.SEA_LEVEL_BASE_TILE ) {
                        Sprite.Draw( Init( (Sprite.sprT_1 + t) - 1 ), disx, disy, 0 );
                    } else {
                        // The whole part of the phase plus the absolute tile column, masked to
                        // 0–7, indexes sea_tab. Neighbouring sea tiles are therefore one step
                        // apart in the cycle.
                        int sea_base = (sea_anim_pos >> 8);
                        sea_base += (base_x + x);
                        sea_base &= 7;
                        sea_base = sea_tab[sea_base];

                        Sprite.AddSprite( 64, Init( sea_base ), disx, disy + (10 << 8), 0, 256, 3 << 14 );
                        // Checks the tile just left of this one. If that tile is not sea, an edge
                        // sprite is added Init(40) further left.
                        if( Level.LevelDat[tbase - 1] != Level.SEA_LEVEL_BASE_TILE ) {
                            Sprite.AddSprite( 64, Init( Sprite.spr_SeaOverTile ), disx - Init( 40 ), disy + (10 << 8), 0, 256, 3 << 14 );
                        }
                    }
                }

                tbase++;
                disx += upd_x;
            }

            tbase_bak += Level.map_tile_width;
            disy += upd_y;
        }
    }

    private int Update() {
        int rv = 0;

        // The phase wraps at 0x800 = 2048, which is eight whole steps of 256, one for each entry
        // in sea_tab.
        sea_anim_pos += Gen.Inter( 24 * 4 );
        sea_anim_pos &= 0x7ff;

        // Level.CheckGen is passed a point Init(512) past World_XPos, so it works ahead of the
        // view's left edge.
        Level.CheckGen( GameState.World_XPos + Init( 512 ) );

        return rv;
    }
}
