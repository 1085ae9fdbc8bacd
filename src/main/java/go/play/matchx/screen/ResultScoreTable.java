/*
 * Result table with a fixed Restart action. Its two rows are the score passed in and the best
 * score, read from game.getBestScore() when the rows are built.
 */
package go.play.matchx.screen;

import java.util.ArrayList;

import go.play.matchx.MenuItem;
import go.play.matchx.ScoreEntry;

public final class ResultScoreTable extends ScoreTable {

	public ResultScoreTable(StateGame game, int score) {
		super(game, score);
	}

	@Override
	protected final String getStateName() {
		return "Restart";
	}

	@Override
	protected final ArrayList<ScoreEntry> loadScores(int gameScore) {
		ArrayList<ScoreEntry> menuItems = new ArrayList<ScoreEntry>();	
		menuItems.add(new MenuItem("Score:", String.valueOf(gameScore)));
		
		menuItems.add(new MenuItem("Best:", String.valueOf(game.getBestScore())));
		
		return menuItems;
	}

}
