/*
 * Finds groups of two or more same-colored, non-empty squares joined side to side on a 7 by 8
 * board, using a flood fill from each scanned cell. findMatches collects the groups, and
 * findSolutions reports one cell per group. generateBoard redraws the random fill until at least
 * one group exists. resolveBoard runs the base class's fall and shift steps in order.
 */
package go.play.matchx.core;

import java.util.ArrayList;

public final class BoardMatch2 extends Board {

	enum Direction {
		Left,
		Right,
		Up,
		Down,
		Center
	}
	
	public BoardMatch2(int colorn) {
		super(7, 8, colorn);
	}
	
	@Override
	public final void generateBoard() {
		
		// Always generate a board with at least one possible solution
		boolean good = false;
		do {
			System.out.println("### Generating...");
			this.fillRandom();
			if(this.findSolutions().isEmpty()) {
				System.out.println("Generated board doesn't have solutions, repeating...");
				good = false;
			} else {
				System.out.println("The generated board has some possible solutions.");
				good = true;
			}
		} while(!good);
	}
	
	private void expandMatch(Match m, int r, int c, Direction from) {
		
		// Stop once outside the board
		while(r >= 0 && c >= 0 && r <= width-1 && c <= height-1) {
		
			// Left
			if(from != Direction.Left && r > 0 &&
				grid[r][c].sameType(grid[r-1][c]) &&
					!grid[r][c].isType(Square.Type.sqEmpty)) {
				Position newPos = new Position(r-1, c);
				if(!m.hasPosition(newPos)) {
					m.add(newPos);
					expandMatch(m, newPos.row, newPos.col, Direction.Right);
				}
			}
			
			// Right
			if(from != Direction.Right && r < width-1 &&
				grid[r][c].sameType(grid[r+1][c]) &&
					!grid[r][c].isType(Square.Type.sqEmpty)) {
				Position newPos = new Position(r+1, c);
				if(!m.hasPosition(newPos)) {
					m.add(newPos);
					expandMatch(m, newPos.row, newPos.col, Direction.Left);
				}
			}
			
			// Top (careful to be sure we processed all the matches)
			if(from != Direction.Up && c > 0 &&
				grid[r][c].sameType(grid[r][c-1]) &&
					!grid[r][c].isType(Square.Type.sqEmpty)) {
				Position newPos = new Position(r, c-1);
				if(!m.hasPosition(newPos)) {
					m.add(newPos);
					expandMatch(m, newPos.row, newPos.col, Direction.Down);
				}
			}
			
			// Bottom
			if(from != Direction.Down && c < height-1 &&
				grid[r][c].sameType(grid[r][c+1]) &&
					!grid[r][c].isType(Square.Type.sqEmpty)) {
				Position newPos = new Position(r, c+1);
				if(!m.hasPosition(newPos)) {
					m.add(newPos);
					expandMatch(m, newPos.row, newPos.col, Direction.Up);
				} else {
					break;
				}
			} else
				break;
		}
	}
	

	public final Match findMatchAt(int r, int c) {
		
		Match m = new Match();
		
		// Initially just center match
		Position pos = new Position(r, c);
		// The start cell is always in the match; an empty start cell never expands and stays a
		// group of one.
		m.add(pos);
		
		expandMatch(m, r, c, Direction.Center);
		return m;
	}
	
	@Override
	public final MultipleMatch findMatches() {
		
		// Search every line/column for some possible match
		MultipleMatch matches = new MultipleMatch();
		
		for(int j = 0; j < height; j++) {
			for(int i = 0; i < width; i++) {
				Position pos = new Position(i, j);
				if(!matches.hasPosition(pos)) {
					Match mtchLine = findMatchAt(i, j);
					// Groups of one are dropped, so their cells stay unclaimed.
					if(mtchLine.size() >= 2)
						matches.add(mtchLine);
				}
			}
		}
		
		return matches;
	}
	
	@Override
	public final ArrayList<Position> findSolutions() {
		
		ArrayList<Position> solutions = new ArrayList<Position>();
		MultipleMatch matches = findMatches();
		for(Match m : matches) {
			// get(0) is where the scan started, which is the group's cell with the lowest j and,
			// among those, the lowest i.
			solutions.add(m.get(0));
		}
		
		return solutions;
	}

	@Override
	public final void resolveBoard() {
		// Squares drop before empty lines are counted, and settleSquares reads the col offsets
		// that shiftEmptyRows writes.
		computeFall();
		moveFallingSquares();
		shiftEmptyRows();
		settleSquares();
	
	}
}
