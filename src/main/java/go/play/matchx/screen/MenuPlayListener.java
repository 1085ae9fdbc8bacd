package go.play.matchx.screen;

import go.play.engine.gui.input.ClickListener;

/**
 * Forwards the menu's ranking action to the platform.
 */
final class MenuPlayListener implements ClickListener {
    final StateMenu menu;

    MenuPlayListener(StateMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick() {
        this.menu.mainGame.platform.showAllLeaderboards();
    }
}
