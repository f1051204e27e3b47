/*
 * A smaller scarab projectile with an 8 by 8 hit box. It otherwise matches the other scarab shot,
 * except that removal uses Level.CheckOffScreen rather than Level.CheckOffScreenFull. Each tick it
 * animates, moves by xvel/yvel and flags GameState.BobHit on contact.
 */
package com.solvato.uitabialite;

public class NTT_ScarabShoot2 extends NTT_Base {

    int updateResult;
    
    NTT_ScarabShoot2() {
        state = 1;
    }
    
    @Override
    public void Run(final int c) {
        switch( state ) {
            case 1: // Initialise
                state = 2;
                scale = 256;
                alpha = 255 << 8;
                Anim.InitAnim( this, Anim.animScarabShoot, 128 );
                xdim = Init( 8 );
                ydim = Init( 8 );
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

        Anim.UpdateAnim( this );

        // Tested before the move, so a shot flagged here still moves and checks for a hit once
        // more, and it is removed instead of drawn.
        if( Level.CheckOffScreen( this ) ) {
            rv = 1;
        }

        xpos += Gen.Inter( xvel );
        ypos += Gen.Inter( yvel );

        // Check for collision with Bob!
        if( Sprite.CheckNTT2Bob( this ) ) {
            GameState.BobHit = 1;
        }

        return rv;
    }
}
