/*
 * An immutable pair of strings, a display label and a value, which MenuItem extends to carry a
 * screen name.
 */
package go.play.matchx;

/**
 * A labelled row of a table.
 */
public class ScoreEntry {
	private final String label;
	private final String value;

	public ScoreEntry(String label, String value) {
		this.label = label;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}
}
