/*
 * A splash effect that starts at scale 384 and half alpha (128 << 8) at a fixed ypos. Each tick it
 * shrinks, fades and sinks, and it removes itself once the scale goes below zero.
 */
package com.solvato.uitabialite;

public class NTT_Splash extends NTT_Base {

    int updateResult;

    NTT_Splash() {
        state = 1;
    }
    
    @Override
    public void Run(final int c) {
        switch( state ) {
            case 1: // Initialise
                state = 2;
                scale = 384;
                alpha = 128 << 8;
                // This assignment overwrites ypos rather than offsetting it, so only the creator's
                // xpos is kept.
                ypos = Init( 640 );
                fr = Init( Sprite.sprSplash );
                depth = 48;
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

        scale -= Gen.Inter( 16 );
        if( scale < 0 ) {
            scale = 0;
            // The scale is clamped to 0 and rv becomes 1, so Run removes the task instead of
            // drawing it on this tick.
            rv++;
        }

        alpha -= Gen.Inter( 1600 );
        ypos += Gen.Inter( Init( 1 ) );

        return rv;
    }
}
