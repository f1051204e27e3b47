/*
 * A title-screen element whose Update cycles with Gen.GetGenCt() % 80. For counts 0–39 it shows
 * the sprite in fr, and for 40–79 it shows the top-score label and GameState.HighestGameScore.
 * Each half fades in, holds and fades out.
 */
package com.solvato.uitabialite;

public class NTT_TitleGo extends NTT_Base {

    int tick;
    int delay;
    int dis_mode;
    int life;

    NTT_TitleGo() {
        state = 1;
    }
    
    @Override
    public void Run(final int c) {
        switch( state ) {
            case 1: // Initialise
                state = 2;
                fr = Init( Sprite.sprT_Go );
                scale = 256;
                alpha = 255 << 8;
                depth = Sprite._MAX;

                delay = Init( 0 );
            break;
            case 2: // Update & draw
                if( delay > 0 ) {
                    delay -= Gen.Inter( Init( 1 ) );
                } else {
                    if( Update() == 1 ) {
                        Audio.playSound(Audio.SFX_Ahoy, 96);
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
        
        if( dis_mode == 0 ) {
            Sprite.AddSprite( depth, fr, xpos, ypos, 0, scale, alpha );
        } else {
            // dis_mode is set by Update before Display runs, so the drawing always matches the
            // current half of the cycle.
            GFX.DisplayText( Data.mes_TopScore, xpos, ypos - Init(26), 1, 192, alpha );
            GFX.DisplayVal( GameState.HighestGameScore, xpos + Init(8), ypos + Init(16), 256, alpha, Sprite._MAX, 0 );
        }
    }

    private int Update() {
        int rv = 0;

        // The phase comes from the global counter, not from a count kept by this task, so where
        // the cycle stands does not depend on when the task started.
        tick = Gen.GetGenCt() % 80;

        if( tick < 40 ) {
            dis_mode = 0;

            // Alpha is first built as a level from 0 to 7. It ramps up over counts 0–7, holds at 7
            // through 31, and falls as 39 - tick over 32–39, so count 35 gives 4.
            if( tick <= 7 ) {
                alpha = tick;
            } else if( tick <= 31 ) {
                alpha = 7;
            } else {
                alpha = 39 - tick;
            }
        } else {
            dis_mode = 1;

            // This is the same shape shifted by 40: it rises over 40–47, holds over 48–71 and
            // falls as 79 - tick over 72–79.
            if( tick <= 47 ) {
                alpha = (tick - 40);
            } else if( tick <= 71 ) {
                alpha = 7;
            } else {
                alpha = 79 - tick;
            }
        }

        // Shifting by 13 maps a level to alpha, so 7 << 13 = 57344, slightly below full 255 << 8 =
        // 65280.
        alpha <<= 13;
        
        return rv;
    }
}
