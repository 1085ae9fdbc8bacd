package go.play.matchx.core;

import java.util.ArrayList;

// A single Match found on the Board
public class Match extends ArrayList<Position> {
	
	private static final long serialVersionUID = 1L;
	
	// Middle element of the match, or null if the match is empty
	public final Position getCenter() {
		// For size 3 this is index 1. For size 4 it is index 2.
		if(size() > 0)
			return get(size()/2);
		else
			return null;
	}
	
	/**
	 * contains works through Position.equals, which compares row and col.
	 */
	public final boolean hasPosition(Position p) {
		return contains(p);
	}
	
	@Override
	public String toString() {
		String temp = "Matches: ";
		for(int i = 0; i < size(); i++)
			temp += "(" + this.get(i).row + 
				", " + this.get(i).col + ")";
		return temp;
	}
 }
