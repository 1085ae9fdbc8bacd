/*
 * End-to-end tests of level mode. Each test starts the game with levels on, taps the first mode
 * and overwrites the board with a chosen layout. It then taps cells to check scoring, the progress
 * text, saving and advancing to the next level.
 */
package go.play.matchx.screen;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import org.junit.Test;

import go.play.matchx.core.Square;

public class LevelGameTest extends GameTestBase {

	/** Columns 0 to cols-1 orange, the rest a green and blue checkerboard with no group. */
	static void orangeColumns(StateGame screen, int cols) {
		String[] rows = new String[8];
		for (int j = 0; j < 8; j++) {
			StringBuilder row = new StringBuilder();
			// Parity makes G and B alternate in both directions, so no two neighbours outside the
			// orange columns match.
			for (int i = 0; i < 7; i++) row.append(i < cols ? 'O' : (i + j) % 2 == 1 ? 'G' : 'B');
			rows[j] = row.toString();
		}
		fill(screen, rows);
	}

	@Test
	public void aGroupShowsItsScoreThenGoesAndTheRestFallsAndCloses() throws Exception {
		start(true);
		StateLevel screen = (StateLevel) play(0);
		assertEquals("01", screen.getLevelText());
		assertEquals("0 / 800", field(screen, "progressText"));
		orangeColumns(screen, 2);
		Square.Type third = screen.board.squareAt(2, 0).getType();
		// The first tap on the 16-square orange group sets moveHint, and the second tap at (1, 5),
		// in the same group, removes it.
		tapCell(0, 0);
		assertNotNull(field(screen, "moveHint"));
		tapCell(1, 5);
		runUntil(() -> screen.state == StateGame.State.FallingGems);
		// The 16-square group is worth 1280, above the 800 target.
		assertEquals(1280, screen.score);
		assertEquals("1280 / 800", field(screen, "progressText"));
		// The two orange columns are gone and the columns close to the left, so the two rightmost
		// columns end up empty.
		assertEquals(third, screen.board.squareAt(0, 0).getType());
		assertTrue(screen.board.squareAt(5, 0).isType(Square.Type.sqEmpty));
	}

	@Test
	public void aSingleGemIsNoGroup() throws Exception {
		start(true);
		StateLevel screen = (StateLevel) play(0);
		orangeColumns(screen, 1);
		// (3, 3) has no equal neighbour, so it is no group and gets no hint.
		tapCell(3, 3);
		assertNull(field(screen, "moveHint"));
		tapCell(3, 3);
		runUntil(() -> screen.state == StateGame.State.Wait);
		assertEquals(0, screen.score);
	}

	@Test
	public void passingALevelSavesItAndNextRaisesTheTarget() throws Exception {
		start(true);
		StateLevel screen = (StateLevel) play(0);
		orangeColumns(screen, 2);
		tapCell(0, 0);
		tapCell(0, 0);
		runUntil(() -> screen.state == StateGame.State.ShowingScoreTable);
		assertEquals("Complete!", ((ScoreTable) field(screen, "scoreTable")).title);
		// Passing level 1 stores 1 under the easy key.
		assertEquals(1, game.prefs.getLong("easy"));
		verify(platform).playEvent("win");
		// Dismissing the table after a pass opens level 2, whose target is 850.
		tap(360, 580);
		runUntil(() -> screen.state == StateGame.State.Wait);
		assertEquals("02", screen.getLevelText());
		assertEquals("0 / 850", field(screen, "progressText"));
	}

	@Test
	public void aLostLevelRestartsTheSameLevel() throws Exception {
		start(true);
		StateLevel screen = (StateLevel) play(0);
		// Removing the only group, a single orange column, leaves a checkerboard with no group,
		// and the level ends lost.
		orangeColumns(screen, 1);
		tapCell(0, 0);
		tapCell(0, 0);
		runUntil(() -> screen.state == StateGame.State.ShowingScoreTable);
		assertEquals("You Lost!", ((ScoreTable) field(screen, "scoreTable")).title);
		assertEquals(0, game.prefs.getLong("easy"));
		verify(platform).playEvent("pause");
		// Continuing after a loss replays level 1, with the score reset and the target back at
		// 800.
		tap(360, 580);
		runUntil(() -> screen.state == StateGame.State.Wait);
		assertEquals("01", screen.getLevelText());
		assertEquals("0 / 800", field(screen, "progressText"));
	}
}
