/*
 * Plays the islands through GameHost and checks their rules: the raft intro, jumps and swimming,
 * stopping at a wall, coin and health pickups, enemy damage, HUD drawing and the island-clear
 * bonus. Positions and velocities are fixed point with 8 fraction bits, so px(n) is n << 8 and
 * TILE is one 64-pixel tile. The flow tests poll static GameState and live task fields from the
 * test thread while the loop thread changes them, and some write GameState to skip ahead. The last
 * three tests call NTT_LevelOutro, Gen.ToTarget and NTT_Torch directly, with no host or loop.
 */
package com.solvato.uitabialite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** Play on the islands, from a tap on the title. */
@RunWith(RobolectricTestRunner.class)
public class IslandTest {
	/**
	 * 64 << 8 = 16384 units for one tile.
	 */
	private static final int TILE = 64 << 8;
	private GameHost host;

	@After
	public void end() throws InterruptedException {
		if (host != null) host.end();
	}

	/**
	 * For example px(608) = 155648.
	 */
	private static int px(int pixels) {
		return pixels << 8;
	}

	@Test
	public void islandStartsWithTheRaftIntro() throws Exception {
		host = GameHost.start();
		host.reachTitle();
		host.tap(240, 160);
		assertTrue("raft", host.waitFor(() -> TaskManager.IsRunning(TaskManager._NTT_INTRORAFT) > 0, 5000));
		NTT_Base raft = GameHost.task(TaskManager._NTT_INTRORAFT);
		Bitmap[] sprites = GameHost.sprites();
		Set<Bitmap> raftImages = new HashSet<>();
		assertTrue("the raft's three images", host.waitFor(() -> {
			// fr >> 8 is the sprite frame index; distinct bitmaps are gathered until three
			// different raft images have been drawn.
			raftImages.add(sprites[raft.fr >> 8]);
			return raftImages.size() == 3;
		}, 2000));
		assertEquals("island 1's coins", 18, GameState.CoinCt_Max);
		assertTrue("splash", host.waitFor(() -> TaskManager.IsRunning(TaskManager._NTT_INTRORAFTSPLASH) > 0, 1000));
		// the letters of "ISLAND 1" and "* SCARABANGA *"
		assertTrue("island name", host.waitFor(() -> TaskManager.IsRunning(TaskManager._NTT_TEXTINDIV) == 19, 8000));
		// Landed means state 2, no vertical speed, feet at y 608 px and past tile 16.
		NTT_Base bob = GameState.BobInfo;
		assertTrue("Bob lands", host.waitFor(() -> bob.state == 2 && bob.yvel == 0 && bob.ypos == px(608)
				&& bob.xpos > 16 * TILE, 8000));
		assertTrue("HUD in", host.waitFor(() -> GameState.Hud_DisOffset == 0, 3000));
	}

	@Test
	public void bobJumpsTwiceSwimsAndStopsAtAWall() {
		host = GameHost.start();
		NTT_Bob bob = host.startIsland();
		// Waits until he is on the ground and running right, so the first tap is a ground jump.
		assertTrue(host.waitFor(() -> bob.yvel == 0 && bob.xvel > 0, 3000));
		host.tap(240, 160);
		assertTrue("jump", host.waitFor(() -> bob.yvel < 0, 500));
		// Past the fastest rise and above 568 px, so the next tap lands mid-air.
		assertTrue("in the air", host.waitFor(() -> bob.yvel > px(-6) && bob.ypos < px(568), 1000));
		host.tap(240, 160);
		assertTrue("second jump in the air", host.waitFor(() -> bob.ypos < px(500), 1000));
		assertTrue("swims", host.waitFor(() -> bob.fr >> 8 == Sprite.sprPirateSwimming1
				|| bob.fr >> 8 == Sprite.sprPirateSwimming2, 15000));
		// At a wall x speed is zero and stop_offset grows; past 24 px shows he has been held there
		// a while.
		assertTrue("stops at the wall", host.waitFor(() -> bob.xvel == 0 && bob.stop_offset > px(24), 10000));
		int score = GameState.GameScore;
		int camera = GameState.World_XPos;
		host.waitMs(300);
		// While he is held, the score drains and the camera keeps moving until he is left behind
		// and LeaveLevel becomes 2.
		assertTrue("score drains", GameState.GameScore < score);
		assertTrue("camera creeps on", GameState.World_XPos > camera);
		assertTrue("left behind, the game is lost", host.waitFor(() -> GameState.LeaveLevel == 2, 5000));
	}

