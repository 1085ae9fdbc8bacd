/*
 * Example: first 800, step 50 and max 1000 give 800 at level 1, 850 at level 2 and 1000 from level
 * 5 on.
 */
package go.play.matchx.core;

/**
 * Score targets of level mode: the first level's target grows by step per level up to max.
 */
public final class LevelRules {
	private final int first, step, max;

	public LevelRules(int first, int step, int max) {
		this.first = first;
		this.step = step;
		this.max = max;
	}

	public int targetFor(int level) {
		return Math.min(first + step * (level - 1), max);
	}
}
