/*
 * Runs the display loop and routes input to the active GameState held in currentScene. start must
 * be called first: it records the midlet, the display and the screen size in the shared
 * GameEngine, creates an off-screen buffer, calls the init hook, and then starts a thread that
 * requests a repaint every 50 ms. Each paint draws the scene into the buffer, copies the buffer to
 * the screen, and then calls the scene's update, so drawing and game logic advance together, one
 * step per repaint. Keys are turned into direction and fire codes for onKey, while pointer events
 * go straight to the scene.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameCanvas extends Canvas implements Runnable {
  public GameState currentScene = null;
  /**
   * Shared engine state that the scenes, the renderer and this canvas all read and write.
   */
  public GameEngine game = GameEngine.getInstance();
  public int width;
  public int height;
  private Image backBuffer;

  // start(): initialize screen, then start animation thread
  public final void start(MIDlet midlet) {
    game.midlet = midlet;
    game.display = Display.getDisplay(game.midlet);
    width = getWidth();
    height = getHeight();
    game.screenWidth = width;
    game.screenHeight = height;
    game.display.isColor();
    game.images.engine = game;
    // True only when the platform property equals this exact string; GridCursor.update then skips
    // its idle saveGame.
    game.skipIdleSave = "GX-F200".equals(System.getProperty("microedition.platform"));
    // Created after the size is known; scenes draw into this buffer, so content they do not redraw
    // stays from earlier frames.
    backBuffer = Image.createImage(width, height);

    // run animation thread
    init();
    (new Thread(this)).start();
  }

  // init(): hook called before the animation thread starts
  public void init() {}

  // run(): request screen refresh 20 times a second
  public final void run() {
    // Never exits; the repaint requests may be merged by the platform if painting falls behind.
    for (;;) {
      repaint();
      try {
        Thread.sleep(50L);
      } catch (InterruptedException e) {}
    }
  }

  // paint(): draw to back/front buffer and call current scene update()
  public final void paint(Graphics g) {
    Graphics gg = g;
    if (backBuffer != null)
      gg = backBuffer.getGraphics();
    if (currentScene != null)
      currentScene.paint(gg);
    // no scene
    else {
      gg.setColor(0xff0000);
      gg.fillRect(0, 0, width, height);
      gg.setColor(0);
      gg.drawString("Gfx Manager", width / 2, height / 2, Graphics.HCENTER | Graphics.TOP);
    }
    // flip
    if (backBuffer != null)
      g.drawImage(backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    // update runs after the frame is shown, so any state it changes appears on the next repaint.
    if (currentScene != null)
      currentScene.update();
  }

  // onKey(): pound key dispatches command 3 when the game is over, then scene command
  public final void onKey(int key) {
    // When the game is over, the pound key dispatches command 3 and is then still passed to the
    // scene.
    if (game.gameOver && key == Canvas.KEY_POUND)
      game.dispatchCommand(3);
    if (currentScene != null) {
      currentScene.onCommand(key);
    }
  }

  // keyPressed(): direction keys to scene command, else numeric commands
  public final void keyPressed(int key) {
    // Game actions are checked first, so a key that maps to a direction or fire never reaches the
    // numeric switch.
    switch (getGameAction(key)) {
      case Canvas.DOWN: onKey(Canvas.DOWN); return;    // 6
      case Canvas.LEFT: onKey(Canvas.LEFT); return;    // 2
      case Canvas.RIGHT: onKey(Canvas.RIGHT); return;  // 5
      case Canvas.UP: onKey(Canvas.UP); return; // 1
      case Canvas.FIRE: onKey(Canvas.FIRE); return; // 8
    }
    switch (key) {
      case Canvas.KEY_NUM0: onKey(Canvas.KEY_NUM0); return;
      // Corner keys send two steps; for example, 1 sends UP and then LEFT, which moves an
      // unselected GridCursor diagonally.
      case Canvas.KEY_NUM1: onKey(Canvas.UP); onKey(Canvas.LEFT); return;
      case Canvas.KEY_NUM2: onKey(Canvas.UP); return;
      case Canvas.KEY_NUM3: onKey(Canvas.UP); onKey(Canvas.RIGHT); return;
      case Canvas.KEY_NUM4: onKey(Canvas.LEFT); return;
      case Canvas.KEY_NUM5: onKey(Canvas.FIRE); return;
      case Canvas.KEY_NUM6: onKey(Canvas.RIGHT); return;
      case Canvas.KEY_NUM7: onKey(Canvas.DOWN); onKey(Canvas.LEFT); return;
      case Canvas.KEY_NUM8: onKey(Canvas.DOWN); return;
      case Canvas.KEY_NUM9: onKey(Canvas.DOWN); onKey(Canvas.RIGHT); return;
      case Canvas.KEY_STAR: onKey(Canvas.KEY_STAR); return;
      case Canvas.KEY_POUND: onKey(Canvas.KEY_POUND);
    }
  }

  public final void keyReleased(int key) {
    getGameAction(key);
  }

  // pointerPressed(): scene pointer command
  public final void pointerPressed(int x, int y) {
    if (currentScene != null) {
      currentScene.onPointer(x, y);
    }
  }

  // pointerReleased(): scene pointer command
  public final void pointerReleased(int x, int y) {
    if (currentScene != null) {
      currentScene.onPointerRelease(x, y);
    }
  }
}
