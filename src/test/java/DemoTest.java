/*
 * Checks the start-up order, the demo that plays itself, and the scoring of a resolved board; each
 * test begins after Phone has waited for the demo's locked cursor.
 */
import java.util.Vector;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// Jobs 1, 2 and 6: start, the demo, and the move cycle's rules
public class DemoTest extends Phone {

  @Test public void startsWithSplashThenLoadingThenTheDemo() {
    Vector order = new Vector();
    order.addElement(SplashScreen.class);
    order.addElement(LoadingScreen.class);
    order.addElement(GridCursor.class);
    // seen gets a class only when the scene changes, so the demo reaches its cursor only after the
    // splash and loading screens.
    assertEquals(order, seen);
    assertTrue(game.moveFinder.canMove(game.board));
    assertEquals(0, game.score);
  }

  @Test public void demoSwapsClearsRefillsAndScores() {
    int[] before = cells();
    waitFor("a cleared match", () -> scene() instanceof ClearState);
    waitFor("the cursor again", () -> scene() instanceof GridCursor);
    assertTrue(game.score > 0);
    assertFalse(game.board.hasEmptyCells());
    assertFalse(java.util.Arrays.equals(before, cells()));
  }

  @Test public void demoWithNoMoveLeftGoesOnWithAFreshBoard() {
    // Pausing keeps the demo from acting while the board is replaced.
    pause();
    board(new int[0]);
    assertFalse(game.moveFinder.canMove(game.board));
    // With the cursor locked, command 23 skips the game-over check and randomizes the board until
    // a move exists.
    game.dispatchCommand(23);
    assertTrue(game.moveFinder.canMove(game.board));
  }

  @Test public void scoreCountsPiecesLongRunsAndColoursTimesTheCascadeStep() {
    pause();
    // four of colour 0 in row 0, three of colour 1 in column 7
    board(new int[] {0, 0, 0, 1, 0, 0, 2, 0, 0, 3, 0, 0, 7, 1, 1, 7, 2, 1, 7, 3, 1});
    game.cascadeStep = 2;
    assertTrue(game.board.resolveMatches());
    // Seven matched pieces at 10 each plus two further terms make 176, and cascadeStep 2 doubles
    // that to 352.
    assertEquals((7 * 10 + 55 + 51) * 2, game.pendingScore);
    assertTrue(game.board.cells[3][0] < 0 && game.board.cells[7][3] < 0 && game.board.cells[4][0] >= 0);
  }
}
