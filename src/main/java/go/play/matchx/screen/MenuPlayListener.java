package go.play.matchx.screen;

import go.play.engine.ui.listener.ActionListener;

/**
 * Forwards the menu's play action to the host's menu actions.
 */
final class MenuPlayListener implements ActionListener {
    final StateMenu menu;

    MenuPlayListener(StateMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onAction() {
        this.menu.host.menuActions.play();
    }
}
