package com.solvato.uitabialite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Runs the game as a device does: builds the activity, gives its view the screen, sends the
 * surface, touch, key and lifecycle calls that Android sends, and lets real time pass while the
 * main looper runs what the game posts to it.
 */
public class GameHost {
	public final ActivityController<UitaBIALite> controller;
	public final UitaBIALite activity;
	public final UitaView view;
	public final ShadowGameScreen.Screen screen;
	/**
	 * Whether the game holds a surface now, so stop and resume send only the callback that
	 * matches.
	 */
	private boolean surface;
	/** The player that the activity made for its music. */
	public static MediaPlayer music;

	private GameHost() {
		controller = Robolectric.buildActivity(UitaBIALite.class);
		activity = controller.get();
		// Runs create, start and resume, as a device does before the surface comes.
		controller.setup();
		view = (UitaView) activity.findViewById(R.id.uitabialite);
		screen = ((ShadowGameScreen) Shadow.extract(view)).getScreen();
	}

	/** A fresh start of the app, as in a new process, with the screen given to the game. */
	public static GameHost start() {
		// music that lasts an hour, so that no run reaches its end
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// The activity makes its player itself; this listener is the only way to reach it.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music = player);
		// Game state is static and lasts across tests in one JVM, so what a new process would
		// start with is reset here.
		TaskManager.InitFlag = false;
		GameState.TitleInput = 0;
		GameState.BackPressed = false;
		GameState.hs_flag = 0;
		Arrays.fill(GameState.NTT_Comm, 0);
		GameState.BobInfo = null;
		GameHost host = new GameHost();
		host.surfaceCreated();
		return host;
	}

	/** Waits until the title has settled and takes taps. */
	public void reachTitle() {
		assertTrue("title reached", waitFor(() -> GameState.TitleInput == 1, 20000));
	}

	/** From the title, a tap starts island 1; returns Bob once he has landed and runs. */
	public NTT_Bob startIsland() {
		reachTitle();
		tap(240, 160);
		assertTrue("Bob runs", waitFor(() -> GameState.BobInfo != null && GameState.BobInfo.state == 2, 20000));
		return (NTT_Bob) GameState.BobInfo;
	}

	/** The sound effects' pool, as the game holds it. */
	public static ShadowSoundPool effects() throws ReflectiveOperationException {
		// Reads a private field by name; renaming mSoundPool breaks this.
		Field pool = Audio.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(null));
	}

	/** The game's bitmaps, one for each sprite frame. */
	public static Bitmap[] sprites() throws ReflectiveOperationException {
		Field list = Sprite.class.getDeclaredField("sprListB");
		list.setAccessible(true);
		return (Bitmap[]) list.get(null);
	}

	/** The first running task of this type, or null. */
	public static NTT_Base task(int type) throws ReflectiveOperationException {
		Field list = TaskManager.class.getDeclaredField("TaskList");
		list.setAccessible(true);
		for (NTT_Base task : (NTT_Base[]) list.get(null))
			if (task != null && task.TaskType == type) return task;
		return null;
	}

	public void surfaceCreated() {
		surface = true;
		for (SurfaceHolder.Callback callback : screen.getCallbacks()) {
			callback.surfaceCreated(screen);
			// The surface is sized to the game's normal screen, 480x320, so tap coordinates are
			// screen pixels.
			callback.surfaceChanged(screen, 0, GFX.NORMAL_SCR_WIDTH, GFX.NORMAL_SCR_HEIGHT);
		}
	}

	public void surfaceDestroyed() {
		surface = false;
		for (SurfaceHolder.Callback callback : screen.getCallbacks()) {
			callback.surfaceDestroyed(screen);
		}
	}

	/** Lets ms of real time pass, running the main looper meanwhile. */
	public void waitMs(long ms) {
		waitFor(() -> false, ms);
	}

	/** Lets real time pass until the condition holds or timeoutMs has passed; tells which. */
	public boolean waitFor(BooleanSupplier condition, long timeoutMs) {
		// Wall clock time, since the game loop runs on its own thread in real time.
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			// Runs what the loop posted to the main thread; without this, such changes as the ad's
			// visibility never happen.
			shadowOf(Looper.getMainLooper()).idle();
			// Checked after the idle, and at least once even with a timeout of 0.
			if (condition.getAsBoolean()) return true;
			if (System.currentTimeMillis() >= end) return false;
			try {
				// Polls faster than one 16 ms frame.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Keeps the interrupt and gives up as though timed out.
				Thread.currentThread().interrupt();
				return false;
			}
		}
	}

	/** A finger down at screen pixel x,y for about two frames, then up. */
	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// 40 ms is about two 16 ms frames, so the loop sees the finger down before it lifts.
		waitMs(40);
		touch(MotionEvent.ACTION_UP, x, y);
		waitMs(40);
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		waitMs(40);
	}

	public void pause() {
		controller.pause();
	}

	/** Resumes the activity; a device then gives it a new surface if the old one was destroyed. */
	public void resume() {
		controller.resume();
		// The surface comes only after the resume, in device order.
		if (!surface) surfaceCreated();
	}

	/** The window is hidden, so the surface goes, then the activity stops. */
	public void stop() {
		// The surface goes first and the activity stops second, as when a window is hidden.
		if (surface) surfaceDestroyed();
		controller.stop();
	}

	public void restart() {
		controller.restart();
	}

	public void shot(String file) throws IOException {
		Bitmap frame = screen.lastFrame();
		if (frame == null) throw new IOException("no frame has been posted");
		try (FileOutputStream out = new FileOutputStream(file)) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Ends the game loop, as the end of the process would. */
	public void end() throws InterruptedException {
		UitaView.UitaThread thread = view.getThread();
		thread.setRunning(false);
		// Blocks until the loop ends; if the loop never checks its running flag, this never
		// returns.
		thread.join();
	}

	public String state() {
		View ad = activity.findViewById(R.id.adView);
		return "CurLevel=" + GameState.CurLevel
				+ " GameScore=" + GameState.GameScore
				+ " Coins=" + GameState.CoinCt + "/" + GameState.CoinCt_Max
				+ " BobHealth=" + GameState.BobHealth
				+ " LeaveLevel=" + GameState.LeaveLevel
				+ " HighestGameScore=" + GameState.HighestGameScore
				+ " HighestIsland=" + GameState.HighestIsland
				+ " NewHighScore=" + GameState.NewHighScore
				+ " SoundOn=" + GameState.SoundOn
				+ " HapticOn=" + GameState.HapticOn
				+ " BobX=" + (GameState.BobInfo == null ? "-" : String.valueOf(GameState.BobInfo.xpos >> 8))
				+ " Ad=" + (ad.getVisibility() == View.VISIBLE ? "VISIBLE" : "GONE")
				+ " ScoreHanded=" + activity.scoreNinjaAdapter.getLastScore()
				+ " Prefs=" + activity.getSharedPreferences("UitaBIALitePrefs", 0).getAll()
				+ " Finishing=" + activity.isFinishing();
	}
}
