/*
 * Hazard that moves up and down between its shifted start point and 128 above it. It sets
 * GameState.BobHit on every call it overlaps Bob, and removes itself once off screen.
 */
package com.solvato.uitabialite;

public class NTT_Needle extends NTT_Base
{
  int status;
  int min_y;
  int max_y;
  int gen_ct;
  
  NTT_Needle()
  {
    super();
    this.state = 1;
  }
  
  public void Run(int command)
  {
    switch (this.state)
    {
      case 1: 
        this.state = 2;
        this.fr = Init(Sprite.spr_Needle);
        this.rot = 0;
        this.scale = 256;
        this.alpha = Sprite.alphaFULL;
        
        this.xpos -= Init(32);
        this.ypos += Init(64);
        // Upward travel stops past min_y and downward travel past max_y, the starting height.
        this.min_y = (this.ypos - Init(128));
        this.max_y = this.ypos;
        
        this.xvel = 0;
        this.yvel = (-Init(4));
        this.gen_ct = 0;
        
        this.xdim = Init(48);
        this.ydim = Init(72);
        
        this.depth = 40;
        break;
      case 2: 
        this.status = Update();
        if (this.status == 1) {
          TaskManager.Remove(this);
        } else {
          Display();
        }
        break;
    }
  }
  
  private void Display()
  {
    Sprite.DrawWorld(this);
  }
  
  private int Update()
  {
    int rv = 0;
    boolean cdir = false;
    // Checked before moving, so the needle still moves and can hit Bob on the call it is flagged
    // for removal.
    if (Level.CheckOffScreen(this)) {
      rv = 1;
    }
    this.ypos += Gen.Inter(this.yvel);
    if (((this.yvel < 0) && (this.ypos < this.min_y)) || ((this.yvel > 0) && (this.ypos > this.max_y))) {
      cdir = true;
    }
    if (cdir == true)
    {
      this.yvel = (-this.yvel);
      // After flipping, the reversed step is applied right away, moving it back toward the range
      // on the same call.
      this.ypos += Gen.Inter(this.yvel);
    }
    if (Sprite.CheckNTT2Bob(this)) {
      GameState.BobHit = 1;
    }
    return rv;
  }
}
