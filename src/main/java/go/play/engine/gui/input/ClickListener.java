/*
 * A single callback that a HitArea invokes when a touch falls inside its bounds.
 */
package go.play.engine.gui.input;

/**
 * Action run by a HitArea when a touch lands inside it.
 */
public interface ClickListener {
	void onClick();
}
