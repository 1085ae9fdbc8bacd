package go.play.matchx.screen;

import go.play.engine.gui.input.ClickListener;

/**
 * Forwards the menu's more-apps action to the platform.
 */
final class MenuExitListener implements ClickListener {
    final StateMenu menu;

    MenuExitListener(StateMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick() {
        this.menu.mainGame.platform.showMoreApps();
    }
}
