/*
 * Robolectric tests that run a real AndroidPlatform on a set-up activity. Each test checks a
 * request by the intent it leaves in the activity's queue of started activities.
 */
package go.play.matchx.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.ads.InterstitialAd;
import com.google.android.gms.games.GamesClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import go.play.plugin.ads.AdPluginTest;

@RunWith(RobolectricTestRunner.class)
public class AndroidPlatformTest {
	Activity activity;
	AndroidPlatform platform;

	@Before
	public void setUp() throws Exception {
		AdPluginTest.resetVendors();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The ad vendors are reset and configured before the platform, and with it its plug-ins,
		// is created.
		AdPluginTest.online(activity, "weight", "1:0", "ads", "b1,i1:c1,s1");
		platform = new AndroidPlatform(activity);
		// Starts the plug-ins the way AndroidLauncher.onStart would, since no launcher runs here.
		platform.ads.onStart();
		platform.social.onStart();
	}

	Intent started() {
		// Drains the main looper first, so posted work has started its activity before the queue
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void aGameMomentShowsAnInterstitial() {
		platform.playEvent("win");
		assertEquals(InterstitialAd.ACTION_SHOW, started().getAction());
	}

	@Test
	public void scoresGoToTheDifficultysLeaderboardAndItsRankOpensIt() {
		platform.saveScore(1, 500);
		platform.showLeaderboard(1);
		Intent board = started();
		assertEquals("normal", board.getStringExtra(GamesClient.EXTRA_LEADERBOARD_ID));
		// The earlier score travels in the leaderboard intent, so this checks both that index 1
		// became "normal" and that saveScore reached that same board.
		assertEquals(500, board.getLongExtra(GamesClient.EXTRA_SCORE, 0));
	}

	@Test
	public void shareOpensAChooserWithTheText() {
		platform.share("Amazing! I get 120 points in easy mode.");
		Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Amazing! I get 120 points in easy mode.", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void allLeaderboardsAndMoreAppsOpen() {
		platform.showAllLeaderboards();
		assertEquals(GamesClient.ACTION_ALL_LEADERBOARDS, started().getAction());
		// Back is not consumed at first; after showMoreApps the ad plug-in takes it.
		assertFalse(platform.ads.onBackPressed());
		platform.showMoreApps();
		assertTrue(platform.ads.onBackPressed());
	}
}
