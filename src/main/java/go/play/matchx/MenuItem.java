/*
 * Reuses ScoreEntry's label and value pair, with the target screen name stored as the value.
 */
package go.play.matchx;

/**
 * A menu row: its label and the screen it opens.
 */
public class MenuItem extends ScoreEntry {
	public MenuItem(String label, String screen) {
		super(label, screen);
	}

	public String getScreen() {
		return getValue();
	}
}
