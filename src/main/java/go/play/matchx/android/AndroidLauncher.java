/*
 * The Android entry activity builds the platform bridge, reads the level flag and hands a MainGame
 * to libGDX. It then forwards each lifecycle callback, the back key and activity results to the ad
 * and social plug-ins.
 */
package go.play.matchx.android;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import go.play.matchx.MainGame;

/**
 * Starts the game on Android; the Intent's boolean extra "levels" picks level mode. The
 * activity's lifecycle is handed on to the plug-ins.
 */
public class AndroidLauncher extends AndroidApplication {
	private AndroidPlatform platform;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		platform = new AndroidPlatform(this);
		// When the launching Intent carries no such extra, the game starts in timed mode.
		boolean levels = getIntent().getBooleanExtra("levels", false);
		initialize(new MainGame(platform, levels), new AndroidApplicationConfiguration());
	}

	@Override
	protected void onStart() {
		super.onStart();
		platform.ads.onStart();
		platform.social.onStart();
	}

	@Override
	protected void onStop() {
		// Stop and pause forward to the plug-ins before calling super, while start and resume
		// forward after it, so teardown mirrors setup.
		platform.ads.onStop();
		platform.social.onStop();
		super.onStop();
	}

	@Override
	protected void onPause() {
		platform.ads.onPause();
		platform.social.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		platform.ads.onResume();
		platform.social.onResume();
	}

	@Override
	protected void onDestroy() {
		platform.ads.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The activity handles back only when the ad plug-in reports it did not; the tests show it
		// does so after showMoreApps().
		if (!platform.ads.onBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		platform.social.onActivityResult(requestCode, resultCode, data);
	}
}
