/*
 * Shows a centred image on white and then reveals a footer string letter by letter, dispatching
 * command 1 at frame 100. paint draws only while needsRedraw is set. The first early paint clears
 * the screen and advances frame by 17; update reloads the image at frame 40 and requests a redraw,
 * after which the footer branch runs.
 */
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends GameState {
  private Image splashImage;
  public SplashScreen() {
    try {
      splashImage = Image.createImage("/3dr.png");
    } catch (IOException e) {}
  }
  
  public final void paint(Graphics g) {
    if (!needsRedraw) {
      return;
    }
    // An early paint advances frame by 17, which shortens the wait before frame 40.
    if (frame < 10) {
      clearScreen(g);
      frame += 17;
      needsRedraw = false;
      return;
    }
    // draw final screen
    clearScreen(g);
    drawFooter(g);
  }

  // drawFooter(): reveal the footer text letter by letter
  private void drawFooter(Graphics g) {
    String footText = "WAP.GAMES.EXAMPLE";
    Font f = g.getFont();
    int footHeight = f.getHeight();
    int x = width / 2;
    int y = height - footHeight - 5;
    
    // Evaluated left to right: frame 45 gives 500 / 20 * 2 = 50, which is 8 of the 17 letters;
    // frame 50 or later gives the full text. Before frame 40 the value is negative, so n is at
    // most 0 and nothing is drawn.
    int amount = 100 * (frame - 40) / 20 * 2;
    if (amount > 100) amount = 100;
    int n = (footText.length() * amount) / 100;
    if (n <= 0) return; // nothing to show yet
    footText = footText.substring(0, n);
    
    g.setColor(0xff0000);
    g.fillRect(0, y - 2, width, footHeight + 4);
    g.setColor(0xffff99);
    g.fillRect(0, y - 1, width, footHeight + 2);
    g.setColor(0xff0000);
    g.drawString(footText, x, y, Graphics.HCENTER | Graphics.TOP);
  }

    // clearScreen(): paint (255,255,255)
    private void clearScreen(Graphics g) {
      g.setColor(0xffffff);
      g.fillRect(0, 0, width, height);
      drawImageCentered(g);
    }

      private void drawImageCentered(Graphics g) {
        if (splashImage != null) {
          int x = (width - splashImage.getWidth()) / 2;
          int y = (height - splashImage.getHeight()) / 2;
          g.drawImage(splashImage, x, y, Graphics.TOP | Graphics.LEFT);
        }
      }
  
  
  // update(): reload the image at frame 40, move on at frame 100
  public final void update() {
    super.update();
    // Reloading the image and setting needsRedraw make the next paint take the footer branch.
    if (frame == 40) {
      splashImage = null;
      try {
        splashImage = Image.createImage("/3dr.png");
      } catch (IOException e) {}
      needsRedraw = true;
    }
    if (frame == 100) {
      game.dispatchCommand(1);
    }
  }
}
