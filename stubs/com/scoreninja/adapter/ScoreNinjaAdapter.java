/*
 * Stand-in for the online score service's adapter: nothing is sent anywhere; show keeps the score
 * it is handed, and isInstalled asks the device whether the score app is there; see README.md.
 */
package com.scoreninja.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class ScoreNinjaAdapter {
	/** Package of the score app that the game hands its scores to. */
	public static final String SCORE_APP_PACKAGE = "com.scoreninja";

	private int lastScore = -1;

	public ScoreNinjaAdapter(Activity activity, String appId, String privateKey) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void show(int score) {
		lastScore = score;
	}

	public int getLastScore() {
		return lastScore;
	}

	public boolean isInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo(SCORE_APP_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
