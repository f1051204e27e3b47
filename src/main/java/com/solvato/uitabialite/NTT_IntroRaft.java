/*
 * Places the raft relative to Bob on every call while the tracking flag is 1, spawning one splash
 * task per call, and removes itself once Level.CheckOffScreen reports it off screen. When the flag
 * holds any other value the raft keeps its last position and stops spawning splashes.
 */
package com.solvato.uitabialite;

/**
 * Intro raft: keeps NTT_Comm[cRaftTrackBob] raised so it follows Bob and spawns splashes until it
 * leaves the screen.
 */
public class NTT_IntroRaft extends NTT_Base
{
  /**
   * Last result of Update; 1 means remove this task.
   */
  int status;
  
  NTT_IntroRaft()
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
        Anim.InitAnim(this, Anim.animIntroRaft, 128);
        this.rot = 0;
        this.scale = 256;
        this.alpha = Sprite.alphaFULL;
        this.depth = 24;
        GameState.NTT_Comm[GameState.cRaftTrackBob] = 1;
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
    Anim.UpdateAnim(this);
    if (GameState.NTT_Comm[GameState.cRaftTrackBob] == 1)
    {
      // Kept 24 left and 32 below Bob while NTT_Comm[cRaftTrackBob] stays 1.
      this.xpos = (GameState.BobInfo.xpos - Init(24));
      this.ypos = (GameState.BobInfo.ypos + Init(32));
      
      // Each spawn in these files follows TaskManager.Add with writes to GameState.TaskGen, so
      // keep those writes after the Add.
      TaskManager.Add(TaskManager._NTT_INTRORAFTSPLASH);
      // (int)(Math.random() * 8.0) gives 0 to 7, so the splash lands 49 to 56 left of the raft;
      // the y term gives 0 to 11 above a point 8 below it.
      GameState.TaskGen.xpos = (this.xpos - Init(56) + Init((int)(Math.random() * 8.0)));
      GameState.TaskGen.ypos = (this.ypos + Init(8) - Init((int)(Math.random() * 12.0)));
    }
    // Tested after moving, so the raft is removed on the call it leaves the screen.
    if (Level.CheckOffScreen(this)) {
      rv = 1;
    }
    return rv;
  }
}
