package go.play.matchx.screen;

import go.play.engine.ui.listener.ActionListener;

/**
 * Forwards the menu's exit action to the host's menu actions.
 */
final class MenuExitListener implements ActionListener {
    final StateMenu menu;

    MenuExitListener(StateMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onAction() {
        this.menu.host.menuActions.exit();
    }
}
