/*
 * Eases a value from start to start plus distance over a duration, clamping progress so times
 * before zero or past the duration hold the endpoints.
 */
package go.play.matchx;

import com.badlogic.gdx.math.Interpolation;

/**
 * Moves a value from start by distance over duration; past the duration it stays at the end.
 */
public final class Animation {
	private Animation() {
	}

	/** Decelerates toward the end. */
	public static float interpolate(double time, float start, float distance, double duration) {
		return start + distance * Interpolation.pow2Out.apply(share(time, duration));
	}

	/** Accelerates away from the start. */
	public static float interpolateOut(double time, float start, float distance, double duration) {
		return start + distance * Interpolation.pow2In.apply(share(time, duration));
	}

	private static float share(double time, double duration) {
		// Example: time 0.5 over 2 gives 0.25, which pow2Out turns into 0.4375; time 3 clamps to
		// 1.
		return (float) Math.min(1d, Math.max(0d, time / duration));
	}
}
