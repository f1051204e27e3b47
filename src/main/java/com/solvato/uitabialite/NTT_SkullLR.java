/*
 * A patrolling enemy that is set up once with the snake animation, a leftward xvel, a hit box and
 * a position pushed down by Init(12). Each tick it animates and moves horizontally, and it
 * reverses whenever GetColl reports a blocked path or no floor ahead. It flags GameState.BobHit on
 * contact and removes itself once off screen.
 */
package com.solvato.uitabialite;

public class NTT_SkullLR extends NTT_Base {

    int updateResult;
    double sinpos;

    NTT_SkullLR() {
        state = 1;
    }
    
    @Override
    public void Run(final int c) {
        switch( state ) {
            case 1: // Initialise
                state = 2;
                Anim.InitAnim( this, Anim.animSnake, 96 );
                rot = 0;
                scale = 256;
                alpha = 255 << 8;

                // Always starts moving left
                xvel = Init( -2 );
                yvel = 0;

                ypos += Init( 12 );
                xdim = Init( 20 );
                ydim = Init( 10 );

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

        Anim.UpdateAnim( this );

        if( xvel > 0 ) {
            // Moving right adds 5 << 8 to fr after the animation update. This offsets the frame
            // held in the high byte by five.
            fr += 5 << 8;
        }

        if( Level.CheckOffScreen( this ) ) {
            rv = 1;
        }

        xpos += Gen.Inter( xvel );

        // GetColl runs after the move, so it probes from the new position. Negating xvel also
        // switches the side that GetColl probes on the next tick.
        if( GetColl() == 1 ) {
            // Switch directions
            xvel = -xvel;
        }

        // Check for collision with Bob!
        if( Sprite.CheckNTT2Bob( this ) ) {
            GameState.BobHit = 1;
        }

        return rv;
    }

    public int GetColl() {
        final int foot = 32;

        int rv = 0;
        // Probes the tile at the leading edge: xdim ahead on the side of travel, first at body
        // height and then ydim + Init(32) lower. Walking left toward a ledge gives cfloor == 0, so
        // the method returns 1 and the skull turns. A wall ahead gives a nonzero cmid, with the
        // same result.
        int cmid = Level.GetBlockUnder( this, xvel < 0 ? -xdim : xdim, 0, 0 );
        int cfloor = Level.GetBlockUnder( this, xvel < 0 ? -xdim : xdim, ydim + Init( foot ), 0 );

        // Blocked at body height, or no floor ahead
        if( cmid != 0 || cfloor == 0 ) {
            rv = 1;
        }

        return rv;
    }
}
