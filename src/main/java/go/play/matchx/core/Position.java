/*
 * A row and column pair; equals compares both fields, and the contains lookups in Match rely on
 * that.
 */
package go.play.matchx.core;

public final class Position {
	public int row, col;
	
	public Position() {
		row = -1;
		col = -1;
	}
	
	public Position(int i, int j) {
		row = i;
		col = j;
	}
	
	// Needed by the ArrayList contains method
	@Override
	public final boolean equals(Object sqr) {
		Position p = (Position)sqr;
		return (row == p.row && col == p.col);
	}
}
