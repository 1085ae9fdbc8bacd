/*
 * Rule tests for the boards that run without libGDX. fill() writes letter rows straight into a
 * board's grid, and STUCK gives a base with no run and no move. Each test edits a few rows to set
 * up one rule, and the last test checks level targets.
 */
package go.play.matchx.core;

import static org.junit.Assert.*;

import org.junit.Test;

public class BoardRulesTest {

	/** Rows of letters, one string per row: O G B P R Y W, '.' empty. */
	public static void fill(Board board, String... rows) {
		for (int j = 0; j < rows.length; j++)
			for (int i = 0; i < rows[j].length(); i++) {
				// The grid is indexed column first; '.' is absent from the string and gives -1,
				// and the leading space shifts O to index 1.
				board.getGrid()[i][j] = new Square(Square.typeFromIndex(" OGBPRYW".indexOf(rows[j].charAt(i))));
			}
	}

	/** No line and no move: each row and column steps through five colours. */
	public static final String[] STUCK = {"OGBPROG", "BPROGBP", "ROGBPRO", "GBPROGB", "PROGBPR", "OGBPROG", "BPROGBP", "ROGBPRO"};

	@Test
	public void colorBoardFindsEachRowAndColumnRunOfThreeOrMore() {
		ColorBoard board = new ColorBoard(5);
		String[] rows = STUCK.clone();
		// Row 0 gets O in columns 0 to 3 and column 6 gets G in rows 5 to 7; rows are scanned
		// first, so the row run is match 0.
		rows[0] = "OOOOPRG";
		rows[5] = "GGBPRRG";
		rows[6] = "BPROGBG";
		rows[7] = "ROGBPRG";
		fill(board, rows);
		MultipleMatch matches = board.findMatches();
		assertEquals(2, matches.size());
		assertEquals(4, matches.get(0).size());
		assertEquals(new Position(0, 0), matches.get(0).get(0));
		assertEquals(new Position(6, 5), matches.get(1).get(0));
		assertEquals(3, matches.get(1).size());
	}

	@Test
	public void emptySquaresNeverMatch() {
		ColorBoard board = new ColorBoard(5);
		String[] rows = STUCK.clone();
		// Without that rule, three empties side by side would form a run.
		rows[0] = "...BPRG";
		fill(board, rows);
		assertTrue(board.findMatches().isEmpty());
	}

	@Test
	public void colorBoardSolutionsAreSwapsThatMakeALineAndLeaveTheBoard() {
		ColorBoard board = new ColorBoard(5);
		fill(board, STUCK);
		assertTrue(board.findSolutions().isEmpty());
		String[] rows = STUCK.clone();
		// Swapping P at (2,3) with the G to its right turns GGPG into GGGP, so (2,3) is a
		// solution, and the checks after show the trial swap was undone.
		rows[3] = "GGPGOBR";
		fill(board, rows);
		assertTrue(board.findSolutions().contains(new Position(2, 3)));
		assertTrue(board.squareAt(2, 3).isType(Square.Type.sqPurple));
		assertTrue(board.findMatches().isEmpty());
	}

	@Test
	public void aNewColorBoardHasNoLineAndAMove() {
		ColorBoard board = new ColorBoard(7);
		// Repeated because each generateBoard() draws a fresh random fill.
		for (int k = 0; k < 20; k++) {
			board.generateBoard();
			assertTrue(board.findMatches().isEmpty());
			assertFalse(board.findSolutions().isEmpty());
		}
	}

	@Test
	public void resolvingDropsTheSquaresAboveAndRefillsTheTop() {
		ColorBoard board = new ColorBoard(5);
		fill(board, STUCK);
		board.resetBoard();
		board.clearSquare(1, 2);
		board.clearSquare(1, 3);
		board.resolveBoard();
		// Column 1 reads G, P, O, B from the top; clearing O and B drops G and P two rows, and the
		// refill starts above the board.
		assertTrue(board.squareAt(1, 3).isType(Square.Type.sqPurple));
		assertTrue(board.squareAt(1, 2).isType(Square.Type.sqGreen));
		assertEquals(2, board.squareAt(1, 2).fallDistance);
		for (int j = 0; j < 8; j++) assertFalse(board.squareAt(1, j).isType(Square.Type.sqEmpty));
		assertEquals(-2, board.squareAt(1, 0).fallStart);
	}

	@Test
	public void boardMatch2FindsAGroupInTheLastTwoColumns() {
		BoardMatch2 board = new BoardMatch2(3);
		String[] rows = new String[8];
		// A checkerboard of O and G has no equal neighbours, so the B pair at (5,0) and (6,0) is
		// the only group and the only solution.
		for (int j = 0; j < 8; j++) rows[j] = j % 2 == 0 ? "OGOGOGO" : "GOGOGOG";
		rows[0] = "OGOGOBB";
		fill(board, rows);
		MultipleMatch matches = board.findMatches();
		assertEquals(1, matches.size());
		assertTrue(matches.get(0).hasPosition(new Position(6, 0)));
		assertEquals(1, board.findSolutions().size());
	}

	@Test
	public void boardMatch2GroupsFollowEveryTurn() {
		BoardMatch2 board = new BoardMatch2(3);
		String[] rows = new String[8];
		for (int j = 0; j < 8; j++) rows[j] = j % 2 == 0 ? "GOGOGOG" : "OGOGOGO";
		// Two rows of three B joined through (2,1) make a group of 7; (3,5) sits in the untouched
		// checkerboard and stands alone.
		rows[0] = "BBBOGOG";
		rows[1] = "OGBOGOG";
		rows[2] = "BBBOGOG";
		fill(board, rows);
		assertEquals(7, board.findMatchAt(0, 0).size());
		assertEquals(1, board.findMatchAt(3, 5).size());
	}

	@Test
	public void emptiedColumnsCloseToTheLeft() {
		BoardMatch2 board = new BoardMatch2(3);
		String[] rows = new String[8];
		// Only columns 1 and 3 hold squares; resolving moves them to columns 0 and 1 and leaves
		// column 2 empty.
		for (int j = 0; j < 8; j++) rows[j] = ".O.G...";
		fill(board, rows);
		board.resetBoard();
		board.resolveBoard();
		assertTrue(board.squareAt(0, 0).isType(Square.Type.sqOrange));
		assertTrue(board.squareAt(1, 7).isType(Square.Type.sqGreen));
		assertTrue(board.squareAt(2, 0).isType(Square.Type.sqEmpty));
	}

	@Test
	public void levelTargetsGrowByStepUpToTheCap() {
		// At level 10, 800 + 50 × 9 gives 1250, which the cap cuts to 1000.
		LevelRules rules = new LevelRules(800, 50, 1000);
		assertEquals(800, rules.targetFor(1));
		assertEquals(850, rules.targetFor(2));
		assertEquals(1000, rules.targetFor(10));
	}
}
