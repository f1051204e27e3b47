/*
 * A smoke puff that starts small (scale 64) and opaque. Each tick it grows toward scale 256, fades
 * and drifts by xvel, and it removes itself once its life counter, started at Init(16), runs out.
 */
package com.solvato.uitabialite;

public class NTT_StopSmoke extends NTT_Base {

    int updateResult;
    int life;

    NTT_StopSmoke() {
        state = 1;
    }
    
    @Override
    public void Run(final int c) {
        switch( state ) {
            case 1: // Initialise
                state = 2;
                scale = 64;
                alpha = 255 << 8;

                life = Init( 16 );
                fr = Init( Sprite.spr_StopSmoke );
                depth = 24;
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
        Sprite.DrawWorld( this );
    }

    private int Update() {
        int rv = 0;

        life -= Gen.Inter( 256 );
        if( life <= 0 ) {
            rv = 1;
        }

        scale += Gen.Inter( 14 );
        // Growth stops at 256, while life keeps counting down independently.
        if( scale > 256 ) {
            scale = 256;
        }

        // Alpha is not clamped here, so only the life counter decides removal.
        alpha -= Gen.Inter( 3000 );
        xpos += Gen.Inter( xvel );

        return rv;
    }
}
