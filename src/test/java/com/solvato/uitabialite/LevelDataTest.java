/*
 * Loads each of the three islands with Level.Load and checks the raw files against what was read.
 * The map file must hold two bytes for each map tile, and the entity file must hold a two-byte
 * header plus six bytes for each entity. Every loaded entity must have a type from 21 to 30 and be
 * in order of xpos, and the type-21 count must equal CoinCt_Max.
 */
package com.solvato.uitabialite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;

/** Each island's files load whole: the 144x11 map, then every entity the count names. */
@RunWith(RobolectricTestRunner.class)
public class LevelDataTest {
	/**
	 * One pair per island, map file then entity file, indexed by CurLevel.
	 */
	private static final int[][] FILES = {
		{R.raw.bia_lmap0_conv, R.raw.bia_lmap0_ntt_conv},
		{R.raw.bia_lmap1_conv, R.raw.bia_lmap1_ntt_conv},
		{R.raw.bia_lmap2_conv, R.raw.bia_lmap2_ntt_conv},
	};

	private static int length(Resources res, int id) throws IOException {
		try (InputStream in = res.openRawResource(id)) {
			return in.readAllBytes().length;
		}
	}

	@Test
	public void eachIslandLoadsWhole() throws IOException {
		// Set directly, because this test builds no activity and Level.Load reads its resources
		// through this context.
		UitaView.ViewContext = RuntimeEnvironment.getApplication();
		Resources res = UitaView.ViewContext.getResources();
		for (int island = 0; island < FILES.length; island++) {
			GameState.CurLevel = island;
			Level.Load();
			assertEquals(Level.map_tile_width * Level.map_tile_height * 2, length(res, FILES[island][0]));
			// For example, 10 entities would make 2 + 60 = 62 bytes.
			assertEquals(2 + 6 * Level.NumNTT, length(res, FILES[island][1]));
			int coins = 0;
			for (int i = 0; i < Level.NumNTT; i++) {
				Level.nttgen n = Level.NTT_List[i];
				assertTrue(n.type >= 21 && n.type <= 30);
				assertTrue("sorted by column", i == 0 || Level.NTT_List[i - 1].xpos <= n.xpos);
				if (n.type == 21) coins++;
			}
			assertEquals(coins, GameState.CoinCt_Max);
		}
	}
}
