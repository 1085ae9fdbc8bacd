/*
 * findMatches() scans every row, then every column, for runs. findSolutions() tries each right and
 * down neighbour swap and keeps the squares whose swap would create a run. generateBoard() relies
 * on both, refilling at random until neither test rejects the board.
 */
package go.play.matchx.core;

import java.util.ArrayList;

/**
 * Timed mode board of width 7 and height 8: runs of three or more equal squares in a row or a
 * column match, and a move swaps two neighbours.
 */
public final class ColorBoard extends Board {

	public ColorBoard(int colorn) {
		super(7, 8, colorn);
	}

	@Override
	public final void generateBoard() {
		// A new board starts with nothing matched and at least one move.
		do {
			this.fillRandom();
		} while(!this.findMatches().isEmpty() || this.findSolutions().isEmpty());
	}

	@Override
	public final MultipleMatch findMatches() {
		MultipleMatch matches = new MultipleMatch();
		// Rows: j fixed, i across
		for(int j = 0; j < height; j++)
			addRuns(matches, width, j, true);
		// Columns: i fixed, j down
		for(int i = 0; i < width; i++)
			addRuns(matches, height, i, false);
		return matches;
	}

	private void addRuns(MultipleMatch matches, int length, int line, boolean across) {
		int start = 0;
		// k runs up to length inclusive so the final run is closed. For row OOOOPRG, k passes 1 to
		// 3 while O repeats; at k 4 the run 0..3 is added and start moves to 4.
		for(int k = 1; k <= length; k++) {
			Square first = across ? grid[start][line] : grid[line][start];
			if(k < length && first.sameType(across ? grid[k][line] : grid[line][k]))
				continue;
			// Empty squares can count as equal, so runs of them are rejected here.
			if(k - start >= 3 && !first.isType(Square.Type.sqEmpty)) {
				Match m = new Match();
				for(int t = start; t < k; t++)
					m.add(across ? new Position(t, line) : new Position(line, t));
				matches.add(m);
			}
			start = k;
		}
	}

	@Override
	public final ArrayList<Position> findSolutions() {
		ArrayList<Position> solutions = new ArrayList<Position>();
		for(int i = 0; i < width; i++)
			for(int j = 0; j < height; j++) {
				if(i < width-1 && makesMatch(i, j, i+1, j)
						|| j < height-1 && makesMatch(i, j, i, j+1))
					solutions.add(new Position(i, j));
			}
		return solutions;
	}

	private boolean makesMatch(int i, int j, int a, int b) {
		// The second swap restores the board, so scanning for solutions leaves the grid as it was.
		swap(i, j, a, b);
		boolean found = !findMatches().isEmpty();
		swap(i, j, a, b);
		return found;
	}

	@Override
	public final void resolveBoard() {
		computeFall();
		moveFallingSquares();
		refill();
	}
}
