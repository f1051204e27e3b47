/*
 * Starts the app once and checks its first run: the view, ad banner and score adapter exist,
 * biomid2 plays on loop, and the loop reaches the title with sprites loaded. The frame check
 * samples every eighth pixel in both directions and needs more than three distinct colours, which
 * a blank or flat screen cannot give.
 */
package com.solvato.uitabialite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import com.google.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashSet;
import java.util.Set;

/** The activity starts, the loop runs the ident, loads the sprites and reaches the title. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private GameHost host;

	@After
	public void end() throws InterruptedException {
		host.end();
	}

	@Test
	public void startReachesTheTitle() {
		host = GameHost.start();

		assertNotNull(host.view);
		assertTrue(host.activity.findViewById(R.id.adView) instanceof AdView);
		assertNotNull(host.activity.scoreNinjaAdapter);
		ShadowMediaPlayer music = shadowOf(GameHost.music);
		assertEquals(R.raw.biomid2, music.getSourceResId());
		// The shadow's own playing state, checked along with looping below.
		assertTrue(music.isReallyPlaying());
		assertTrue(GameHost.music.isLooping());

		host.reachTitle();
		// A frame with a width above zero shows the sprite sheet has been loaded.
		assertTrue("sprites loaded", Sprite.GetSprWidth(Sprite.sprT_Go) > 0);
		Bitmap frame = host.screen.lastFrame();
		Set<Integer> colours = new HashSet<>();
		// On a 480 by 320 frame this samples 60 by 40 = 2400 pixels.
		for (int x = 0; x < frame.getWidth(); x += 8)
			for (int y = 0; y < frame.getHeight(); y += 8)
				colours.add(frame.getPixel(x, y));
		assertTrue("the frame shows the title, not a blank screen", colours.size() > 3);
	}
}
