/*
 * Health pickup that pulses in size. Once Bob touches it, it raises the heal request at once and
 * flies toward the HUD health icon at (32, 32), removing itself on arrival. Unlike the coin,
 * credit is given at pickup rather than arrival, and state 2 draws before updating.
 */
package com.solvato.uitabialite;

public class NTT_PickupHealth extends NTT_Base
{
  /**
   * Pulse angle in degrees with 8 fractional bits; 5120 is 20 degrees.
   */
  private int pulsepos;
  private double radians;
  
  NTT_PickupHealth()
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
        this.fr = Init(Sprite.spr_PU_Health);
        this.rot = 0;
        this.rotvel = (-Init(2));
        this.scale = 256;
        this.alpha = Sprite.alphaFULL;
        this.xdim = Init(16);
        this.ydim = Init(16);
        this.pulsepos = 0;
        this.depth = 32;
        break;
      case 2: 
        Display();
        int status = Update();
        if (status == 1) {
          this.state = 3;
        }
        if (status == 2) {
          TaskManager.Remove(this);
        }
        break;
      case 3: 
        this.xpos -= GameState.World_XPos;
        this.ypos -= GameState.World_YPos;
        
        Gen.SetToTargetLinearVels(this, Init(32), Init(32), 8);
        // Set to 1 rather than added, so two health pickups on the same call give one heal, since
        // the HUD tests for exactly 1.
        GameState.NTT_Comm[GameState.cHealthUp] = 1;
        this.state = 4;
        // falls through to start flying towards the HUD this frame
      case 4: 
        if (Gen.UpdateToTargetLinear(this))
        {
          TaskManager.Remove(this);
        }
        else
        {
          this.scale = this.scale * (256 - Gen.Inter(10)) / 256;
          
          DisplayDisappear();
        }
        break;
    }
  }
  
  private void Display()
  {
    Sprite.DrawWorld(this);
  }
  
  private void DisplayDisappear()
  {
    Sprite.Draw(this.fr, this.xpos, this.ypos, this.rot, this.scale, this.alpha);
  }
  
  private int Update()
  {
    int rv = 0;
    this.pulsepos += Gen.Inter(5120);
    if (this.pulsepos >> 8 >= 360) {
      // Resets to 0 instead of subtracting 360, dropping any overshoot.
      this.pulsepos = 0;
    }
    this.radians = (this.pulsepos >> 8) * MathDCB.PI / 180.0D;
    int wobble = (int)(Math.sin(this.radians) * 32.0D);
    // sin times 32 truncates to -32 to 32, so the scale swings between 192 and 256.
    this.scale = (wobble + 224);
    if (Sprite.CheckNTT2Bob(this))
    {
      Audio.playSound(Audio.SFX_GetHealth, 64);
      rv = 1;
    }
    if (Level.CheckOffScreen(this)) {
      rv = 2;
    }
    return rv;
  }
}
