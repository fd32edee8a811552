/*
 * Drives a player's game into game over, then checks the name prompt, where the score lands in the
 * high-score table, that it survives a restart, and the menu key.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEInputMethod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// Jobs 8 and 9: game over, the player's name and the high-score table
public class GameOverTest extends Phone {

  // endGame(): from the menu, a new game of this score, brought by a swap to a board with no move left
  private void endGame(int score) {
    play(1);
    game.score = score;
    // On the no-move pattern with row 0 selected, FIRE then DOWN swaps rows 0 and 1 without a
    // match, so the swap goes back and command 23 finds no move left.
    board(new int[0]);
    cursor().cursorRow = 0;
    action(Canvas.FIRE);
    action(Canvas.DOWN);
    waitFor("game over", () -> scene() instanceof TiledBackground && game.gameOver);
  }

  @Test public void gameOverAsksTheNameAndEntersTheScoreAtItsRank() throws Exception {
    key(Canvas.KEY_NUM0);
    endGame(5000);
    action(Canvas.FIRE);
    waitFor("the name", () -> shown() instanceof TextBox);
    ((J2SEInputMethod) DeviceFactory.getDevice().getInputMethod()).clipboardPaste("ACE");
    waitFor("the typed name", () -> ((TextBox) shown()).getString().equals("ACE"));
    command("OK");
    waitFor("the table", () -> shown() == game.screen && scene() instanceof HighScoreState);
    // The test expects an equal 5000 just below at 16, so the new entry goes above an equal score.
    assertEquals("ACE", game.highScores.names[15]);
    assertEquals(5000, game.highScores.scores[15]);
    assertEquals(5000, game.highScores.scores[16]);

    restart();
    assertEquals("ACE", game.highScores.names[15]);
    key(Canvas.KEY_NUM0);
    // enterScore starts a new game before the score is entered, so Continue finds score 0 and a
    // playable board.
    play(0); // Continue after game over: a fresh game
    assertEquals(0, game.score);
    assertTrue(game.moveFinder.canMove(game.board));
  }

  @Test public void scoreBelowTheTableIsNotEnteredAndPoundOpensTheMenu() {
    int[] table = (int[]) game.highScores.scores.clone();
    key(Canvas.KEY_NUM0);
    endGame(990);
    // 990 does not make the table, so enterScore runs without the name box and the scores stay as
    // they were.
    action(Canvas.FIRE);
    waitFor("the table", () -> scene() instanceof HighScoreState);
    assertTrue(shown() == game.screen);
    assertArrayEquals(table, game.highScores.scores);

    action(Canvas.FIRE);
    endGame(0);
    key(Canvas.KEY_POUND);
    waitFor("the menu", () -> shown() instanceof List);
  }
}
