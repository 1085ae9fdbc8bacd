/*
 * Exercises a timed game at difficulty 0, which is stored as "easy": swaps by tap or drag,
 * scoring, cascades and the combo, the swap-back of a move that makes no line, the rebuild of a
 * board with no moves, the idle hint, and the end of the clock with best-score saving. oneMove
 * loads a fixed board with a known line to make, so that scores and falls can be checked against
 * exact numbers.
 */
package go.play.matchx.screen;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.Mockito.*;

import org.junit.Test;

import go.play.matchx.ScoreEntry;
import go.play.matchx.core.BoardRulesTest;
import go.play.matchx.core.Position;
import go.play.matchx.core.Square;

public class TimedGameTest extends GameTestBase {

	static final String[] STUCK = BoardRulesTest.STUCK;

	/** STUCK with row 3 changed so that swapping (2,3) and (3,3) lines up G at 0..2. */
	static StateGame oneMove(StateGame screen) {
		// Cloned so that changing row 3 does not alter the shared STUCK array that other tests
		// fill.
		String[] rows = STUCK.clone();
		// Swapping index 2 (P) and index 3 (G) turns this row into GGGPOBR, a line of three G.
		rows[3] = "GGPGOBR";
		fill(screen, rows);
		assertTrue(screen.board.findMatches().isEmpty());
		return screen;
	}

	@Test
	public void tappingTwoNeighboursThatLineUpClearsScoresAndDropsGems() {
		start(false);
		StateGame screen = oneMove(play(0));
		// Taken before the move: once row 3 loses its gems at columns 0 to 2, the gem at (1,2)
		// falls into (1,3), and (1,0) gets a new gem.
		Square.Type above = screen.board.squareAt(1, 2).getType();
		tapCell(2, 3);
		tapCell(3, 3);
		runUntil(() -> screen.state == StateGame.State.DisappearingGems);
		assertEquals(30, screen.score);
		assertEquals("30", screen.scoreText);
		runUntil(() -> screen.state == StateGame.State.FallingGems);
		assertEquals(above, screen.board.squareAt(1, 3).getType());
		assertFalse(screen.board.squareAt(1, 0).isType(Square.Type.sqEmpty));
	}

	@Test
	public void draggingToANeighbourSwaps() {
		start(false);
		StateGame screen = oneMove(play(0));
		// Centre of cell (2,3): x = 20 + 2*62 + 31 = 175 and y = 158 + 3*62 + 31 = 375. The drag
		// ends at the centre of (3,3), x = 237.
		press(20 + 2 * 62 + 31, 158 + 3 * 62 + 31);
		screen.touchDragged(20 + 3 * 62 + 31, 158 + 3 * 62 + 31, 0);
		runUntil(() -> screen.state == StateGame.State.DisappearingGems);
		assertEquals(30, screen.score);
	}

	@Test
	public void cascadesRaiseTheCombo() {
		start(false);
		StateGame screen = oneMove(play(0));
		tapCell(2, 3);
		tapCell(3, 3);
		runUntil(() -> screen.state == StateGame.State.FallingGems);
		// A new line after the fall scores twice.
		String[] rows = STUCK.clone();
		// Refilled during the fall so that row 7 holds a fresh line of three B. The test expects
		// 60 for it at combo 2, after the first line's 30.
		rows[7] = "BBBPROG";
		fill(screen, rows);
		runUntil(() -> screen.state == StateGame.State.DisappearingGems);
		assertEquals(2, screen.combo);
		assertEquals(30 + 60, screen.score);
	}

	@Test
	public void aSwapThatMakesNoLineSwapsBack() {
		start(false);
		StateGame screen = play(0);
		fill(screen, STUCK);
		// STUCK makes no line from this swap, so the gems go back: orange ends at (0,0) and green
		// at (1,0).
		tapCell(0, 0);
		tapCell(1, 0);
		runUntil(() -> screen.state == StateGame.State.SwappingGems);
		runUntil(() -> screen.state == StateGame.State.Wait);
		assertTrue(screen.board.squareAt(0, 0).isType(Square.Type.sqOrange));
		assertTrue(screen.board.squareAt(1, 0).isType(Square.Type.sqGreen));
		assertEquals(0, screen.score);
	}

	@Test
	public void aBoardWithNoMoveIsRebuilt() {
		start(false);
		StateGame screen = play(0);
		fill(screen, STUCK);
		screen.onFallingComplete();
		assertEquals(StateGame.State.DisappearingBoard, screen.state);
		runUntil(() -> screen.state == StateGame.State.Wait);
		assertFalse(screen.board.findSolutions().isEmpty());
	}

	@Test
	public void fiveIdleSecondsShowAHint() throws Exception {
		start(false);
		StateGame screen = oneMove(play(0));
		run(1f, 3);
		// After the first run the hint is still unset. The second run crosses the idle limit, and
		// the hint is then the first solution that findSolutions gives.
		assertNull(field(screen, "hint"));
		run(0.6f, 2);
		Position hint = (Position) field(screen, "hint");
		assertTrue((double) field(screen, "hintTimer") > 0);
		assertEquals(screen.board.findSolutions().get(0), hint);
	}

	@Test
	public void theClockEndsTheGameAndABetterScoreIsSaved() {
		start(false);
		StateGame screen = oneMove(play(0));
		tapCell(2, 3);
		tapCell(3, 3);
		runUntil(() -> screen.state == StateGame.State.Wait);
		run(1f, 1);
		assertTrue(screen.timeText.matches("1:2\\d"));
		int score = screen.score;
		run(5f, 20);
		assertEquals(StateGame.State.ShowingScoreTable, screen.state);
		// The best score is kept per difficulty: "easy" is written and "normal" stays 0.
		assertEquals(score, game.prefs.getLong("easy"));
		assertEquals(0, game.prefs.getLong("normal"));
		verify(platform).saveScore(0, score);
		verify(platform).playEvent("win");
	}

	@Test
	public void aLowerScoreKeepsTheBest() {
		start(false);
		// Seeded before the game, so the game's lower final score must neither replace it nor
		// reach the leaderboard.
		game.prefs.putLong("master", 500);
		StateGame screen = play(2);
		run(5f, 20);
		assertEquals(StateGame.State.ShowingScoreTable, screen.state);
		assertEquals(500, game.prefs.getLong("master"));
		verify(platform, never()).saveScore(anyInt(), anyLong());
		assertEquals("500", ((ScoreEntry) new ResultScoreTable(screen, 0).loadScores(0).get(1)).getValue());
	}
}
