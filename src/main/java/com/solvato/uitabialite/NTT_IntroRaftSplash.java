/*
 * Splash droplet that drifts right, is thrown upward by a negative yvel that the +128 per call
 * turns downward, spins, shrinks and fades. It removes itself when life runs out and does no
 * collision.
 */
package com.solvato.uitabialite;

public class NTT_IntroRaftSplash extends NTT_Base
{
  int status;
  int life;
  
  NTT_IntroRaftSplash()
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
        this.scale = 256;
        this.alpha = Sprite.alphaFULL;
        // Counts down by Gen.Inter(256) per call.
        this.life = Init(8);
        this.rot = 0;
        this.fr = Init(Sprite.spr_IntroRaftSplash);
        this.yvel = (-Init(3));
        this.depth = 24;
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
    this.life -= Gen.Inter(256);
    if (this.life <= 0) {
      // Removal is only flagged here; the motion below still runs, and Run then removes the task
      // without drawing it.
      rv = 1;
    }
    this.scale -= Gen.Inter(8);
    if (this.scale < 0) {
      this.scale = 0;
    }
    this.alpha -= Gen.Inter(Init(32));
    this.xpos += Gen.Inter(Init(4));
    
    this.yvel += Gen.Inter(128);
    this.ypos += Gen.Inter(this.yvel);
    
    this.rot += Gen.Inter(Init(4));
    
    return rv;
  }
}
