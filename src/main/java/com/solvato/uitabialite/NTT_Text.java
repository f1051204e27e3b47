/*
 * Splits message Data.MesList[extra0] into one NTT_TEXTINDIV task per visible character, centred
 * on xpos, and then counts down its own life. When life ends and extra2 is 0, it sets
 * GameState.NTT_Comm[cRemoveText] to 1, which the character tasks watch to start fading out.
 */
package com.solvato.uitabialite;

/**
 Spawns a centred line of individual text characters.
 */
public class NTT_Text extends NTT_Base {

    int dx;
    int spr;
    int life;
    int i;

    NTT_Text() {
        state = 1;
    }
    
    @Override
    public void Run(final int c) {
        switch( state ) {
            case 1: // Initialise
                state = 2;
                // Clearing the flag first stops the new characters from seeing a leftover 1 and
                // fading at once.
                GameState.NTT_Comm[GameState.cRemoveText] = 0;

                // Create characters, centred
                Gen.PrepareProportionalText( Data.MesList[ extra0 ] );

                // dx starts at the left edge, which is xpos minus half the total width in position
                // units. A visible glyph advances dx by half its width before spawning, so the
                // glyph sits at its centre, and by the other half afterwards. An entry with spr ==
                // -1 is not spawned and only advances dx by its full width.
                dx = xpos - ((Gen._T_TotalWidth / 2) << 8);
                for( i = 0; i < Gen._T_Num; i++ ) {
                    if( (spr = Gen._T_Spr[i]) != -1 ) {
                        dx += ((Gen._T_Wid[i] / 2) << 8);

                        // The spawned character is configured through GameState.TaskGen right
                        // after the Add. Its extra0 takes this task's extra1 as the character
                        // type, and its extra1 is a start delay of (i * 2) << 8, so character 3
                        // waits 1536.
                        TaskManager.Add( TaskManager._NTT_TEXTINDIV );
                        GameState.TaskGen.xpos = dx;
                        GameState.TaskGen.ypos = ypos;
                        GameState.TaskGen.fr = spr << 8;
                        GameState.TaskGen.extra0 = extra1;
                        GameState.TaskGen.extra1 = (i * 2) << 8;

                        dx += ((Gen._T_Wid[i] / 2) << 8);
                    } else {
                        dx += (Gen._T_Wid[i] << 8);
                    }
                }

                life = Init( 160 );
            break;
            case 2: // Update & draw
                life -= Gen.Inter( 256 );
                if( life <= 0 ) {
                    // When extra2 is nonzero the flag is not raised here, so the characters stay
                    // up.
                    if( extra2 == 0 ) { // Signal completion
                        GameState.NTT_Comm[GameState.cRemoveText] = 1;
                    }
                    TaskManager.Remove( this );
                }
            break;
        }
    }
}
