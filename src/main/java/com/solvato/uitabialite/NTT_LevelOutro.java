/*
 * Runs the results sequence as a state machine. State 1 computes the bonus, spawns a trophy on a
 * perfect level and the level-clear text; state 2 waits; state 3 adds the bonus to the score and
 * spawns a diamond icon; state 4 fades in and waits again; state 5 counts the coins and bonus up
 * until a press; state 6 only draws. Displayed counters hold 8 fractional bits. An update rate of
 * -1 marks a counter as finished, which makes Display draw the exact value and stop the tick
 * sound.
 */
package com.solvato.uitabialite;

/**
 * End-of-level results screen: awards the bonus, counts coins and bonus up, then waits for a press
 * and raises NTT_Comm[cBobOutro].
 */
public class NTT_LevelOutro extends NTT_Base
{
  /**
   * Indexed by coins missed: 0 gives 100000, 1 gives 50000, 2 gives 10000; three or more give
   * 1000.
   */
  private static final int[] BonusTab = { 100000, 50000, 10000 };
  /**
   * Displayed coin count with 8 fractional bits; 256 is one coin.
   */
  int dis_coinct;
  /**
   * Amount added per step, or -1 once the count is done.
   */
  int dis_coinctupd;
  int dis_levelbonus;
  int dis_levelbonusupd;
  /**
   * sfx_flag is set once the tick sound has been stopped. sfx_flag_max is -1 while the cheer is
   * pending and 1 once it has played.
   */
  int sfx_flag;
  int sfx_flag_max;
  /**
   * Also reused as scratch for the coins missed and the blink phase.
   */
  int status;
  int life;
  int show_continue;
  int gen_wait;
  int show_bonus;
  int bonus_effect_xpos;
  int bonus_effect_ypos;
  int bonus_rot;
  /**
   * Set to Init(-40) on a perfect level, shifting the panel left to make room for the trophy.
   */
  int x_offset = 0;
  int y_offset = 0;
  
  NTT_LevelOutro()
  {
    super();
    this.state = 1;
  }
  
  public void Run(int command)
  {
    switch (this.state)
    {
      case 1: 
        this.fr = Init(Sprite.spr_OutroBG);
        this.xpos = (GameState.World_XPos + Init(240));
        this.ypos = (GameState.World_YPos + Init(114));
        this.rot = 0;
        this.scale = 256;
        // Starts transparent; Update fades it in and drawing uses three times this value.
        this.alpha = 0;
        this.depth = 0;
        this.show_continue = 0;
        this.show_bonus = 0;
        this.x_offset = 0;
        this.dis_coinct = 0;
        this.dis_levelbonus = 0;
        this.sfx_flag = 0;
        this.sfx_flag_max = 0;
        
        // number of coins missed decides the level bonus
        this.status = (GameState.CoinCt_Max - GameState.CoinCt);
        if (this.status <= 2) {
          GameState.LevelBonus = BonusTab[this.status];
        } else {
          GameState.LevelBonus = 1000;
        }
        if (GameState.CoinCt == 0) {
          // With no coins, the counter is marked done from the start and shows CoinCt directly.
          this.dis_coinctupd = -1;
        } else {
          this.dis_coinctupd = 256;
        }
        // The step scales with the bonus, LevelBonus / 50, so a bigger bonus climbs faster.
        this.dis_levelbonusupd = Init(GameState.LevelBonus / 50);
        if (this.status == 0)
        {
          // A perfect level earns a trophy and arms the cheer sound.
          GameState.TrophiesGained += 1;
          this.sfx_flag_max = -1;
          
          this.bonus_effect_xpos = (GameState.World_XPos + Init(406));
          this.bonus_effect_ypos = (GameState.World_YPos + Init(106));
          

          TaskManager.Add(TaskManager._NTT_STATICPRESOBJECT);
          GameState.TaskGen.xpos = this.bonus_effect_xpos;
          GameState.TaskGen.ypos = this.bonus_effect_ypos;
          GameState.TaskGen.fr = Anim.animTrophy;
          GameState.TaskGen.extra1 = Init(32);
          GameState.TaskGen.extra2 = 0;
          
          this.x_offset = Init(-40);
          this.show_bonus = 1;
          this.bonus_rot = 0;
        }
        TaskManager.Add(TaskManager._NTT_TEXT);
        GameState.TaskGen.xpos = Init(240);
        GameState.TaskGen.ypos = Init(32);
        // Level-clear messages are consecutive, indexed from mes_Island1Clear by level.
        GameState.TaskGen.extra0 = (GameState.CurLevel + Data.mes_Island1Clear);
        GameState.TaskGen.extra1 = 2;
        GameState.TaskGen.extra2 = 1;
        this.gen_wait = Init(30);
        this.state = 2;
        break;
      case 2: 
        if (CheckWait() == 1) {
          this.state = 3;
        }
        break;
      case 3: 
        // The score gets the full bonus here, once; the counting below only animates the display.
        Gen.AddToGameScore(GameState.LevelBonus);
        
        TaskManager.Add(TaskManager._NTT_STATICPRESOBJECT);
        GameState.TaskGen.xpos = (GameState.World_XPos + Init(112) + this.x_offset);
        GameState.TaskGen.ypos = (GameState.World_YPos + Init(100));
        GameState.TaskGen.fr = Anim.animPU_Diamond;
        GameState.TaskGen.extra1 = 0;
        GameState.TaskGen.extra2 = 0;
        this.gen_wait = Init(30);
        this.state = 4;
        break;
      case 4: 
        // show_continue is still 0, so Update only fades in and spawns bonus effects; counting and
        // the press check start in state 5.
        Update();
        if (CheckWait() == 1)
        {
          this.show_continue = 1;
          Audio.playSoundLoop(Audio.SFX_BonusTick);
          
          this.state = 5;
        }
        Display();
        break;
      case 5: 
        this.status = Update();
        if (this.status == 1)
        {
          // State 6 skips Update, so input and fading stop after the press.
          GameState.NTT_Comm[GameState.cBobOutro] = 1;
          this.state = 6;
        }
        Display();
        break;
      case 6: 
        Display();
    }
  }
  
