/*
 * Draws the health icon, an X sprite and a digit for GameState.BobHealth near the HUD corner, and
 * applies one-point heal or damage requests posted as flags in the shared GameState.NTT_Comm
 * array. The first Run call sets up and clears both request slots, dropping any earlier requests.
 * Each later call runs Update before Display, so the digit already shows that call's change. A
 * change sets scale to 384, and Update shrinks it back to 256 over later calls to make the digit
 * pulse. Update never raises health above 9 or lowers it below 0.
 */
package com.solvato.uitabialite;

/**
 * HUD health readout; takes heal and damage requests through NTT_Comm[cHealthUp] and
 * NTT_Comm[cHealthDown] and owns changes to BobHealth.
 */
public class NTT_HudHealth extends NTT_Base
{
  /**
   * Sprite frame of the health icon, fixed at setup.
   */
  private int fr_solid;
  
  NTT_HudHealth()
  {
    super();
    // Starting in state 1 makes the first Run call do setup instead of drawing.
    this.state = 1;
  }
  
  public void Run(int command)
  {
    switch (this.state)
    {
      case 1: 
        this.state = 2;
        this.fr_solid = Init(Sprite.spr_HUD_Health);
        this.xpos = Init(20);
        this.ypos = Init(20);
        this.rot = 0;
        this.scale = 256;
        this.alpha = Sprite.alphaFULL;
        this.depth = Sprite._MAX;
        GameState.NTT_Comm[GameState.cHealthUp] = 0;
        GameState.NTT_Comm[GameState.cHealthDown] = 0;
        break;
      case 2: 
        Update();
        Display();
    }
  }
  
  private void Display()
  {
    boolean dis_flg = true;
    // Below 2 health, bit 3 of the general counter hides the whole readout for half of every 16
    // counts: counts 8 to 15 are hidden, 0 to 7 shown, so it blinks.
    if ((GameState.BobHealth < 2) && ((Gen.GetGenCt() & 0x8) == 8)) {
      dis_flg = false;
    }
    if (dis_flg == true)
    {
      int tx = this.xpos;
      int ty = this.ypos + GameState.Hud_DisOffset;
      Sprite.AddSprite(Sprite._MAX, this.fr_solid, tx, ty, 0, 256, this.alpha);
      Sprite.AddSprite(Sprite._MAX, Init(Sprite.sprDigX), tx + Init(24), ty + Init(8), 0, 128, this.alpha);
      int digit_base = Sprite.sprDig0;
      // Health 0 or 1 switches to the sprDig0r digit set.
      if (GameState.BobHealth <= 1) {
        digit_base = Sprite.sprDig0r;
      }
      // The frame is the base plus health, so health 3 draws sprDig0 + 3; the digit frames must be
      // consecutive. Only the digit uses this.scale, so only it pulses.
      Sprite.AddSprite(Sprite._MAX, Init(GameState.BobHealth + digit_base), tx + Init(48), ty + Init(8), 0, this.scale, this.alpha);
    }
  }
  
  private int Update()
  {
    int rv = 0;
    if (GameState.NTT_Comm[GameState.cHealthUp] == 1)
    {
      GameState.NTT_Comm[GameState.cHealthUp] = 0;
      // The request is cleared even at 9, so it is not retried; at 9 there is also no pulse.
      if (GameState.BobHealth < 9)
      {
        this.scale = 384;
        GameState.BobHealth += 1;
      }
    }
    if (GameState.NTT_Comm[GameState.cHealthDown] == 1)
    {
      // The pulse happens even when health is already 0.
      this.scale = 384;
      GameState.NTT_Comm[GameState.cHealthDown] = 0;
      // Health stops at 0, and the request in NTT_Comm[cBobDie] is raised only on the step that
      // reaches 0.
      if (GameState.BobHealth > 0)
      {
        GameState.BobHealth -= 1;
        if (GameState.BobHealth == 0) {
          GameState.NTT_Comm[GameState.cBobDie] = 1;
        }
      }
    }
    if (this.scale > 256)
    {
      // Shrinks by Gen.Inter(16) per call and is clamped so it settles at exactly 256.
      this.scale -= Gen.Inter(16);
      if (this.scale <= 256) {
        this.scale = 256;
      }
    }
    return rv;
  }
}
