import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public final class ScreenController extends GameCanvas implements CommandListener {
  private List menu = new List("Menu", List.IMPLICIT, new String[] {"Continue", "New game", "High scores"}, null);
  private TextBox nameBox = new TextBox("Name", "", 15, TextField.ANY);
  private GridCursor cursor;
  private SwapState swap;
  private DropState drop;
  private ClearState clear;
  private HighScoreState scores;
  private TiledBackground gameOver;

  // init(): hand this screen to the engine, make the scenes, show the splash screen
  public final void init() {
    game.screen = this;
    cursor = new GridCursor();
    swap = new SwapState();
    drop = new DropState();
    clear = new ClearState();
    scores = new HighScoreState();
    gameOver = new TiledBackground();
    gameOver.label = "GAME OVER";
    gameOver.endFrame = 60;
    gameOver.nextCommand = 24;
    menu.setCommandListener(this);
    nameBox.addCommand(new Command("OK", Command.OK, 1));
    nameBox.setCommandListener(this);
    show(new SplashScreen());
  }

  // show(): reset a scene and make it the current one
  private void show(GameState scene) {
    scene.reset();
    currentScene = scene;
  }

  // newGame(): a fresh random board and score 0, played by the computer when locked
  private void newGame(boolean locked) {
    game.board.randomize();
    game.score = 0;
    game.gameOver = false;
    cursor.locked = locked;
  }

  // update(): the menu command opens the menu
  public final void update() {
    handleCommand(3);
  }

  // enterScore(): enter the final score when it makes the table, save a fresh game, show the table
  private void enterScore() {
    int value = game.score;
    newGame(false);
    if (game.highScores.findInsertIndex(value) < 20)
      game.highScores.addScore(game.playerName, value);
    else
      game.saveGame();
    show(scores);
  }

  // commandAction(): the name's OK enters the score; a menu entry shows the canvas again and goes there
  public final void commandAction(Command c, Displayable d) {
    game.display.setCurrent(this);
    if (d == nameBox) {
      game.playerName = nameBox.getString();
      enterScore();
      return;
    }
    switch (menu.getSelectedIndex()) {
      case 0: // Continue: the saved game, else a new one
        newGame(false);
        game.loadGame();
        handleCommand(23);
        break;
      case 1: // New game
        newGame(false);
        handleCommand(23);
        break;
      case 2: // High scores
        show(scores);
    }
  }

  // handleCommand(): reset and show the scene that a command goes on with
  public final void handleCommand(int command) {
    switch (command) {
      case 1: // splash done
        show(new LoadingScreen());
        break;
      case 2: // loading done: the demo
        game.initGame();
        newGame(true);
        handleCommand(23);
        break;
      case 3: // the menu
        game.display.setCurrent(menu);
        break;
      case 20: // swap from the cursor, when both cells are on the board
        if (!Board.isInBoundsPair(cursor.cursorCol, cursor.cursorRow, cursor.dx, cursor.dy)) return;
        swap.startX = cursor.cursorCol;
        swap.startY = cursor.cursorRow;
        swap.deltaX = cursor.dx;
        swap.deltaY = cursor.dy;
        swap.nextCommand = 21;
        show(swap);
        break;
      case 21: // swapped: drop the matches, else swap back
        if (game.board.markMatches()) {
          drop.nextCommand = 22;
          show(drop);
        } else {
          swap.nextCommand = 23;
          show(swap);
        }
        break;
      case 22: // drop the columns while there are holes, then cascade or back to the cursor
        if (game.board.hasEmptyCells()) {
          clear.nextCommand = 22;
          show(clear);
        } else if (game.board.markMatches())
          show(drop);
        else
          handleCommand(23);
        break;
      case 23: // back to the cursor: with no move left a player's game is over, the demo gets a fresh board
        if (!cursor.locked)
          game.gameOver = !game.moveFinder.canMove(game.board);
        if (game.gameOver) {
          show(gameOver);
          break;
        }
        while (!game.moveFinder.canMove(game.board))
          game.board.randomize();
        show(cursor);
        break;
      case 24: // game over: ask the name when the score makes the table
        if (game.highScores.findInsertIndex(game.score) < 20) {
          nameBox.setString(game.playerName);
          game.display.setCurrent(nameBox);
        } else
          enterScore();
        break;
    }
  }
}
