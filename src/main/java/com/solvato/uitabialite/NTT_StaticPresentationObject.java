/*
 * A presentation sprite that waits for a delay and then fades in to an alpha ceiling. Update
 * always returns 0, so the task never removes itself. The creator is expected to set fr, extra1
 * (delay), extra2 (draw path) and extra3 (ceiling) before the first Run, because state 1 reads
 * them.
 */
package com.solvato.uitabialite;

public class NTT_StaticPresentationObject extends NTT_Base {

    int updateResult;
    int dis_type;
    int life;
    int delay;
    int max_alpha;

    NTT_StaticPresentationObject() {
        state = 1;
    }
    
    @Override
    public void Run(final int c) {
        switch( state ) {
            case 1: // Initialise
                state = 2;
                scale = 256;
                rot = 0;

                alpha = 0;
                Anim.InitAnim( this, fr, 96 );
                depth = Sprite._MAX;

                delay = extra1;
                dis_type = extra2;

                // When extra2 == 0, the ceiling is full alpha (65280), extra3 is ignored and the
                // sprite is drawn through DrawWorld. Any other value uses extra3 as the ceiling
                // and draws through AddSprite.
                max_alpha = extra2 == 0 ? (255 << 8) : extra3;
            break;
            case 2: // Update & draw

                if( delay > 0 ) {
                    // While the delay is still positive, neither Update nor Display runs, so
                    // nothing is drawn and the animation stays at its start.
                    delay -= Gen.Inter( Init( 1 ) );
                } else {
                    updateResult = Update();
                    if( updateResult == 1 ) {
                        TaskManager.Remove( this );
                    } else {
                        Display();
                    }
                }
            break;
        }
    }
    
    private void Display() {
        if( dis_type == 0 ) {
            Sprite.DrawWorld( this );
        } else {
            Sprite.AddSprite( depth, fr, xpos, ypos, 0, scale, alpha );
        }
    }

    private int Update() {
        int rv = 0;

        Anim.UpdateAnim( this );

        if( alpha < max_alpha ) {
            alpha += Gen.Inter( Init( 8 ) );
            // The clamp stops the last step from overshooting the ceiling. If the ceiling is 0 or
            // below, alpha never rises.
            if( alpha > max_alpha ) {
                alpha = max_alpha;
            }
        }

        return rv;
    }
}
