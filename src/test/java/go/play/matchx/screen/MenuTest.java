/*
 * Checks the menu screen through GameTestBase's helpers: start(false) leads to a GameScreen and
 * start(true) to a StateLevel, play(n) picks the difficulty, the back key exits the app, two tap
 * points reach the platform's leaderboard and more-apps calls, and Settings.localize looks labels
 * up in its bundle.
 */
package go.play.matchx.screen;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Input.Keys;

import org.junit.Test;

import go.play.matchx.MainGame.Difficult;
import go.play.matchx.Settings;

public class MenuTest extends GameTestBase {

	@Test
	public void aModeStartsItsDifficultyInTheChosenMode() {
		start(false);
		StateGame timed = play(1);
		assertTrue(timed instanceof GameScreen);
		assertEquals(Difficult.Normal, timed.difficulty);

		start(true);
		StateGame level = play(2);
		assertTrue(level instanceof StateLevel);
		assertEquals(Difficult.Master, level.difficulty);
	}

	@Test
	public void backInTheMenuQuits() {
		start(false);
		key(Keys.BACK);
		verify(app).exit();
	}

	@Test
	public void rankAndMoreButtonsReachThePlatform() {
		start(false);
		tap(128, 656);
		verify(platform).showAllLeaderboards();
		// Checked before the second tap, so the first tap is shown to reach only the leaderboards.
		verify(platform, never()).showMoreApps();
		tap(366, 656);
		verify(platform).showMoreApps();
	}

	@Test
	public void labelsComeFromTheBundle() {
		start(false);
		assertEquals("Time Left", Settings.getInstance().localize("Time Left"));
		assertEquals("You Lost!", Settings.getInstance().localize("You Lost!"));
		try {
			// A key absent from the bundle throws rather than giving back some fallback text.
			Settings.getInstance().localize("Missing");
			fail();
		} catch (java.util.MissingResourceException expected) {
		}
	}
}
