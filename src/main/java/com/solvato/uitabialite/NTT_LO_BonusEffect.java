/*
 * Trophy-frame burst that grows by 4% and fades on each call, and removes itself when alpha
 * reaches 0.
 */
package com.solvato.uitabialite;

public class NTT_LO_BonusEffect extends NTT_Base
{
  int delay;
  int status;
  int life;
  
  NTT_LO_BonusEffect()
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
        this.scale = 128;
        this.alpha = Sprite.alphaFULL;
        this.fr = Init(Sprite.spr_Trophy5);
        this.depth = Sprite._MAX;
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
    // Multiplying before dividing keeps integer precision: 128 becomes 133, then 138.
    this.scale = (this.scale * 104 / 100);
    if (this.alpha > 0)
    {
      this.alpha -= Gen.Inter(Init(8));
      if (this.alpha <= 0)
      {
        this.alpha = 0;
        rv = 1;
      }
    }
    return rv;
  }
}
