/*
 * Draws a number at a fixed spot. Unless still, each render() advances its own clock by the frame
 * delta, fading alpha from 1 to 0 and lowering y by up to 40 over one second. After that,
 * isFinished() tells the owner to drop it, while a still text never finishes.
 */
package go.play.matchx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * A score that rises and fades over a second, or stays in place until dropped.
 */
public final class FloatingText {
	private static final float DURATION = 1f;
	private static final float RISE = 40f;

	private final MainGame game;
	private final BitmapFont font;
	private final String text;
	private final float x, y;
	private final boolean still;
	private float time;

	public FloatingText(MainGame game, BitmapFont font, int value, float x, float y) {
		this(game, font, value, x, y, false);
	}

	public FloatingText(MainGame game, BitmapFont font, int value, float x, float y, boolean still) {
		this.game = game;
		this.font = font;
		this.text = String.valueOf(value);
		this.x = x;
		this.y = y;
		this.still = still;
	}

	public void render() {
		float alpha = 1f;
		float offset = 0f;
		if (!still) {
			time += Gdx.graphics.getDeltaTime();
			float share = Math.min(1f, time / DURATION);
			alpha = 1f - share;
			offset = share * RISE;
		}
		font.setColor(1, 1, 1, alpha);
		font.draw(game.getBatch(), text, x, y - offset);
		// Resets the font to opaque white so the next draw with this font is not left faded.
		font.setColor(1, 1, 1, 1);
	}

	public boolean isFinished() {
		return !still && time >= DURATION;
	}
}
