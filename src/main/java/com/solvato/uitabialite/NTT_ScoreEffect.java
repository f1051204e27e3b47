/*
 * A floating score popup. On its first tick it adds the value held in xdim to the game score. Each
 * later tick it counts life down from Init(12) and rises, and it draws xdim as a number at its
 * world position minus the world scroll until life reaches zero.
 */
package com.solvato.uitabialite;

public class NTT_ScoreEffect extends NTT_Base{

    int updateResult;
    int life;

    NTT_ScoreEffect() {
        state = 1;
    }
    
    @Override
    public void Run(final int c) {
        switch( state ) {
            case 1: // Initialise
                state = 2;
                scale = 128;
                alpha = 255 << 8;
                life = Init( 12 );
                // Here xdim holds the points value, not a size. It is added once only, because
                // state has already moved to 2.
                Gen.AddToGameScore( xdim );
            break;
            case 2: // Update & draw
                updateResult = Update();
                if( updateResult == 1 ) {
                    TaskManager.Remove( this );
                } else {
                    Display();
                }
            break;
        }
    }
    
    private void Display() {
        GFX.DisplayVal( xdim, xpos - GameState.World_XPos, ypos - GameState.World_YPos, scale, 255 << 8, 0, 0 );
    }

    private int Update() {
        int rv = 0;

        life -= Gen.Inter( 256 );
        if( life <= 0 ) {
            rv = 1;
        }

        // The popup climbs each tick while life counts down, and the removal tick skips the draw.
        ypos -= Gen.Inter( 512 );

        return rv;
    }
}
