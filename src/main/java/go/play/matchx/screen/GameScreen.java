/*
 * Runs a timed match-three round on top of StateGame's state machine, turning touches into gem
 * selections and swaps. A gem is chosen either by two taps or by pressing and dragging onto a
 * neighbour, and pressedGem carries the earlier selection from the press to the release. onUpdate
 * counts the clock down and ends the round at zero, while onFallingComplete keeps match chains
 * going or reshuffles a board with no moves. Score and time panels are drawn before the inherited
 * background.
 */
package go.play.matchx.screen;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import go.play.matchx.MainGame;
import go.play.matchx.core.Board;
import go.play.matchx.core.ColorBoard;
import go.play.matchx.core.Position;
import go.play.matchx.screen2.GameAssets;

public final class GameScreen extends StateGame {
    /**
     * Holds the selection that existed before an adjacent press moved it, from that press until
     * touchUp restores it; null at all other times.
     */
    protected Position pressedGem;

    public GameScreen(MainGame host, MainGame.Difficult difficult) {
        super(host, difficult);
    }

    /**
     * Adjacent means Manhattan distance exactly 1, so diagonals are excluded: (2,3) and (2,4) give
     * 0+1=1, but (2,3) and (3,4) give 2.
     */
    private static boolean areAdjacent(Position pos1, Position pos2) {
        return Math.abs(pos1.row - pos2.row) + Math.abs(pos1.col - pos2.col) == 1;
    }

    @Override
    protected final void drawBackground(SpriteBatch spriteBatch) {
        spriteBatch.draw(GameAssets.scoreBackground, 160, 55);
        GameAssets.normalFont.draw(spriteBatch, settings.localize("Points"), 164, 20);
        GlyphLayout bounds = new GlyphLayout(GameAssets.scoreFont, scoreText);
        // Subtracting the measured text width from the right edge right-aligns the score at x=342,
        // so longer scores grow leftwards.
        GameAssets.scoreFont.draw(spriteBatch, scoreText, 342 - bounds.width, 64);

        spriteBatch.draw(GameAssets.timeBackground, 10, 55);
        GameAssets.normalFont.draw(spriteBatch, settings.localize("Time Left"), 14, 20);
        bounds = new GlyphLayout(GameAssets.scoreFont, timeText);
        GameAssets.scoreFont.draw(spriteBatch, timeText, 113 - bounds.width, 64);

        // The super call comes last, so whatever it draws lands over these panels in SpriteBatch
        // order.
        super.drawBackground(spriteBatch);
    }

    @Override
    protected final void onGemSelected(Position pos) {
        if (state == State.Wait) {
            state = State.SelectedGem;
            selectedGem.row = pos.row;
            selectedGem.col = pos.col;
        } else if (state == State.SelectedGem) {
            // A tap on a non-adjacent cell just moves the selection there and starts a fresh
            // choice.
            if (!areAdjacent(selectedGem, pos)) {
                selectedGem.row = pos.row;
                selectedGem.col = pos.col;
            } else {
                // remember the previous selection; touchUp restores it
                // before checking for a swap with the released cell
                pressedGem = new Position(selectedGem.row, selectedGem.col);

                // Example: with (1,1) selected, pressing (1,2) stores (1,1) in pressedGem and
                // selects (1,2), so a drag back to (1,1) or a release on (1,2) can both trigger
                // the swap.
                selectedGem.row = pos.row;
                selectedGem.col = pos.col;
            }
        }
    }

    @Override
    protected final boolean trySwap(Position pos1, Position pos2) {
        board.swap(pos1.row, pos1.col, pos2.row, pos2.col);
        // The found matches are kept in the shared field for the later states to consume; the swap
        // itself is left on the board whatever the result.
        matches = board.findMatches();
        return !matches.isEmpty();
    }

    @Override
    protected final void onUpdate(double deltaTime) {
        boolean secondsChanged = (int) timeLimit != (int) timeLimit - deltaTime;
        timeLimit -= deltaTime;
        if (timeLimit > 0 && secondsChanged) {
            // Example: timeLimit 125.4 gives minutes 2 and seconds 5, which is padded to "2:05".
            int minutes = (int) (timeLimit / 60);
            int seconds = (int) (timeLimit - minutes * 60);
            timeText = "" + minutes;
            if (seconds < 10) {
                timeText += ":0" + seconds;
            } else {
                timeText += ":" + seconds;
            }
        } else if (timeLimit <= 0 && state != State.TimeFinished
                && state != State.ShowingScoreTable) {
            state = State.TimeFinished;
            randomizeBoard();
        }
    }

    @Override
    protected final Board createBoard() {
        // Passes 5 for Easy, 6 for Normal and 7 for any other difficulty.
        return new ColorBoard(MainGame.Difficult.Easy == difficulty ? 5 : (MainGame.Difficult.Normal == difficulty ? 6 : 7));
    }

    @Override
    protected final ScoreTable createScoreTable() {
        return new ResultScoreTable(this, score);
    }

    @Override
    protected final void onFallingComplete() {
        matches = board.findMatches();
        // Gems that landed in new lines continue the chain and bump combo. With no match and no
        // possible move, the board is cleared and refilled. Otherwise the state is left as it is.
        if (!matches.isEmpty()) {
            ++combo;
            spawnMatches();
            playComboSound();
            state = State.DisappearingGems;
        } else if (board.findSolutions().isEmpty()) {
            state = State.DisappearingBoard;
            randomizeBoard();
        }
    }

    @Override
    public final boolean touchDragged(int screenX, int screenY, int pointer) {
        touchPoint.x = screenX;
        touchPoint.y = screenY;
        // Converts the screen pixel position into the camera's world coordinates, which cellAt
        // expects.
        mainGame.getCamera().unproject(touchPoint);

        if (state == State.SelectedGem) {
            Position pos = cellAt((int) touchPoint.x, (int) touchPoint.y);
            // Staying on the selected cell reports the event as unhandled and changes nothing.
            if (selectedGem.row == pos.row && selectedGem.col == pos.col)
                return false;

            // swap it only if the selected position is adjacent to current position
            if (areAdjacent(selectedGem, pos)) {
                swapGem.row = pos.row;
                swapGem.col = pos.col;
                state = State.SwappingGems;
            }
        }
        return true;
    }

    @Override
    public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (button == Buttons.LEFT) {
            touchPoint.x = screenX;
            touchPoint.y = screenY;
            mainGame.getCamera().unproject(touchPoint);

            if (state == State.SelectedGem) {
                Position pos = cellAt((int) touchPoint.x, (int) touchPoint.y);

                // Undoes the provisional move made by onGemSelected, so the adjacency test below
                // compares the original selection with the released cell.
                if (pressedGem != null) {
                    selectedGem.row = pressedGem.row;
                    selectedGem.col = pressedGem.col;
                    pressedGem = null;
                }

                // swap it only if the selected position is adjacent to current position
                if (areAdjacent(selectedGem, pos)) {
                    swapGem.row = pos.row;
                    swapGem.col = pos.col;
                    state = State.SwappingGems;
                }
            }
        }
        // Every path returns false, so the release is always reported as unhandled.
        return false;
    }
}