  private void Display()
  {
    Sprite.DrawWorld(this);
    


    GFX.DisplayText(Data.mes_Bonus, Init(340) + this.x_offset, Init(100), 1, 192, this.alpha * 3);
    if (this.dis_levelbonusupd == -1) {
      GFX.DisplayVal(GameState.LevelBonus, Init(348) + this.x_offset, Init(130), 192, this.alpha * 3, Sprite._MAX, 0);
    } else {
      GFX.DisplayVal(this.dis_levelbonus >> 8, Init(348) + this.x_offset, Init(130), 192, this.alpha * 3, Sprite._MAX, 0);
    }
    if (this.dis_coinctupd == -1) {
      GFX.DisplayVal(GameState.CoinCt, Init(180) + this.x_offset, Init(116), 256, this.alpha * 3, Sprite._MAX, 0);
    } else {
      GFX.DisplayVal(this.dis_coinct >> 8, Init(180) + this.x_offset, Init(116), 256, this.alpha * 3, Sprite._MAX, 0);
    }
    Sprite.AddSprite(Sprite._MAX, Init(Sprite.sprDigStroke), Init(200) + this.x_offset, Init(116), 0, 128, this.alpha * 3);
    GFX.DisplayVal(GameState.CoinCt_Max, Init(240) + this.x_offset, Init(116), 256, this.alpha * 3, Sprite._MAX, 0);
    if ((this.show_continue == 1) && ((Gen.GetGenCt() & 0x8) == 8)) {
      GFX.DisplayText(Data.mes_TouchToContinue, Init(240), Init(168), 1, 128, this.alpha * 3);
    }
    if (this.show_bonus == 1)
    {
      // triangle wave over 32 frames used as the text alpha
      this.status = (Gen.GetGenCt() & 0x1F);
      if (this.status >= 16) {
        this.status = (31 - this.status);
      }
      // Folding the low five bits gives 0 to 15 and back: count 20 gives 11, shifted to 11 << 12,
      // peaking at 15 << 12.
      this.status <<= 12;
      
      GFX.DisplayText(Data.mes_Award, Init(400), Init(130), 1, 128, this.status);
    }
    // Once both counts are done, the tick stops once and an armed cheer plays once.
    if ((this.dis_coinctupd == -1) && (this.dis_levelbonusupd == -1))
    {
      if (this.sfx_flag == 0)
      {
        Audio.stopSound(Audio.SFX_BonusTick);
        this.sfx_flag = 1;
      }
      if (this.sfx_flag_max == -1)
      {
        Audio.playSound(Audio.SFX_Yahoo, 96);
        this.sfx_flag_max = 1;
      }
    }
  }
  
  private int Update()
  {
    int rv = 0;
    // The fade stops once alpha reaches 20000.
    if (this.alpha < 20000) {
      this.alpha += Gen.Inter(Init(4));
    }
    if ((this.show_continue == 1) && (UitaBIALite.GetPressedDebounce() == 1))
    {
      // A press jumps both counters to their final values and stops the tick itself, since their
      // -1 markers may not be set yet.
      this.dis_levelbonus = (GameState.LevelBonus << 8);
      this.dis_coinct = (GameState.CoinCt << 8);
      
      Audio.stopSound(Audio.SFX_BonusTick);
      
      Audio.playSound(Audio.SFX_Select, 128);
      
      this.show_continue = 0;
      
      rv = 1;
    }
    if (this.show_bonus == 1)
    {
      this.status = (Gen.GetGenCt() & 0x1F);
      // Fires when the counter's low five bits equal 31, so one burst per 32 counts, using the
      // trophy position.
      if (this.status == 31)
      {
        TaskManager.Add(TaskManager._NTT_LEVELOUTROBONUSEFFECT);
        GameState.TaskGen.xpos = this.bonus_effect_xpos;
        GameState.TaskGen.ypos = this.bonus_effect_ypos;
        GameState.TaskGen.rot = this.bonus_rot;
      }
    }
    if (this.show_continue == 1)
    {
      // A rate of -1 is never added: it is set only once the count has reached its target, or when
      // CoinCt is 0, where this test already fails.
      if (this.dis_coinct >> 8 < GameState.CoinCt)
      {
        this.dis_coinct += Gen.Inter(this.dis_coinctupd);
        if (this.dis_coinct >> 8 >= GameState.CoinCt) {
          this.dis_coinctupd = -1;
        }
      }
      if (this.dis_levelbonus >> 8 < GameState.LevelBonus)
      {
        this.dis_levelbonus += Gen.Inter(this.dis_levelbonusupd);
        if (this.dis_levelbonus >> 8 >= GameState.LevelBonus) {
          this.dis_levelbonusupd = -1;
        }
      }
    }
    return rv;
  }
  
  /**
   * Counts gen_wait down by Gen.Inter(Init(1)) and returns 1 once it reaches 0; each caller sets
   * gen_wait before the wait starts.
   */
  private int CheckWait()
  {
    int rv = 0;
    
    this.gen_wait -= Gen.Inter(Init(1));
    if (this.gen_wait <= 0)
    {
      this.gen_wait = 0;
      rv = 1;
    }
    return rv;
  }
}
