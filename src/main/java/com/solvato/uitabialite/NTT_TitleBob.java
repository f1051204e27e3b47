/*
 * A title-screen sprite that starts invisible at a fixed position and at scale 4 << 8 (1024).
 * After a short delay, each tick it shrinks toward 224 while fading in. On the tick the shrink
 * lands it plays the Ahoy sound, sets GameState.TitleInput to 1 and moves to state 3. In state 3
 * it keeps updating and drawing and never removes itself.
 */
package com.solvato.uitabialite;

public class NTT_TitleBob extends NTT_Base {

    int updateResult;
    int delay;
    int life;

    NTT_TitleBob() {
        state = 1;
    }
    
    @Override
    public void Run(final int c) {
        switch( state ) {
            case 1: // Initialise
                state = 2;
                xpos = Init(0x00F0);
                ypos = Init(0x0060);
                scale = 4 << 8;
                alpha = 0;
                depth = Sprite._MAX;
                fr = Init( Sprite.sprT_Flag );

                delay = Init( 8 );
                // TitleInput stays 0 until the shrink completes, and is then set to 1 only on the
                // move to state 3.
                GameState.TitleInput = 0;
            break;
            case 2: // Update & draw
                if( delay > 0 ) {
                    delay -= Gen.Inter( Init( 1 ) );
                } else {
                    // Display also runs on the transition tick, so the sprite is drawn without a
                    // gap.
                    if( Update() == 1 ) {
                        Audio.playSound(Audio.SFX_Ahoy, 96);
                        GameState.TitleInput = 1;
                        state = 3;
                    }
                    Display();
                }
            break;
            case 3:
                Update();
                Display();
            break;
        }
    }
    
    private void Display() {
        Sprite.AddSprite( depth, fr, xpos, ypos, 0, scale, alpha );
    }

    private int Update() {
        // Return 1 = shrink done

        int rv = 0;

        int tgt_scale = 224;
        if( scale > tgt_scale ) {
            scale -= Gen.Inter( 64 );
            if( scale <= tgt_scale ) {
                scale = tgt_scale;
                // rv is 1 only on the tick the scale first reaches 224. After that the test scale
                // > tgt_scale fails, so Update returns 0 in state 3 and the sound cannot repeat.
                rv = 1;
            }
        }

        int tgt_alpha = 255 << 8;
        if( alpha < tgt_alpha ) {
            // The fade runs independently of the shrink and can still be rising after the scale
            // has settled.
            alpha += Gen.Inter( Init( 16 ) );
            if( alpha > tgt_alpha ) {
                alpha = tgt_alpha;
            }
        }

        return rv;
    }
}
