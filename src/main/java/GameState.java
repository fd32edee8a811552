/*
 * Base class for screen states: subclasses override paint, update and the input hooks, while frame
 * counts ticks since the last reset and needsRedraw asks for a repaint. The constructor copies the
 * engine's screen size once, so later size changes never reach an existing state.
 */
import javax.microedition.lcdui.Graphics;

public class GameState {

    // Attributes
    public int width;
    public int height;
    public int frame = 0;

    // Context
    public GameEngine engine = GameEngine.getInstance();
    /**
     * Declared after engine, so its initializer sees engine already set; both names refer to the
     * same singleton.
     */
    public GameEngine game = engine;

    // Values
    public boolean needsRedraw = true;
    
    // Constructor
    public GameState() {
        // Cache display information
        width = engine.screenWidth;
        height = engine.screenHeight;
    }

    // Methods
    public void reset() {
        needsRedraw = true;
        // Subclasses redraw their cached board into the back buffer when frame is 0, so resetting
        // it forces that redraw.
        frame = 0;
    }

    public void onCommand(int command) {
    }
    
    public void onPointer(int x, int y) {
    }
    
    public void onPointerRelease(int x, int y) {
    }

    public void paint(Graphics g) {
        g.setColor(0x00FF00);
        g.fillRect(0, 0, width, height);
        g.setColor(0);
        g.drawString("Gfx Mode", width / 2, height / 2, Graphics.TOP | Graphics.HCENTER);
    }

    public void update() {
        // Subclasses call this first, then test frame against fixed counts such as 4 or 5 to move
        // on.
        frame++;
    }

    // Helpers
    public final void fillBackground(Graphics g) {
        // Clear with black
        g.setColor(0);
        g.fillRect(0, 0, width, height);
    }
    
    public final void drawTitleLogo(Graphics g) {
        // Check if loaded
        if (game.titleImage == null) return;
        
        // Draw the title image
        int x = (width - game.titleImage.getWidth()) / 2;
        // Places the logo a sixteenth of the spare height down: a 48-pixel-tall image on a 128
        // screen gives y = 5.
        int y = (height - game.titleImage.getHeight()) / 16;
        g.drawImage(game.titleImage, x, y, Graphics.TOP | Graphics.LEFT);
    }
    
    public static void drawOutlinedString(Graphics g, String str, int x, int y, int color) {
        g.setColor(0);
        g.drawString(str, x - 1, y, Graphics.TOP | Graphics.HCENTER);
        g.drawString(str, x + 1, y, Graphics.TOP | Graphics.HCENTER);
        g.drawString(str, x, y - 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString(str, x, y + 1, Graphics.TOP | Graphics.HCENTER);

        g.drawString(str, x - 1, y - 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString(str, x + 1, y - 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString(str, x - 1, y + 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString(str, x + 1, y + 1, Graphics.TOP | Graphics.HCENTER);

        g.setColor(color);
        g.drawString(str, x, y, Graphics.TOP | Graphics.HCENTER);
    }
}
