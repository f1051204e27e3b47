package com.solvato.uitabialite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Job 1: the activity starts. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private MediaPlayer music;

	@Test
	public void activityStarts() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music = player);
		UitaBIALite activity = Robolectric.buildActivity(UitaBIALite.class).setup().get();

		assertTrue(activity.findViewById(R.id.uitabialite) instanceof UitaView);
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
		assertNotNull(activity.scoreNinjaAdapter);
		assertEquals(R.raw.biomid2, shadowOf(music).getSourceResId());
		assertTrue(shadowOf(music).isReallyPlaying());
		assertTrue(music.isLooping());
	}
}
