/*
 * A sprite effect that starts at scale 128 and full alpha. Each tick it grows by 4% and fades, and
 * it removes itself once alpha reaches zero.
 */
package com.solvato.uitabialite;

public class NTT_TitleButton extends NTT_Base {

    int updateResult;
    int delay;
    int life;

    NTT_TitleButton() {
        state = 1;
    }
    
    @Override
    public void Run(final int c) {
        switch( state ) {
            case 1: // Initialise
                state = 2;
                scale = 128;
                alpha = 255 << 8;
                fr = Init( Sprite.spr_Trophy5 );
                depth = Sprite._MAX;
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

        // Integer growth: 128 * 104 / 100 = 133, then 138, then 143. The scale keeps growing for
        // as long as the task lives.
        scale = (scale * 104) / 100;

        if( alpha > 0 ) {
            // Removal comes once alpha reaches zero. If alpha starts at 0, it is never removed.
            alpha -= Gen.Inter( Init( 8 ) );
            // Alpha is clamped to 0 and rv is set to 1, so Run removes the task without a final
            // draw.
            if( alpha <= 0 ) {
                alpha = 0;
                rv = 1;
            }
        }

        return rv;
    }
}
