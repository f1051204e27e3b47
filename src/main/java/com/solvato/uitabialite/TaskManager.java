/*
 * Keeps a fixed table of up to 128 game tasks (NTT_Base objects) and runs them once per frame.
 * Init clears the table and creates the control task. Add and AddEnd pick a free slot from the
 * front or the back, and DoAdd builds the object for a task id, stamps the id into TaskType and
 * publishes it through GameState.TaskGen. Update hands the canvas to Sprite and runs every
 * occupied slot in index order, so a task's slot decides when it runs within the frame. Remove,
 * RemoveByType and RemoveAll free slots by nulling them, and IsRunning counts live tasks of a
 * type. All of this state is static, so the whole process shares one table.
 */
package com.solvato.uitabialite;

import android.content.Context;
import android.graphics.Canvas;

public class TaskManager {

	/**
	 * Guards Init so the table is cleared and the control task created only once; nothing in this
	 * class resets it to false.
	 */
	public static boolean InitFlag=false;
	private static final int MAX_TASK=128;
	/**
	 * A null entry marks a free slot, and the array index is also the run order used by RunAll.
	 */
	private static NTT_Base TaskList[] = new NTT_Base[MAX_TASK];
	private static Canvas mCanvas;
	private static Context mContext;

	//
	// TASK ID's
	//
	/************************************************************************/
	public static final int _NTT_CONTROL=1;
	/**
	 * These ids only need to be distinct: DoAdd switches on them and stores them in TaskType,
	 * which RemoveByType, RemoveAll and IsRunning compare against.
	 */
	public static final int _NTT_TITLECLOUD=10;
	public static final int _NTT_TITLEBOB=12;
	public static final int _NTT_TITLEGO=13;
	public static final int _NTT_WORLD=18;
	public static final int _NTT_BOB=19;
	public static final int _NTT_PICKUPCOIN=20;
	public static final int _NTT_CROCODILE=21;
	public static final int _NTT_SCARAB=22;
	public static final int _NTT_SCARABSHOOT=23;
	public static final int _NTT_EYEHORUS=24;
	public static final int _NTT_EYEHORUSSHOOT=25;
	public static final int _NTT_NEEDLE=26;
	public static final int _NTT_TORCH=27;
	public static final int _NTT_SKULLLR=28;
	public static final int _NTT_PICKUPHEALTH=29;
	public static final int _NTT_SCARAB2=30;
	public static final int _NTT_SCARABSHOOT2=31;
	public static final int _NTT_DAGGER=32;
	
	
	public static final int _NTT_HUD=64;
	public static final int _NTT_HUD_TCHEST=65;
	public static final int _NTT_HUD_HEALTH=66;
	public static final int _NTT_SPLASH=67;
	public static final int _NTT_STATICPRESOBJECT=68;
	
	public static final int _NTT_INTRORAFT=91;
	public static final int _NTT_INTRORAFTSPLASH=92;
	public static final int _NTT_LEVELOUTRO=93;
	public static final int _NTT_LEVELOUTROBONUSEFFECT=94;
	
	public static final int _NTT_GAMEOVER=105;
	public static final int _NTT_GAMEOVEROBJECT=106;
	public static final int _NTT_FADE=110;
	public static final int _NTT_STOPSMOKE=90;
	public static final int _NTT_SCOREEFFECT=100;
	public static final int _NTT_TEXT=101;
	public static final int _NTT_TEXTINDIV=102;
	/************************************************************************/
	
	public static void Init(int ignore) {

		// On the first call every slot is empty, so Add places the control task in slot 0, and it
		// runs first in every frame.
		if (!InitFlag) {
			for (int i=0;i<MAX_TASK;i++)
				TaskList[i]=null;
            GameState.Log(">>>>>>>>>>>>>Add control task");
			Add(_NTT_CONTROL);
			InitFlag=true;
		}

	}

	public static void Update(Canvas c) {

		// The canvas is handed to Sprite even when it is null; only the task pass is skipped in
		// that case.
		Sprite.SetCanvas(c);
		if (c!=null)
			RunAll(c);
		else
			GameState.Log("CANVAS NULL");

	}

	public static void RunAll(Canvas c) {

		// Each slot is tested for null as the loop reaches it. A task removed earlier in the pass
		// is therefore skipped, and a task added to a higher free slot during the pass runs in
		// this same frame.
		for (int i=0;i<MAX_TASK;i++)
			if (TaskList[i] != null) {
				TaskList[i].Run(0);
			}

	}

