/*
 * Draws the coin count over the level maximum, the chest icon, two jump helper sprites and the
 * game score on the HUD, and adds collected coins into GameState.CoinCt. The first Run call sets
 * up and clears the coin slot of NTT_Comm; later calls run Update before Display. A pickup sets
 * scale to 384 and Update shrinks it back to 256, so the chest icon pulses.
 */
package com.solvato.uitabialite;

/**
 * HUD for coins collected out of the level total, plus the game score; coin pickups add to
 * NTT_Comm[cCoinToChest].
 */
public class NTT_HudTChest extends NTT_Base
{
  NTT_HudTChest()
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
        this.fr = Init(Sprite.spr_TChest);
        this.rot = 0;
        this.scale = 256;
        // Fixed alpha shared by the chest icon and the stroke between the two counts.
        this.alpha = 192 << 8;
        this.depth = Sprite._MAX;
        GameState.NTT_Comm[GameState.cCoinToChest] = 0;
        break;
      case 2: 
        Update();
        Display();
    }
  }
  
  private void Display()
  {
    GFX.DisplayVal(GameState.CoinCt, Init(430), Init(68) + GameState.Hud_DisOffset, 192, Sprite.alphaFULL, Sprite._MAX, 0);
    
    Sprite.AddSprite(Sprite._MAX, Init(Sprite.sprDigStroke), Init(440), Init(68) + GameState.Hud_DisOffset, 0, 128, this.alpha);
    GFX.DisplayVal(GameState.CoinCt_Max, Init(470), Init(68) + GameState.Hud_DisOffset, 192, Sprite.alphaFULL, Sprite._MAX, 0);
    
    // Only this sprite uses this.scale, so only the chest pulses on a pickup.
    Sprite.AddSprite(this.depth, this.fr, Init(448), Init(32) + GameState.Hud_DisOffset, 0, this.scale, this.alpha);
    
    // As Hud_DisOffset grows, both helpers rise, and this one moves right while the next moves
    // left.
    Sprite.AddSprite(Sprite._MAX, Init(Sprite.spr_HelperJump), Init(40) + GameState.Hud_DisOffset, Init(280) - GameState.Hud_DisOffset, 0, 256, 112 << 8);
    
    Sprite.AddSprite(Sprite._MAX, Init(Sprite.spr_HelperJump), Init(440) - GameState.Hud_DisOffset, Init(280) - GameState.Hud_DisOffset, 0, 256, 112 << 8);
    

    int colour = 1;
    // Once LeaveLevel is nonzero the score is always drawn with colour 1.
    if (GameState.LeaveLevel == 0) {
      colour = GameState.ScoreColour;
    }
    GFX.DisplayVal(GameState.GameScore, Init(240), Init(26) + GameState.Hud_DisOffset, 256, Sprite.alphaFULL, Sprite._MAX, colour);
  }
  
  private int Update()
  {
    int rv = 0;
    // NTT_Comm[cCoinToChest] holds a count, so several coins reaching the HUD in one frame all add
    // here.
    if (GameState.NTT_Comm[GameState.cCoinToChest] > 0)
    {
      this.scale = 384;
      // A slot value of 2 adds 2 coins at once and is then reset to 0.
      GameState.CoinCt += GameState.NTT_Comm[GameState.cCoinToChest];
      GameState.NTT_Comm[GameState.cCoinToChest] = 0;
      
      GameState.Log("got coin: " + GameState.CoinCt);
    }
    if (this.scale > 256)
    {
      this.scale -= Gen.Inter(16);
      if (this.scale <= 256) {
        this.scale = 256;
      }
    }
    return rv;
  }
}
