/*
 * Shows the logo and a progress bar while engine.images loads its resources one step per frame.
 * The constructor loads /logo.png into game.titleImage, leaving it unchanged if that fails, and
 * calls images.load(). Each update then calls step with the next tick and dispatches command 2
 * once tick reaches count(). paint draws the progress as a percentage of count().
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoadingScreen extends GameState {
  private int tick = 0;
  private int percent = 0;

  public LoadingScreen() {
    // LoadingScreen(): load logo image
    try {
      game.titleImage = Image.createImage("/logo.png");
    } catch (IOException e) {}
    // start loading resources
    game.images.load();
  }

  public final void paint(Graphics g) {
    g.setColor(0x000000);
    g.fillRect(0, 0, width, height);
    drawTitleLogo(g);
    drawProgressBar(g);
  }
    // drawProgressBar(): show loading progress
    private void drawProgressBar(Graphics g) {
      // Sizes follow the width: with a width of 176, the border is 8 and the bar is 12 pixels
      // high, sitting 8 pixels above the bottom.
      int border = width / 20;
      int x = border;
      int y = height - border - width / 14;
      int w = width - border * 2;
      int h = width / 14;
// The three overlapping fills leave a grey top-left edge and a white bottom-right edge around a
// black interior.
g.setColor(0x999999); g.fillRect(x, y, w, h); // gray
g.setColor(0xffffff); g.fillRect(x + 1, y + 1, w - 1, h - 1);//white
g.setColor( 0x000000); g.fillRect(x + 1, y + 1, w - 2, h - 2); // black
x += 2;
y += 2;
w -= 4;
h -= 4;      
g.setColor( 0x99ffff); g.fillRect(x, y, w, h/2); // light cyan
g.setColor( 0x66ffff); g.fillRect(x, y + h/2, w, h - h/2); // cyan
g.setColor( 0x66cccc); g.fillRect(x, y + h -1, w, 1); // dark cyan
      // Black separators every width / 35 pixels split the bar into segments.
      int tickX = width / 35;
      g.setColor( 0x000000);
      for (int i = tickX - 1; i < w; i += tickX) {
        g.fillRect(x + i, y, 1, h);
      }
      // Everything right of n is painted black, hiding the unfinished part: w = 150 at 40 percent
      // gives n = 60.
      int n = w * percent / 100;
      g.setColor(0x000000);
      g.fillRect(x + n, y, w - n, h);
    }

  // update(): load one resource per frame
  public final void update() {
    // count() must be positive, because it is used as a divisor below.
    int maxTicks = engine.images.count();
    engine.images.step(tick);
    tick++;
    if (tick == maxTicks) {
      game.dispatchCommand(2);
    }
    percent = tick * 100 / maxTicks;
  }
}
