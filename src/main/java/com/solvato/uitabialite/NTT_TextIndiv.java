/*
 * A single glyph that Run drives through states. State 1 reads type and delay and looks up the
 * starting scale and alpha. State 2 waits out the delay, and state 3 eases scale down to 256 and
 * alpha up to 65280. Once GameState.NTT_Comm[cRemoveText] is 1, state 4 fades the glyph and
 * removes it when alpha goes below zero.
 */
package com.solvato.uitabialite;

/**
 A single text character spawned by NTT_Text.
 */

public class NTT_TextIndiv extends NTT_Base {

    int updateResult;
    int delay;
    int type;

    // Pairs of starting scale and alpha per type
    final int[] type_data = new int[]{ 256, 255 << 8, 256, 0, 768, 0 };

    NTT_TextIndiv() {
        state = 1;
    }
    
    @Override
    public void Run(final int c) {
        switch( state ) {
            case 1: // Initialise
                state = 2;

                type = extra0;
                delay = extra1;

                scale = type_data[ type * 2 ];
                alpha = type_data[ (type * 2) + 1 ];
            // There is no break, so state 1 falls through and the delay check also runs on the
            // first tick.
            case 2:
                // Type 0 skips the wait, although the delay is still decremented this tick.
                if( type == 0 ) {
                    state = 3;
                }

                delay -= Gen.Inter( 256 );
                if( delay <= 0 ) {
                    state = 3;
                }
            break;
            case 3: // Update & draw
                updateResult = Update();
                // Display still runs on the tick the fade is triggered, and state 4 takes over
                // from the next tick.
                if( updateResult == 1 ) {
                    state = 4;
                }
                Display();
            break;
            case 4:
                alpha -= Gen.Inter( 20 << 8 );
                if( alpha < 0 ) {
                    TaskManager.Remove( this );
                } else {
                    Display();
                }
            break;
        }
    }
    
    private void Display() {
        Sprite.AddSprite( Sprite._MAX, fr, xpos, ypos, 0, scale, alpha );
    }

    private int Update() {
        int rv = 0;

        if( scale > 256 ) {
            // Only type 2 starts above 256, so only it shrinks here, clamped so it settles exactly
            // at 256.
            scale -= Gen.Inter( 32 );
            if( scale < 256 ) {
                scale = 256;
            }
        }

        if( alpha < (255 << 8) ) {
            alpha += Gen.Inter( 12 << 8 );
            if( alpha > ( 255 << 8 ) ) {
                alpha = 255 << 8;
            }
        }

        if( GameState.NTT_Comm[GameState.cRemoveText] == 1 ) {
            rv = 1;
        }

        return rv;
    }
}
