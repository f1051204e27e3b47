/*
 * Sits still, advancing gen_ct by Gen.Inter(256) on each call. When the whole part passes 48, it
 * resets gen_ct and spawns a shot at its own position, with velocities from its angle. rot stays
 * fixed after setup, so every shot leaves along the same line. It removes itself once off screen.
 */
package com.solvato.uitabialite;

/**
 * Variant of the scarab starting at rotation Init(270), firing NTT_ScarabShoot2 every 48 steps.
 */
public class NTT_Scarab2 extends NTT_Base
{
  int status;
  int gen_ct;
  
  NTT_Scarab2()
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
        this.fr = Init(Sprite.spr_Scarab);
        this.rot = Init(270);
        this.scale = 256;
        this.alpha = Sprite.alphaFULL;
        this.gen_ct = 0;
        this.depth = 8;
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
    // Flagged before the timer runs, so a shot can still spawn on the call it is removed.
    if (Level.CheckOffScreen(this)) {
      rv = 1;
    }
    this.gen_ct += Gen.Inter(256);
    // The test is strictly greater, so a whole part of 49 is the first to fire.
    if (this.gen_ct >> 8 > 48)
    {
      this.gen_ct = 0;
      TaskManager.Add(TaskManager._NTT_SCARABSHOOT2);
      GameState.TaskGen.xpos = this.xpos;
      GameState.TaskGen.ypos = this.ypos;
      GameState.TaskGen.rot = this.rot;
      // Reads the rot written just above, so rot must be set first.
      MathDCB.SetVelsFromAngle(GameState.TaskGen, 1280);
    }
    return rv;
  }
}
