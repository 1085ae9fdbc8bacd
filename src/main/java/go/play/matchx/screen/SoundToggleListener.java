package go.play.matchx.screen;

import go.play.engine.gui.input.ClickListener;

/**
 * Flips mainGame.soundEnabled on each click. PauseScreen.render reads the same flag to choose
 * between the sound-on and sound-off icons.
 */
final class SoundToggleListener implements ClickListener {

	final PauseScreen pauseScreen;

	SoundToggleListener(PauseScreen pausescreen) {
		super();
		pauseScreen = pausescreen;
	}

	@Override
	public final void onClick() {
		pauseScreen.game.mainGame.soundEnabled = !pauseScreen.game.mainGame.soundEnabled;
	}

}
