/*
 * Drives the whole app through GameHost as a device would, and checks the flows around play: the
 * title's sound and vibration toggles, when the ad banner shows, the game-over pages and score
 * hand-off, saving and loading preferences, and pause, stop, restart and resume. Each test starts
 * a fresh host and acts with taps, back presses or lifecycle calls. It then polls static GameState
 * and TaskManager fields with waitFor, since the game loop changes them on its own thread in real
 * time. Some tests write GameState directly to force a game over.
 */
package com.solvato.uitabialite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.view.View;

import com.google.ads.AdView;
import com.scoreninja.adapter.ScoreNinjaAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Title options, ads, game over and scores, preferences, lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {
	/**
	 * Assigned by each test; it stays null if a test fails before GameHost.start returns, which
	 * end() checks.
	 */
	private GameHost host;

	@After
	public void end() throws InterruptedException {
		// Stops and joins the loop thread so it cannot go on changing static game state during the
		// next test.
		if (host != null) host.end();
	}

	private SharedPreferences prefs() {
		// The preferences file the game reads and writes; tests seed it before start and read it
		// back after pause or destroy.
		return RuntimeEnvironment.getApplication().getSharedPreferences("UitaBIALitePrefs", Context.MODE_PRIVATE);
	}

	private boolean greenAt(int x, int y) {
		int c = host.screen.lastFrame().getPixel(x, y);
		// A pixel counts as green when its green channel beats red by more than 60, so a lit
		// toggle icon can be told from an unlit one; for example (40,200,40) passes and
		// (120,120,120) fails.
		return Color.green(c) > Color.red(c) + 60;
	}

	@Test
	public void titleTogglesSoundAndVibrationAndATapStarts() throws Exception {
		host = GameHost.start();
		host.reachTitle();
		assertTrue("effects play", GameHost.effects().wasResourcePlayed(R.raw.ahoy));
		assertTrue(greenAt(48, 230));

		// Taps at 40,300 toggle sound; music volume goes to 0 when off and back to 0.1 when on.
		host.tap(40, 300);
		assertFalse(GameState.SoundOn);
		assertEquals(0f, shadowOf(GameHost.music).getLeftVolume(), 0f);
		// Gives the loop time to post a frame with the new icon before the pixel is read.
		host.waitMs(100);
		assertFalse("sound icon off", greenAt(48, 230));
		host.tap(40, 300);
		assertTrue(GameState.SoundOn);
		assertEquals(0.1f, shadowOf(GameHost.music).getLeftVolume(), 0.001f);
		// A third tap leaves sound off and must not start a game, so no fade is active.
		host.tap(40, 300);
		assertFalse("no game started", Gen.FadeIsActive());

		host.tap(440, 300);
		assertFalse(GameState.HapticOn);
		host.waitMs(100);
		assertFalse("vibration icon off", greenAt(432, 230));
		host.tap(440, 300);
		assertTrue(GameState.HapticOn);
		// Turning vibration on gives a 100 ms buzz.
		assertEquals("a buzz when turned on", 100, shadowOf(host.activity.getSystemService(android.os.Vibrator.class)).getMilliseconds());

		host.tap(240, 160);
		assertTrue("island 1 starts", host.waitFor(() -> GameState.BobInfo != null, 5000));
		// Sound was left off by the third tap, so the start effect must not play.
		assertFalse("no effect plays with sound off", GameHost.effects().wasResourcePlayed(R.raw.letsgo));
	}

	@Test
	public void backOnTheTitleEndsTheApp() {
		host = GameHost.start();
		host.reachTitle();
		host.back();
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void adShowsOnTitleAndGameOverAndHidesInPlay() {
		host = GameHost.start();
		AdView ad = (AdView) host.activity.findViewById(R.id.adView);
		// The long timeout covers the ident and sprite loading before the title.
		assertTrue("title", host.waitFor(() -> ad.getVisibility() == View.VISIBLE, 20000));
		assertNotNull("ad loaded", ad.getRequest());
		host.startIsland();
		assertEquals(View.GONE, ad.getVisibility());
		// Forces the game over by writing the level's exit reason directly.
		GameState.LeaveLevel = GameState._GameOver;
		assertTrue("game over", host.waitFor(() -> ad.getVisibility() == View.VISIBLE, 5000));
	}

	@Test
	public void gameOverCyclesRecordsAndHandsTheScoreOn() throws Exception {
		// Makes the score app appear installed, so the adapter's isInstalled check finds it and
		// the game can hand the score on.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(scoreApp());
		host = GameHost.start();
		host.startIsland();
		// One second of play lets a score above 0 build up before the forced game over.
		host.waitMs(1000);
		GameState.LeaveLevel = GameState._GameOver;
		assertTrue(host.waitFor(() -> TaskManager.IsRunning(TaskManager._NTT_GAMEOVER) > 0, 5000));
		int score = GameState.GameScore;
		assertTrue(score > 0);
		// A fresh test run has no saved best, so this score becomes the best and sets
		// NewHighScore.
		assertEquals("best score", score, GameState.HighestGameScore);
		assertEquals(1, GameState.NewHighScore);
		NTT_GameOver over = (NTT_GameOver) GameHost.task(TaskManager._NTT_GAMEOVER);
		// Records each dis_mode value seen on a poll; the wait passes once all four pages, 0 to 3,
		// have been shown.
		boolean[] pages = new boolean[4];
		assertTrue("pages cycle", host.waitFor(() -> {
			pages[over.dis_mode] = true;
			return pages[0] && pages[1] && pages[2] && pages[3];
		}, 12000));

		// Taps on every poll until ContinueFromGameOver is set, so the check does not depend on
		// the moment touches start being taken.
		assertTrue("touch to try again", host.waitFor(() -> {
			host.tap(240, 160);
			return GameState.ContinueFromGameOver == 1;
		}, 8000));
		assertTrue("score handed on", host.waitFor(() -> host.activity.scoreNinjaAdapter.getLastScore() == score, 5000));
		host.waitMs(1000);
		// A second later the title has still not started: the game stays on the score page.
		assertEquals("waits on the score page", 0, TaskManager.IsRunning(TaskManager._NTT_TITLEBOB));
		// Leaving and coming back to the activity is what lets the title start again.
		host.pause();
		host.resume();
		assertTrue("title", host.waitFor(() -> TaskManager.IsRunning(TaskManager._NTT_TITLEBOB) > 0, 3000));
	}

	/**
	 * Only the package name is set, which is all the adapter's getPackageInfo lookup needs.
	 */
	private static PackageInfo scoreApp() {
		PackageInfo app = new PackageInfo();
		app.packageName = ScoreNinjaAdapter.SCORE_APP_PACKAGE;
		return app;
	}

	@Test
	public void preferencesAreSavedAndLoaded() {
		// Seeded before start so these values are what the game loads at launch.
		prefs().edit().putInt("HighScore", 4321).putInt("HighIsland", 1)
				.putBoolean("Sound", false).putBoolean("Haptic", false).commit();
		host = GameHost.start();
		assertEquals("top score on the title", 4321, GameState.HighestGameScore);
		assertEquals(1, GameState.HighestIsland);
		assertFalse(GameState.HapticOn);
		// Sound saved as off means the music starts at volume 0.
		assertEquals(0f, shadowOf(GameHost.music).getLeftVolume(), 0f);
		host.reachTitle();

		// Turns sound on; reading with a default of false makes the check fail unless true was
		// really saved.
		host.tap(40, 300);
		host.pause();
		assertTrue("saved on pause", prefs().getBoolean("Sound", false));
		// Changing the best score on disk shows that resume reloads preferences rather than
		// keeping the values in memory.
		prefs().edit().putInt("HighScore", 5000).commit();
		host.resume();
		assertEquals("loaded on resume", 5000, GameState.HighestGameScore);

		// Turns vibration on; the saved value is then overwritten with false, so reading true
		// afterwards proves destroy saved it.
		host.tap(440, 300);
		host.pause();
		host.stop();
		prefs().edit().putBoolean("Haptic", false).commit();
		host.controller.destroy();
		assertTrue("saved on destroy", prefs().getBoolean("Haptic", false));
		assertEquals("music released on destroy", ShadowMediaPlayer.State.END, shadowOf(GameHost.music).getState());
	}

	@Test
	public void lifecycleStopsAndResumesTheGame() throws InterruptedException {
		host = GameHost.start();
		NTT_Base bob = host.startIsland();
		host.pause();
		assertFalse("music paused", GameHost.music.isPlaying());
		UitaView.UitaThread loop = host.view.getThread();
		host.stop();
		assertFalse("loop ended", loop.isAlive());
		// Bob's x in fixed point, taken while the loop is stopped.
		int x = bob.xpos;
		host.restart();
		assertTrue("music again", GameHost.music.isPlaying());
		host.resume();
		assertTrue("a new loop", host.view.getThread() != loop && host.view.getThread().isAlive());
		// 64 << 8 is one 64-pixel tile in fixed point; moving more than that shows the new loop is
		// playing frames again.
		assertTrue("the game carries on", host.waitFor(() -> bob.xpos > x + (64 << 8), 3000));
		// Still island 1 (index 0): the game carried on rather than restarting.
		assertEquals(0, GameState.CurLevel);
	}
}