	@Test
	public void coinsAndHealthArePickedUp() {
		host = GameHost.start();
		host.startIsland();
		// One-element arrays, because the lambda can only change effectively final locals; a rise
		// of 100 or more between two polls marks a coin's score.
		int[] last = {GameState.GameScore};
		boolean[] coinScore = {false};
		assertTrue("coins reach the chest", host.waitFor(() -> {
			int score = GameState.GameScore;
			coinScore[0] |= score - last[0] >= 100;
			last[0] = score;
			return GameState.CoinCt == 4;
		}, 10000));
		assertTrue("a coin adds its score", coinScore[0]);
		assertTrue("health pickup", host.waitFor(() -> GameState.BobHealth == 3, 5000));
	}

	@Test
	public void enemyTouchCostsHealthAndZeroHealthEndsTheGame() {
		host = GameHost.start();
		NTT_Bob bob = host.startIsland();
		// Waits for full health first so that a later drop to 2 comes from the snake.
		assertTrue(host.waitFor(() -> GameState.BobHealth == 3, 8000));
		assertTrue("the snake's touch", host.waitFor(() -> GameState.BobInvunCt > 0, 10000));
		assertTrue("costs one health", host.waitFor(() -> GameState.BobHealth == 2, 500));
		// Left at 1 so the next enemy touch takes the last point.
		GameState.BobHealth = 1;
		// Waits until the hit's invulnerability has ended and he is held in the sea before the tap
		// that moves him on.
		assertTrue("stopped in the sea", host.waitFor(() -> GameState.BobInvunCt == 0 && bob.stop_offset > px(12), 10000));
		host.tap(240, 160);
		// State 4 is the fall that follows losing the last health.
		assertTrue("the next touch: he falls", host.waitFor(() -> bob.state == 4, 10000));
		assertEquals(0, GameState.BobHealth);
		assertTrue("game over", host.waitFor(() -> TaskManager.IsRunning(TaskManager._NTT_GAMEOVER) > 0, 8000));
	}

	/**
	 * Counts exactly white pixels in the half-open box from left,top to right,bottom.
	 */
	private static int whitePixels(Bitmap frame, int left, int top, int right, int bottom) {
		int n = 0;
		for (int x = left; x < right; x++)
			for (int y = top; y < bottom; y++)
				if (frame.getPixel(x, y) == Color.WHITE) n++;
		return n;
	}

	private static boolean healthIconShown(Bitmap frame) {
		int c = frame.getPixel(20, 20);
		// The health icon counts as shown when the pixel at 20,20 is strongly red; for example
		// (230,40,40) passes.
		return Color.red(c) > 200 && Color.green(c) < 80;
	}

	@Test
	public void hudShowsScoreCoinsAndHealth() {
		host = GameHost.start();
		host.startIsland();
		assertTrue(host.waitFor(() -> GameState.Hud_DisOffset == 0, 3000));
		host.waitMs(100);
		Bitmap frame = host.screen.lastFrame();
		// Score is read at the top middle, coins out of total at the right, and the health count
		// beside its icon.
		assertTrue("score", whitePixels(frame, 160, 12, 320, 42) > 20);
		assertTrue("coins of total", whitePixels(frame, 400, 56, 480, 82) > 20);
		assertTrue("health icon", healthIconShown(frame));
		assertTrue("health count", whitePixels(frame, 58, 18, 80, 42) > 10);

		// With 1 health the icon blinks: seen[0] marks a frame without it, seen[1] a frame with
		// it.
		GameState.BobHealth = 1;
		boolean[] seen = new boolean[2];
		host.waitFor(() -> {
			seen[healthIconShown(host.screen.lastFrame()) ? 1 : 0] = true;
			return seen[0] && seen[1];
		}, 3000);
		assertTrue("low health blinks", seen[0] && seen[1]);
	}

