import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HighScoreState extends GameState {

    // Interface
    public final void paint(Graphics g) {
        // Clear the background
        if ((frame < 2) || (frame > 50)) {
            fillBackground(g);
            
            // Draw the scores below the logo
            drawScoreTable(g);
        }
        
        // Draw it until it has fully left
        if (frame < 50) drawTopScore(g);
    }
    
    // Helpers
    private void drawTopScore(Graphics g) {
        // Pulse the text color
        int f;
        if ((f = frame % 16) > 7) f = 15 - f;
        g.setColor(0xFF, f * 32, 0xFF - f * 32);

        // Set the text positions
        String str = "" + game.highScores.scores[0];
        int x = width / 3 - g.getFont().stringWidth(str);
        
        // Correct the position
        g.drawString(str + " - " + game.highScores.names[0], x, 5, Graphics.TOP | Graphics.LEFT);
    }

    private void drawScoreTable(Graphics g) {
        // Start at the specific height
        int y = 0;

        // Hide it away when moving
        if (frame > 50) {
            int delta = frame - 50;
            y = -(delta * 2);
        }

        Font font = g.getFont();
        int lineHeight = font.getHeight();
        lineHeight += 2;

        // Loop through the high scores list
        for (int i = 0; i < 20; i++) {
            // Set the text positions
            String str = "" + game.highScores.scores[i];
            int x = width / 3 - font.stringWidth(str);

            // Correct the position
            String combined = str + " - " + game.highScores.names[i];
            int realY = y + 5 + i * lineHeight;
            if ((realY >= -lineHeight) && (realY <= height)) {
                // Draw the shadow 
                g.setColor(0x000000);
                g.drawString(combined, x + 1, realY + 1, Graphics.TOP | Graphics.LEFT);

                // Draw it white
                g.setColor(0xFFFFFF);
                g.drawString(combined, x, realY, Graphics.TOP | Graphics.LEFT);
            }
        }

        // Reset to beginning once the list has scrolled off
        if (y + 5 + 20 * lineHeight < 0) frame = 0;
    }
    
    public final void onCommand(int command) {
        switch (command) {
            case Canvas.FIRE:
                // Go back to the title menu
                game.dispatchCommand(3);
                break;
        }
    }
    
    public final void update() {
        super.update();
    }
}
