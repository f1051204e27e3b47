/*
 * Sits still, advancing gen_ct by Gen.Inter(256) on each call. When the whole part passes 64, it
 * resets gen_ct and spawns a shot at its own position, with rot copied and velocities set from
 * that angle. rot stays 0 after setup, so every shot leaves in the same direction. It removes
 * itself once off screen.
 */
package com.solvato.uitabialite;

/**
 * Stationary shooter that spawns NTT_ScarabShoot along its own rotation every 64 steps.
 */
public class NTT_Scarab extends NTT_Base
{
  int status;
  int gen_ct;
  
  NTT_Scarab()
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
        this.rot = 0;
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
    if (Level.CheckOffScreen(this)) {
      rv = 1;
    }
    this.gen_ct += Gen.Inter(256);
    // The test is strictly greater, so a whole part of 65 is the first to fire.
    if (this.gen_ct >> 8 > 64)
    {
      this.gen_ct = 0;
      TaskManager.Add(TaskManager._NTT_SCARABSHOOT);
      GameState.TaskGen.xpos = this.xpos;
      GameState.TaskGen.ypos = this.ypos;
      GameState.TaskGen.rot = this.rot;
      // Reads the rot written just above, so rot must be set first.
      MathDCB.SetVelsFromAngle(GameState.TaskGen, 1280);
    }
    return rv;
  }
}
