package go.play.matchx.core;

import java.util.ArrayList;

// Matches found in a board
// Each element of this list is a Match
public class MultipleMatch extends ArrayList<Match> {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Linear scan that returns true if p is in any match.
	 */
	public final boolean hasPosition(Position p) {
		// Search in each match m
		for(int i = 0; i < this.size(); i++)
			if(get(i).hasPosition(p))
				return true;
		return false;
	}
	
}