	public static void Add(int taskdesc) {

		int task=-1;

		// Takes the lowest free index, so tasks added with Add tend to run before older tasks that
		// sit in higher slots.
		for (int i=0;i<MAX_TASK;i++)
			if (TaskList[i]==null) {
				task=i;
				break;
			}

		if (task != -1)
			DoAdd(task, taskdesc);
		else
			GameState.Log("TASKLIST FULL");


	}

	public static void AddEnd(int taskdesc) {

		int task=-1;

		// Scans from the top down to get the highest free slot, which makes the task run late in
		// the frame. The loop stops at i>0, so slot 0 is never picked here.
		for (int i=MAX_TASK-1;i>0;i--)
			if (TaskList[i]==null) {
				task=i;
				break;
			}

		if (task != -1)
			DoAdd(task, taskdesc);
		else
			GameState.Log("TASKLIST FULL");

	}

	private static void DoAdd(int task, int taskdesc) {
		
		// Both callers pass only an index they found free, so task is never -1 when this method is
		// reached.
		if (task >= 0) {
			// An id with no case here, such as _NTT_TITLECLOUD, leaves the slot null.
			switch (taskdesc) {
			case _NTT_CONTROL:
				TaskList[task]=null;
				TaskList[task]=new NTT_Control();
				TaskList[task].TaskType=taskdesc;
				break;
				
			case _NTT_TITLEBOB:
				TaskList[task]=null;
				TaskList[task]=new NTT_TitleBob();
				TaskList[task].TaskType=taskdesc;
				break;
			case _NTT_TITLEGO:
				TaskList[task]=null;
				TaskList[task]=new NTT_TitleGo();
				TaskList[task].TaskType=taskdesc;
				break;
			case _NTT_GAMEOVER:
				TaskList[task]=null;
				TaskList[task]=new NTT_GameOver();
				TaskList[task].TaskType=taskdesc;
				break;
			case _NTT_GAMEOVEROBJECT:
				TaskList[task]=null;
				TaskList[task]=new NTT_GameOverObject();
				TaskList[task].TaskType=taskdesc;
				break;
				
			case _NTT_WORLD:
				TaskList[task]=null;
				TaskList[task]=new NTT_World();
				TaskList[task].TaskType=taskdesc;
				break;
			case _NTT_BOB:
				TaskList[task]=null;
				TaskList[task]=new NTT_Bob();
				TaskList[task].TaskType=taskdesc;
				break;
			case _NTT_PICKUPCOIN:
				TaskList[task]=null;
				TaskList[task]=new NTT_PickupCoin();
				TaskList[task].TaskType=taskdesc;
				break;			
			case _NTT_CROCODILE:
				TaskList[task]=null;
				TaskList[task]=new NTT_Crocodile();
				TaskList[task].TaskType=taskdesc;
				break;			
			case _NTT_SCARAB:
				TaskList[task]=null;
				TaskList[task]=new NTT_Scarab();
				TaskList[task].TaskType=taskdesc;
				break;			
			case _NTT_SCARABSHOOT:
				TaskList[task]=null;
				TaskList[task]=new NTT_ScarabShoot();
				TaskList[task].TaskType=taskdesc;
				break;			
			case _NTT_EYEHORUS:
				TaskList[task]=null;
				TaskList[task]=new NTT_EyeHorus();
				TaskList[task].TaskType=taskdesc;
				break;			
			case _NTT_EYEHORUSSHOOT:
				TaskList[task]=null;
				TaskList[task]=new NTT_EyeHorusShoot();
				TaskList[task].TaskType=taskdesc;
				break;			
			case _NTT_NEEDLE:
				TaskList[task]=null;
				TaskList[task]=new NTT_Needle();
				TaskList[task].TaskType=taskdesc;
				break;			
			case _NTT_TORCH:
				TaskList[task]=null;
				TaskList[task]=new NTT_Torch();
				TaskList[task].TaskType=taskdesc;
				break;			
			case _NTT_SKULLLR:
				TaskList[task]=null;
				TaskList[task]=new NTT_SkullLR();
				TaskList[task].TaskType=taskdesc;
				break;			
			case _NTT_PICKUPHEALTH:
				TaskList[task]=null;
				TaskList[task]=new NTT_PickupHealth();
				TaskList[task].TaskType=taskdesc;
				break;			
			case _NTT_SCARAB2:
				TaskList[task]=null;
				TaskList[task]=new NTT_Scarab2();
				TaskList[task].TaskType=taskdesc;
				break;			
			case _NTT_SCARABSHOOT2:
				TaskList[task]=null;
				TaskList[task]=new NTT_ScarabShoot2();
				TaskList[task].TaskType=taskdesc;
				break;			
			case _NTT_DAGGER:
				TaskList[task]=null;
				TaskList[task]=new NTT_Dagger();
				TaskList[task].TaskType=taskdesc;
				break;			

			case _NTT_HUD:
				TaskList[task]=null;
				TaskList[task]=new NTT_Hud();
				TaskList[task].TaskType=taskdesc;
				break;
			case _NTT_HUD_TCHEST:
				TaskList[task]=null;
				TaskList[task]=new NTT_HudTChest();
				TaskList[task].TaskType=taskdesc;
				break;
			case _NTT_HUD_HEALTH:
				TaskList[task]=null;
				TaskList[task]=new NTT_HudHealth();
				TaskList[task].TaskType=taskdesc;
				break;
			case _NTT_SPLASH:
				TaskList[task]=null;
				TaskList[task]=new NTT_Splash();
				TaskList[task].TaskType=taskdesc;
				break;
		    case _NTT_INTRORAFT:
				TaskList[task]=null;
				TaskList[task]=new NTT_IntroRaft();
				TaskList[task].TaskType=taskdesc;
				break;		
		    case _NTT_INTRORAFTSPLASH:
				TaskList[task]=null;
				TaskList[task]=new NTT_IntroRaftSplash();
				TaskList[task].TaskType=taskdesc;
				break;	
		    case _NTT_LEVELOUTRO:
				TaskList[task]=null;
				TaskList[task]=new NTT_LevelOutro();
				TaskList[task].TaskType=taskdesc;
				break;	
		    case _NTT_LEVELOUTROBONUSEFFECT:
				TaskList[task]=null;
				TaskList[task]=new NTT_LO_BonusEffect();
				TaskList[task].TaskType=taskdesc;
				break;	
		    case _NTT_FADE:
				TaskList[task]=null;
				TaskList[task]=new NTT_Fade();
				TaskList[task].TaskType=taskdesc;
				break;

		    case _NTT_SCOREEFFECT:
				TaskList[task]=null;
				TaskList[task]=new NTT_ScoreEffect();
				TaskList[task].TaskType=taskdesc;
				break;

		    case _NTT_STOPSMOKE:
				TaskList[task]=null;
				TaskList[task]=new NTT_StopSmoke();
				TaskList[task].TaskType=taskdesc;
				break;

		    case _NTT_TEXT:
				TaskList[task]=null;
				TaskList[task]=new NTT_Text();
				TaskList[task].TaskType=taskdesc;
				break;

		    case _NTT_TEXTINDIV:
				TaskList[task]=null;
				TaskList[task]=new NTT_TextIndiv();
				TaskList[task].TaskType=taskdesc;
				break;
		    case _NTT_STATICPRESOBJECT:
				TaskList[task]=null;
				TaskList[task]=new NTT_StaticPresentationObject();
				TaskList[task].TaskType=taskdesc;
				break;

			} // end switch
		} // end if

		// Runs after the switch whether or not a case matched. GameState.TaskGen then holds either
		// the new task or null, and it keeps that value until the next add.
		GameState.TaskGen=TaskList[task];
	}
	 
