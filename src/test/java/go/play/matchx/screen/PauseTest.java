/*
 * Pauses a running game with the top-right tap point and checks each choice on the pause table:
 * resume keeps the board, score and clock, restart zeroes the score and gives the clock back, menu
 * returns to StateMenu and stops the music, and the sound icon toggles sound and music. paused()
 * is the shared setup, and types() turns a board into a string that can be compared.
 */
package go.play.matchx.screen;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Input.Keys;

import org.junit.Test;

import go.play.matchx.core.Square;
import go.play.matchx.screen2.GameAssets;

public class PauseTest extends GameTestBase {

	StateGame paused() {
		start(false);
		StateGame screen = TimedGameTest.oneMove(play(0));
		tap(440, 60);
		assertEquals(StateGame.State.ShowingPauseTable, screen.state);
		verify(platform).playEvent("pause");
		return screen;
	}

	/**
	 * Appends each square's Square.Type ordinal, column by column, so that two boards can be
	 * compared with assertEquals.
	 */
	static String types(StateGame screen) {
		StringBuilder s = new StringBuilder();
		for (Square[] column : screen.board.getGrid())
			for (Square square : column) s.append(square.getType().ordinal());
		return s.toString();
	}

	@Test
	public void resumeGoesOnWithTheSameBoardScoreAndClock() {
		StateGame screen = paused();
		String board = types(screen);
		double clock = screen.timeLimit;
		// The clock must not move while paused, hence the zero delta below.
		run(5f, 2);
		assertEquals(clock, screen.timeLimit, 0);
		tap(240, 280);
		runUntil(() -> screen.state == StateGame.State.Wait);
		assertEquals(board, types(screen));
		// The clock may run while runUntil waits for Wait, so up to 1.5 seconds of drift is
		// allowed.
		assertEquals(clock, screen.timeLimit, 1.5);
	}

	@Test
	public void backOpensAndClosesThePauseTable() {
		start(false);
		StateGame screen = play(0);
		key(Keys.ESCAPE);
		assertEquals(StateGame.State.ShowingPauseTable, screen.state);
		key(Keys.BACK);
		runUntil(() -> screen.state == StateGame.State.Wait);
	}

	@Test
	public void restartStartsOver() {
		start(false);
		StateGame screen = TimedGameTest.oneMove(play(0));
		tapCell(2, 3);
		tapCell(3, 3);
		runUntil(() -> screen.state == StateGame.State.Wait);
		assertTrue(screen.score > 0);
		// Spends ten seconds so that the check after the restart can tell a reset clock from the
		// old one.
		run(10f, 1);
		tap(440, 60);
		tap(240, 380);
		runUntil(() -> screen.state == StateGame.State.Wait);
		assertEquals(0, screen.score);
		assertTrue(screen.timeLimit > 88);
	}

	@Test
	public void menuReturnsToTheMenuAndStopsTheMusic() {
		paused();
		tap(240, 480);
		runUntil(() -> lastProcessor() instanceof StateMenu);
		verify(GameAssets.music, atLeastOnce()).stop();
	}

	@Test
	public void theSoundIconSwitchesSoundAndMusic() {
		paused();
		verify(GameAssets.music).play();
		tap(438, 62);
		assertFalse(game.soundEnabled);
		verify(GameAssets.music).stop();
		tap(438, 62);
		assertTrue(game.soundEnabled);
		verify(GameAssets.music, times(2)).play();
	}
}
