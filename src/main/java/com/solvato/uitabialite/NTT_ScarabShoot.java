/*
 * A scarab projectile that runs a two-state machine in Run. State 1 sets scale, full alpha (255 <<
 * 8 = 65280), the scarab-shot animation, a 20 by 14 hit box and a depth. State 2 calls Update each
 * tick, which animates the shot, moves it by xvel/yvel and sets GameState.BobHit on contact. The
 * task is removed once Level.CheckOffScreenFull reports it off screen.
 */
package com.solvato.uitabialite;

public class NTT_ScarabShoot extends NTT_Base {

    int updateResult;
    
    NTT_ScarabShoot() {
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
                xdim = Init( 20 );
                ydim = Init( 14 );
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

        // The off-screen test comes before the move, so on its last tick the shot still moves and
        // can still hit Bob, but it is not drawn.
        if( Level.CheckOffScreenFull( this ) ) {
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
