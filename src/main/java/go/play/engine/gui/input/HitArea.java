/*
 * Tests a touch point against a rectangle and fires the attached listener on a hit.
 */
package go.play.engine.gui.input;

import com.badlogic.gdx.math.Rectangle;

/**
 * A touchable rectangle in world units. contains() runs the listener when the point is inside.
 */
public class HitArea {
	public ClickListener listener;

	private final Rectangle bounds;

	public HitArea(Rectangle bounds) {
		this.bounds = bounds;
	}

	public boolean contains(int x, int y) {
		boolean inside = bounds.contains(x, y);
		// With no listener the hit is still reported, so contains() also works as a plain test.
		if (inside && listener != null) {
			listener.onClick();
		}
		return inside;
	}
}
