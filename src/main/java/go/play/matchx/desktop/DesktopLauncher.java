/*
 * The desktop entry point also serves as the Platform. main() builds a fixed 480x800 window that
 * cannot be resized, reads the mode from the first argument and runs MainGame with this class as
 * its platform. Every platform hook only writes a log line naming the call and its arguments.
 */
package go.play.matchx.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import go.play.matchx.MainGame;
import go.play.matchx.Platform;

/**
 * Starts the game in a 480x800 window; the argument "levels" picks level mode. A desktop has no
 * ad, store or leaderboard service, so each platform call is logged with its values.
 */
public final class DesktopLauncher implements Platform {
	private static final String TAG = "Platform";

	public static void main(String[] args) {
		// With no argument, or a first argument other than exactly "levels", the game starts in
		// timed mode.
		boolean levels = args.length > 0 && "levels".equals(args[0]);
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("MatchX");
		config.setWindowedMode(480, 800);
		config.setResizable(false);
		new Lwjgl3Application(new MainGame(new DesktopLauncher(), levels), config);
	}

	@Override
	public void playEvent(String event) {
		// Gdx.app.log goes through the running application, so these hooks work only once the
		// application exists.
		Gdx.app.log(TAG, "playEvent " + event);
	}

	@Override
	public void saveScore(int difficulty, long score) {
		Gdx.app.log(TAG, "saveScore " + difficulty + " " + score);
	}

	@Override
	public void share(String text) {
		Gdx.app.log(TAG, "share " + text);
	}

	@Override
	public void showLeaderboard(int difficulty) {
		Gdx.app.log(TAG, "showLeaderboard " + difficulty);
	}

	@Override
	public void showAllLeaderboards() {
		Gdx.app.log(TAG, "showAllLeaderboards");
	}

	@Override
	public void showMoreApps() {
		Gdx.app.log(TAG, "showMoreApps");
	}
}
