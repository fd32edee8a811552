import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.After;
import org.junit.Before;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import static org.junit.Assert.fail;

// Phone: starts the MIDlet CR in MicroEmulator's headless host and drives it with the host's calls
public abstract class Phone {
  protected final GameEngine game = GameEngine.getInstance();
  protected final Vector seen = new Vector(); // the scenes shown while starting

  @Before public final void start() {
    ScreenController before = game.screen;
    Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "CR"});
    waitForDemo(before);
  }

  @After public final void stop() throws Exception {
    MIDletBridge.getMIDletAccess().destroyApp(true);
  }

  // pause(): the phone pauses the MIDlet, and the canvas stops painting
  protected final void pause() { MIDletBridge.getMIDletAccess().pauseApp(); }

  // restart(): stop the MIDlet and start it again in the same host and record store
  protected final void restart() throws Exception {
    ScreenController before = game.screen;
    stop();
    ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
    waitForDemo(before);
  }

  private void waitForDemo(final ScreenController before) {
    waitFor("the demo", () -> {
      if (game.screen != before && game.screen.currentScene != null
          && (seen.isEmpty() || seen.lastElement() != game.screen.currentScene.getClass()))
        seen.addElement(game.screen.currentScene.getClass());
      return game.screen != before && scene() instanceof GridCursor && cursor().locked;
    });
  }

  protected final GameState scene() { return game.screen.currentScene; }
  protected final GridCursor cursor() { return (GridCursor) scene(); }
  protected final DisplayAccess display() { return MIDletBridge.getMIDletAccess().getDisplayAccess(); }
  protected final Displayable shown() { return display().getCurrent(); }

  // key(): a key press, by key code or by game action as the phone maps it
  protected final void key(int code) { display().keyPressed(code); display().keyReleased(code); }
  protected final void action(int gameAction) { key(game.screen.getKeyCode(gameAction)); }

  protected final void tap(int col, int row) { drag(col, row, col, row); }
  protected final void drag(int col, int row, int toCol, int toRow) {
    display().pointerPressed(x(col), y(row));
    display().pointerReleased(x(toCol), y(toRow));
  }
  private int x(int col) { return game.renderer.originX + col * (game.renderer.cellWidth + 1) + 2; }
  private int y(int row) { return game.renderer.originY + row * (game.renderer.cellHeight + 1) + 2; }

  // choose(): the menu's entry at index, by keys
  protected final void choose(int index) {
    waitFor("the menu", () -> shown() instanceof List);
    int at = ((List) shown()).getSelectedIndex();
    for (; at < index; at++) action(Canvas.DOWN);
    for (; at > index; at--) action(Canvas.UP);
    action(Canvas.FIRE);
  }

  // play(): from the menu, the player's cursor of a new game (1) or the continued one (0)
  protected final void play(int entry) {
    choose(entry);
    waitFor("the player's cursor", () -> shown() == game.screen && scene() instanceof GridCursor && !cursor().locked);
  }

  // command(): the soft key of the shown screen's command with this label
  protected final void command(String label) {
    Vector commands = display().getCurrentUI().getCommandsUI();
    for (int i = 0; i < commands.size(); i++) {
      Command c = ((CommandUI) commands.elementAt(i)).getCommand();
      if (c.getLabel().equals(label)) {
        display().commandAction(c, shown());
        return;
      }
    }
    fail("no command " + label);
  }

  // board(): a board of no move, (x + 3y) % 7, with the one exception of cells set by pairs
  protected final void board(int[] set) {
    for (int x = 0; x < 8; x++)
      for (int y = 0; y < 8; y++)
        game.board.cells[x][y] = (x + 3 * y) % 7;
    for (int i = 0; i < set.length; i += 3)
      game.board.cells[set[i]][set[i + 1]] = set[i + 2];
  }

  // cells(): the board, cell by cell
  protected final int[] cells() {
    int[] c = new int[64];
    for (int i = 0; i < 64; i++) c[i] = game.board.cells[i % 8][i / 8];
    return c;
  }

  protected final void waitFor(String what, BooleanSupplier done) {
    long end = System.currentTimeMillis() + 20000;
    while (!done.getAsBoolean()) {
      if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {}
    }
  }
}