	public static void Remove(NTT_Base task) {

		// Compares by reference and clears only the first matching slot. A task that is not in the
		// table leaves the table unchanged.
		for (int i=0;i<MAX_TASK;i++) {
			if (TaskList[i]==task) {
				TaskList[i]=null;
				break;
			}
		}

	}

	public static void RemoveByType(int type) {

		// Unlike Remove, this does not stop at the first match: every slot with this TaskType is
		// cleared, including the control task if its id is passed.
		for (int i=0;i<MAX_TASK;i++) 
			if 	(TaskList[i] != null)
				if (TaskList[i].TaskType==type)
					TaskList[i]=null;

	}

	/**
	 * Clears every task except _NTT_CONTROL and _NTT_FADE. The control task and any fade in
	 * progress therefore carry over between scenes.
	 */
	public static void RemoveAll() {

		for (int i=0;i<MAX_TASK;i++)
			if (TaskList[i] != null) {
				int type=TaskList[i].TaskType;
				if (type == _NTT_CONTROL)
					continue;
				if (type == _NTT_FADE)
					continue;
				TaskList[i]=null;
			}

	}

	/**
	 * Returns a count, not a flag. With two scarab tasks live, IsRunning(_NTT_SCARAB) returns 2,
	 * and 0 means none of that type is present.
	 */
	public static int IsRunning(int type) {

		int rv=0;

		for (int i=0;i<MAX_TASK;i++)
			if (TaskList[i] != null)
				if (TaskList[i].TaskType==type)
					rv++;

		return rv;

	}

}
