/*
 * Holds a grid of colored squares, indexed grid[i][j] with i below width and j below height, and
 * moves them with per-square fall and shift marks. Subclasses fill the grid and define matching.
 * The shared steps first mark squares: fall data for moves along j, and col offsets for moves
 * along i. They then move the marked squares and leave a fresh empty Square behind in each old
 * slot.
 */
package go.play.matchx.core;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;

public abstract class Board {
	public int width, height, colorCount;
	
	protected Square[][] grid;
	
	public Board(int w, int h, int colorn) {
		width = w;
		height = h;
		colorCount = colorn;
		// Squares stay null until the grid is filled, so every method that reads grid[i][j] needs
		// a filled grid first.
		grid = new Square[w][h];
	}
	
	// Copy constructor
	public Board(Board board) {
		// Each square is copied through Square's copy constructor, so the new board shares no
		// Square objects with the source, whose grid must be fully filled.
		this(board.width, board.height, board.colorCount);
		for(int i = 0; i < board.width; i++)
			for(int j = 0; j < board.height; j++)
				grid[i][j] = new Square(board.grid[i][j]);
	}
	
	public final Square squareAt(int i, int j) {
		// Out-of-range indices give null instead of throwing.
		if(i < 0 || i > width-1 || j < 0 || j > height-1) {
			return null;
		} else {
			return grid[i][j];
		}	
	}
	
	public abstract void generateBoard();
	
	public final void clearSquare(int i, int j) {
		grid[i][j].setType(Square.Type.sqEmpty);
	}
	
	protected final void fillRandom() {
		for(int i = 0; i < width; i++)
			for(int j = 0; j < height; j++) {
				// MathUtils.random(1, colorCount) includes both ends, so every color index from 1
				// to colorCount can come out.
				grid[i][j] = new Square(Square.typeFromIndex(
					MathUtils.random(1, colorCount)));
				grid[i][j].falling = true;
				// Needed for first fall computing
				grid[i][j].fallStart = MathUtils.random(-(height-1), -1);
				grid[i][j].fallDistance = j-grid[i][j].fallStart;
			
				// Rendering purposes
				grid[i][j].row = i;
				grid[i][j].col = 0;
			}
	}
	
	// Squares are marked as empty
	public final void refill() {
		for(int i = 0; i < width; i++) {
			int emptySquares = 0;
			
			// Top square empty
			int j = 0;
			// Only the run of empties from j=0 downward is counted. With three leading empties,
			// every empty square in the column gets fallDistance 3, so the one at j=0 starts at
			// fallStart -3.
			while(j < height && grid[i][j].isType(Square.Type.sqEmpty)) {
				emptySquares++;
				j++;
			}
			for(j = 0; j < height; j++) {
				if(grid[i][j].isType(Square.Type.sqEmpty)) {
					grid[i][j].setType(Square.typeFromIndex(MathUtils.random(1, colorCount)));
					grid[i][j].falling = true;
					grid[i][j].fallStart = j-emptySquares;
					grid[i][j].fallDistance = emptySquares;
				}	
			}
		}
	}
	
	public final void computeFall() {
		
		for(int i = 0; i < width; i++) {
			// From bottom to top
			for(int j = height-1; j >= 0; j--) {
				grid[i][j].fallStart = j;
				// fallDistance grows by one for each empty square below, so it must start at zero,
				// as resetBoard leaves it; with empties at j=6 and j=4, the square at j=2 ends
				// with 2.
				if(grid[i][j].isType(Square.Type.sqEmpty)) {
					for(int t = j-1; t >= 0; t--) {
						grid[i][t].falling = true;
						grid[i][t].fallDistance++;
						if(grid[i][t].fallDistance > height-1)
							System.out.println("WARNING");
					}
				}
			}
		}
	}
	
	public final void moveFallingSquares() {
		for(int i = 0; i < width; i++)
			for(int j = height-1; j >= 0; j--)
				if(grid[i][j].falling && !grid[i][j].isType(Square.Type.sqEmpty)) {
					// Walking from the bottom up moves lower squares first, so a slot is already
					// vacated before a higher square drops into it.
					int offset = grid[i][j].fallDistance;
					if(j+offset > height-1)
						System.out.println("WARNING");
					
					grid[i][j+offset] = grid[i][j];
					
					// Mark empty the old one
					grid[i][j] = new Square(Square.Type.sqEmpty);
				}
	}
	
	public final void shiftEmptyRows() {
		boolean []emptyRows = new boolean[width];
		
		// An entry stays true only when every square in grid[i] is empty.
		for(int i = 0; i < width; i++) {
			emptyRows[i] = true;
			for(int j = 0; j < height; j++)
				if(!grid[i][j].isType(Square.Type.sqEmpty))
					emptyRows[i] = false;
		}
		
		
		for(int i = 0; i < width; i++)
			if(emptyRows[i]) {
				for(int k = i+1; k < width; k++) {
					for(int j = 0; j < height; j++) {
						
						grid[k][j].row = k;
						grid[k][j].shifted = true;
						// col drops by one for each empty line with a smaller i; with empty lines
						// at i=1 and i=3, squares at i=4 end with col -2 and those at i=2 with -1.
						grid[k][j].col -= 1;
						if(k+grid[k][j].col < 0)
							System.out.println("WARNING");
					}
				}
			}
	}
	
	public final void settleSquares() {
		for(int i = 0; i < width; i++)
			for(int j = 0; j < height; j++)
				if(grid[i][j].shifted && !grid[i][j].isType(Square.Type.sqEmpty)) {
					// col is zero or negative, so squares move toward smaller i; ascending i means
					// those slots were handled first.
					int offset = grid[i][j].col;
					if(i+offset < 0)
						System.out.println("WARNING");
					
					grid[i + offset][j] = grid[i][j];
					
					// Mark empty the old one
					grid[i][j] = new Square(Square.Type.sqEmpty);
				}
	}
	
	// Metodos abstractos 
	public abstract MultipleMatch findMatches();
	public abstract ArrayList<Position> findSolutions();
	public abstract void resolveBoard();

	public final Square[][] getGrid() {
		return grid;
	}
	
	// Always reset board
	public final void resetBoard() {
		// Clears every mark, because computeFall adds to fallDistance and shiftEmptyRows subtracts
		// from col, so both need zeroes to start from.
		for(int i = 0; i < width; i++)
			for(int j = 0; j < height; j++) {
				grid[i][j].falling = false;
				grid[i][j].fallStart = j;
				grid[i][j].fallDistance = 0;
				grid[i][j].shifted = false;
				
				// rendering purposes
				grid[i][j].row = i;
				grid[i][j].col = 0;
			}
	}
	
	public final void swap(int i, int j, int a, int b) {
		// Only references are exchanged, so each square's fall and shift data travel with it.
		Square temp = grid[i][j];
		grid[i][j] = grid[a][b];
		grid[a][b] = temp;
	}
	
	@Override
	public String toString() {
		
		String temp = "";
		
		for(int i = 0; i < this.width; i++) {
			for(int j = 0; j < this.height; j++) {
				// One output line per i, each entry as (fallStart, fallDistance).
				temp += "(" + grid[i][j].fallStart + 
					", " + grid[i][j].fallDistance + ")  ";
			}
			temp += "\n";
		}
		temp += "\n";
		
		return temp;
	}
}
