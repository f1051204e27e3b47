/*
 * Spinning diamond pickup. State 2 animates it and checks overlap with Bob. After a touch, state 3
 * spawns a score effect and aims it at the HUD chest, and state 4 flies and shrinks it until it
 * arrives, then credits one coin. Leaving the screen before a touch removes it with no credit.
 */
package com.solvato.uitabialite;

public class NTT_PickupCoin extends NTT_Base
{
  NTT_PickupCoin()
  {
    super();
    this.state = 1;
  }
  
  public void Run(int command)
  {
    int status;
    switch (this.state)
    {
      case 1: 
        this.state = 2;
        Anim.InitAnim(this, Anim.animPU_Diamond, 96);
        this.rot = 0;
        this.rotvel = (-Init(2));
        this.scale = 256;
        this.alpha = Sprite.alphaFULL;
        this.xdim = Init(16);
        this.ydim = Init(16);
        this.depth = 32;
        break;
      case 2: 
        status = Update();
        // Update returns 1 on a touch and 2 off screen; the off-screen test is assigned last, so
        // it wins when both hold.
        if (status == 1)
        {
          Audio.playSound(Audio.SFX_GetDiamond, 16);
          this.state = 3;
        }
        if (status == 2) {
          TaskManager.Remove(this);
        } else {
          Display();
        }
        break;
      case 3: 
        TaskManager.Add(TaskManager._NTT_SCOREEFFECT);
        GameState.TaskGen.xdim = 100;
        GameState.TaskGen.xpos = this.xpos;
        GameState.TaskGen.ypos = this.ypos;
        // World position minus the world offset gives screen space, which the target (440, 32) and
        // Sprite.Draw in DisplayDisappear use.
        this.xpos -= GameState.World_XPos;
        this.ypos -= GameState.World_YPos;
        
        Gen.SetToTargetLinearVels(this, Init(440), Init(32), 32);
        this.state = 4;
        // falls through to start flying towards the HUD this frame
      case 4: 
        if (Gen.UpdateToTargetLinear(this))
        {
          // Added rather than set, so coins arriving on the same call all count.
          GameState.NTT_Comm[GameState.cCoinToChest] += 1;
          TaskManager.Remove(this);
        }
        else
        {
          // Shrinks by (256 - Gen.Inter(10)) / 256 each call, so 256 becomes 246.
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
    Anim.UpdateAnim(this);
    if (Sprite.CheckNTT2Bob(this)) {
      rv = 1;
    }
    if (Level.CheckOffScreen(this)) {
      rv = 2;
    }
    return rv;
  }
}
