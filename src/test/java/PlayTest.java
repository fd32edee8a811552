/*
 * Plays the player's game from the menu by keys, taps and drags on the MOVES board, and checks
 * wrapping, selection, swaps that match or go back, saving and Continue.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// Jobs 3, 4, 5 and 7: the menu, the player's game by keys and touch, saved and continued
public class PlayTest extends Phone {
  // a board whose colour-0 moves are (2,1) up to (2,0) or (1,1) right to (2,1), and one at the bottom right
  static final int[] MOVES = {1, 0, 0, 2, 1, 0, 6, 7, 0, 5, 6, 0};

  @Test public void keysMoveWrapSelectAndSwapIntoAMatch() {
    key(Canvas.KEY_NUM0);
    play(1);
    assertEquals(0, game.score);
    board(MOVES);
    cursor().cursorCol = 0;
    cursor().cursorRow = 0;
    action(Canvas.LEFT);
    waitFor("a wrap to the right edge", () -> cursor().cursorCol == 7 && cursor().cursorRow == 0);
    // NUM3 moves up and right at once, so from (7,0) both the column and the row wrap, to (0,7).
    key(Canvas.KEY_NUM3);
    waitFor("a diagonal wrap", () -> cursor().cursorCol == 0 && cursor().cursorRow == 7);
    action(Canvas.DOWN);
    key(Canvas.KEY_NUM6);
    key(Canvas.KEY_NUM6);
    key(Canvas.KEY_NUM8);
    // From (0,7), DOWN wraps to row 0, the two 6s reach column 2, 8 goes down to row 1, and 5
    // selects (2,1).
    key(Canvas.KEY_NUM5);
    waitFor("a selected piece at (2,1)", () -> cursor().selected && cursor().cursorCol == 2 && cursor().cursorRow == 1);
    // Swapping the colour-0 piece up to (2,0) completes a run of three in row 0, worth at least
    // 30.
    action(Canvas.UP);
    waitFor("the match to fall", () -> scene() instanceof DropState);
    waitFor("the player's cursor", () -> scene() instanceof GridCursor);
    assertTrue(game.score >= 30);
    assertFalse(game.board.hasEmptyCells());
  }

  @Test public void swapWithNoMatchGoesBackAndOffTheBoardIsNotStarted() {
    key(Canvas.KEY_NUM0);
    play(1);
    board(MOVES);
    int[] before = cells();
    cursor().cursorCol = 5;
    cursor().cursorRow = 5;
    action(Canvas.FIRE);
    // (5,5) and (6,5) make no match, so command 21 swaps them back and the cells end as before.
    action(Canvas.RIGHT);
    waitFor("the swap", () -> scene() instanceof SwapState);
    waitFor("the player's cursor", () -> scene() instanceof GridCursor);
    assertArrayEquals(before, cells());
    assertEquals(0, game.score);

    cursor().cursorCol = 7;
    action(Canvas.FIRE);
    // From column 7 the right neighbour is off the board, so command 20 returns at once and the
    // cursor keeps its selected piece.
    action(Canvas.RIGHT);
    boolean scoreShown = cursor().showScore;
    // The star key toggles showScore; waiting for that toggle shows that the keys before it have
    // been handled.
    key(Canvas.KEY_STAR);
    waitFor("the star key after the move", () -> cursor().showScore != scoreShown);
    assertTrue(scene() instanceof GridCursor && cursor().selected);
    assertArrayEquals(before, cells());
  }

  @Test public void tapThenNeighbourOrDragSwapsIntoAMatch() {
    tap(4, 4);
    play(1);
    board(MOVES);
    tap(2, 1);
    tap(2, 0);
    waitFor("the match to fall", () -> scene() instanceof DropState);
    waitFor("the player's cursor", () -> scene() instanceof GridCursor);
    int score = game.score;
    assertTrue(score >= 30);

    board(MOVES);
    // Dragging (1,1) onto (2,1) moves colour 0 into column 1, between the 0s at (1,0) and (1,2).
    drag(1, 1, 2, 1);
    waitFor("the match to fall", () -> scene() instanceof DropState);
    waitFor("the player's cursor", () -> scene() instanceof GridCursor);
    assertTrue(game.score >= score + 30);
  }

  @Test public void continueBringsBackTheSavedGameAlsoAfterARestart() throws Exception {
    key(Canvas.KEY_NUM0);
    // With nothing stored, Continue keeps the fresh game that newGame made before loadGame.
    play(0); // nothing saved: a new game
    assertEquals(0, game.score);
    board(MOVES);
    tap(2, 1);
    tap(2, 0);
    waitFor("the match to fall", () -> scene() instanceof DropState);
    // A few frames into the cursor scene, the test counts on the game having been saved.
    waitFor("the saved cursor", () -> scene() instanceof GridCursor && scene().frame > 2);
    int score = game.score;
    int[] saved = cells();

    command("# - Menu");
    play(0);
    assertEquals(score, game.score);
    assertArrayEquals(saved, cells());

    // The host keeps its in-memory record store across the restart, so the saved game is still
    // there.
    restart();
    key(Canvas.KEY_NUM0);
    play(0);
    assertEquals(score, game.score);
    assertArrayEquals(saved, cells());
  }

  @Test public void highScoresFromTheMenuAndFireGoesBack() {
    key(Canvas.KEY_POUND);
    choose(2);
    waitFor("the table", () -> shown() == game.screen && scene() instanceof HighScoreState);
    action(Canvas.FIRE);
    waitFor("the menu", () -> shown() instanceof List);
  }
}
