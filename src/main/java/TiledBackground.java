/*
 * Overlay scene: it draws the board, covers it with a grid of 16-pixel tiles from the image "x",
 * and centres an optional outlined label. It moves on by dispatching nextCommand either at
 * endFrame or when fire is pressed, so the caller must set endFrame, nextCommand and label.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TiledBackground extends GameState {
  private Image tileImage = game.images.loadImage("x");
  public int endFrame;    // frame at which to move on
  public int nextCommand;   // command dispatched to move on
  public String label = "";

  public final void paint(Graphics g) {
    if (!needsRedraw) return;
    needsRedraw = false;
    game.renderer.drawBoard(g, game.board);
    drawTiles(g);
    if (label.length() > 0)
      drawOutlinedString(g, label, width / 2, height / 2 - 15, 0xffffff);
  }

    private void drawTiles(Graphics g) {
      // Ceiling division covers partial tiles at the right and bottom edges: a 176x208 screen
      // needs 11 columns and 13 rows.
      for (int x = 0; x < (width + 16 - 1) / 16; x++)
      for (int y = 0; y < (height + 16 - 1) / 16; y++)
        g.drawImage(tileImage, x * 16, y * 16, Graphics.TOP | Graphics.LEFT);
    }

  // onCommand(): fire key moves on at once
  public final void onCommand(int key) {
    switch (key) {
      // Only fire moves on early; any other key just forces a redraw.
      case Canvas.FIRE: game.dispatchCommand(nextCommand);
    }
    needsRedraw = true;
    System.gc();
  }

  public final void update() {
    super.update();
    // The test is for equality, so an endFrame that is already behind the current frame never
    // triggers the command.
    if (frame == endFrame)
      game.dispatchCommand(nextCommand);
  }
}
