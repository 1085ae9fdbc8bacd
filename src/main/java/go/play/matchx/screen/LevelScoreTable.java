/*
 * Result table for level play. Its action label depends on whether the level was won, and its rows
 * show the level text and the final score.
 */
package go.play.matchx.screen;

import java.util.ArrayList;

import go.play.matchx.MenuItem;
import go.play.matchx.ScoreEntry;

public final class LevelScoreTable extends ScoreTable {

	public LevelScoreTable(StateGame game, int score) {
		super(game, score);
	}

	@Override
	protected final String getStateName() {
		return game.isWin() ? "Next" : "Restart";
	}

	@Override
	protected final ArrayList<ScoreEntry> loadScores(int gameScore) {
		ArrayList<ScoreEntry> menuItems = new ArrayList<ScoreEntry>();
		// Casts game to StateLevel, so this table works only when its game is a StateLevel. Any
		// other StateGame throws ClassCastException here.
		menuItems.add(new MenuItem("Level:", ((StateLevel)game).getLevelText()));	
		menuItems.add(new MenuItem("Score:", String.valueOf(gameScore)));
		
		return menuItems;
	}

}
