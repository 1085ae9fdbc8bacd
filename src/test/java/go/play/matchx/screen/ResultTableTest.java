/*
 * Plays one scoring move and lets run(5f, 20) outlast the clock until the score table shows, then
 * checks the table's share, leaderboard, menu and restart tap points.
 */
package go.play.matchx.screen;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import org.junit.Test;

public class ResultTableTest extends GameTestBase {

	StateGame finished() {
		start(false);
		StateGame screen = TimedGameTest.oneMove(play(0));
		tapCell(2, 3);
		tapCell(3, 3);
		runUntil(() -> screen.state == StateGame.State.DisappearingGems);
		run(5f, 20);
		assertEquals(StateGame.State.ShowingScoreTable, screen.state);
		return screen;
	}

	@Test
	public void shareAndRankReachThePlatform() {
		StateGame screen = finished();
		tap(165, 446);
		// Difficulty 0 is worded "easy" in the shared text and maps to leaderboard 0.
		verify(platform).share("Amazing! I get " + screen.score + " points in easy mode.\r");
		tap(255, 446);
		verify(platform).showLeaderboard(0);
	}

	@Test
	public void menuGoesToTheMenu() {
		finished();
		tap(120, 580);
		runUntil(() -> lastProcessor() instanceof StateMenu);
	}

	@Test
	public void restartPlaysAgain() {
		StateGame screen = finished();
		tap(360, 580);
		runUntil(() -> screen.state == StateGame.State.Wait);
		assertEquals(0, screen.score);
		// A value above 88 shows that the restart gave the clock back.
		assertTrue(screen.timeLimit > 88);
	}
}
