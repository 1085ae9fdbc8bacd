/*
 * A board cell holding its color type plus the fall and shift marks that the board's movement
 * steps read and write.
 */
package go.play.matchx.core;

public final class Square {

	public enum Type {
		sqEmpty,
		sqWhite,
		sqRed,
		sqPurple,
		sqOrange,
		sqGreen,
		sqYellow,
		sqBlue
	}

	private Type type;
	public boolean falling, shifted;
	public int fallStart, fallDistance;
		
	public int row, col;  // sort of positions, for fall method
	
	public Square(Type type) {
		this.type = type;
		this.falling = false;
	}
	
	/**
	 * Copies type, fallStart, fallDistance and falling; shifted, row and col keep their defaults
	 * of false and zero.
	 */
	public Square(Square square) {
		this.type = square.type;
		this.fallStart = square.fallStart;
		this.fallDistance = square.fallDistance;
		this.falling = square.falling;
	}
	
    public final Type getType() {
          return type;
    }
    
	public final void setType(Type type) {
		this.type = type;
	}
	
	/**
	 * Indices 1 to 7 map onto the seven colors, and any other index, 0 included, gives sqEmpty, so
	 * a random pick above 7 would make an empty square.
	 */
	public final static Type typeFromIndex(int index) {
		switch (index) {
		case 1:
			return Type.sqOrange;

		case 2:
			return Type.sqGreen;
			
		case 3:
			return Type.sqBlue;
			
		case 4:
			return Type.sqPurple;
			
		case 5:
			return Type.sqRed;
		
		case 6:
			return Type.sqYellow;
			
		case 7:
			return Type.sqWhite;
		
		default:
			return Type.sqEmpty;
		}
	}
	
	// Comparing
	public final boolean sameType(Square sqr) {
		return (sqr.type == type);
	}
	
	public final boolean isType(Type type) {
		return type == this.type;
	}
}