	/**
	 * Moves Bob to column 132 while holding the screen's monitor, the same lock that lockCanvas
	 * and lastFrame take, then taps on every poll until the outro sets Bob's outro flag.
	 */
	private void clearIsland() {
		NTT_Base bob = GameState.BobInfo;
		synchronized (host.screen) {
			bob.xpos = 132 * TILE;
		}
		assertTrue("outro", host.waitFor(() -> TaskManager.IsRunning(TaskManager._NTT_LEVELOUTRO) > 0, 5000));
		assertTrue("touch to continue", host.waitFor(() -> {
			host.tap(240, 160);
			return GameState.NTT_Comm[GameState.cBobOutro] == 1;
		}, 15000));
	}

	@Test
	public void islandClearAwardsTheBonusAndGoesOn() {
		host = GameHost.start();
		host.startIsland();
		// With every coin taken the bonus is the full 100000 and one trophy is won.
		GameState.CoinCt = GameState.CoinCt_Max;
		int score = GameState.GameScore;
		clearIsland();
		assertEquals("no coin missed", 100000, GameState.LevelBonus);
		assertEquals(1, GameState.TrophiesGained);
		assertTrue(GameState.GameScore >= score + 100000);
		assertTrue("island 2", host.waitFor(() -> GameState.CurLevel == 1 && GameState.BobInfo.state == 2, 20000));

		// Jumps to island 3 (index 2) with no coins: it gives the smallest bonus, and there is no
		// island after it, so game over follows.
		GameState.CurLevel = 2;
		GameState.CoinCt = 0;
		clearIsland();
		assertEquals("every coin missed", 1000, GameState.LevelBonus);
		assertTrue("after island 3, game over",
				host.waitFor(() -> TaskManager.IsRunning(TaskManager._NTT_GAMEOVER) > 0, 8000));
	}

	@Test
	public void bonusFollowsTheCoinsMissed() {
		// Pairs of coins missed and bonus; each row sets 10 coins in all with 10 minus the missed
		// collected, then runs the outro once.
		int[][] missedAndBonus = {{0, 100000}, {1, 50000}, {2, 10000}, {3, 1000}};
		for (int[] c : missedAndBonus) {
			GameState.CoinCt_Max = 10;
			GameState.CoinCt = 10 - c[0];
			new NTT_LevelOutro().Run(0);
			assertEquals(c[1], GameState.LevelBonus);
		}
	}

	@Test
	public void toTargetArrivesMovingLeftOnALevel() {
		Sprite.interUpdate = 256;
		// Starts at 100,50 px with a target of 0,50, so the move is straight left on one row; up
		// to 100 steps are allowed, and it must stop exactly at 0.
		NTT_Base ntt = new NTT_Base();
		ntt.xpos = px(100);
		ntt.ypos = px(50);
		boolean arrived = false;
		for (int step = 0; step < 100 && !arrived; step++)
			arrived = Gen.ToTarget(ntt, 0, px(50), 4, 0);
		assertTrue(arrived);
		assertEquals(0, ntt.xpos);
	}

	@Test
	public void torchFlameHurtsOverItsWholeHeight() {
		NTT_Torch torch = new NTT_Torch();
		torch.xpos = 10 * TILE;
		torch.ypos = 9 * TILE + px(32);
		torch.Run(0);
		// A 32 by 32 px Bob is placed at the torch's x, 48 px above its y.
		NTT_Base bob = new NTT_Base();
		bob.xdim = px(32);
		bob.ydim = px(32);
		bob.xpos = torch.xpos;
		bob.ypos = torch.ypos - px(48); // his feet 16 px above the flame's middle
		GameState.BobInfo = bob;
		// Camera at 0 and BobHit cleared, so only the torch's second Run can set the hit.
		GameState.World_XPos = 0;
		GameState.BobHit = 0;
		torch.Run(0);
		assertEquals(1, GameState.BobHit);
	}
}
