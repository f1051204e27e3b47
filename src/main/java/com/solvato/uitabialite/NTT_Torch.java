/*
 * A stationary torch hazard placed Init(24) above its spawn point, with an animated sprite and a
 * 16 by 32 hit box. Each tick it animates, sets GameState.BobHit on contact, and removes itself
 * once Level.CheckOffScreen reports it off screen.
 */
package com.solvato.uitabialite;

public class NTT_Torch extends NTT_Base {

    int updateResult;

    NTT_Torch() {
        state = 1;
    }
    
    @Override
    public void Run(final int c) {
        switch( state ) {
            case 1: // Initialise
                state = 2;
                Anim.InitAnim( this, Anim.animTorch, 128 );
                rot = 0;
                scale = 256;
                alpha = 255 << 8;

                ypos -= Init( 24 );
                xdim = Init( 16 );
                ydim = Init( 32 );
                depth = 8;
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

        // Nothing in Update changes xpos or ypos, so the torch never moves itself.
        Anim.UpdateAnim( this );

        if( Level.CheckOffScreen( this ) ) {
            rv = 1;
        }

        // Check for collision with Bob!
        if( Sprite.CheckNTT2Bob( this ) ) {
            GameState.BobHit = 1;
        }

        return rv;
    }
}
