import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ClearState extends GameState {

    // Attributes
    private Board board = new Board();
    public int nextCommand;

    // Members
    private int[] clearDepth = new int[8];

    // Interface
    public final void reset() {
        super.reset();

        // Copy the board state, and make the falling cells un-renderable
        board.copyFrom(game.board);
        for (int x = 0; x < 8; x++) {
            // Find the lowest cleared cell on this column
            clearDepth[x] = -1;
            for (int y = 0; y < 8; y++)
                if (board.cells[x][y] < 0) clearDepth[x] = y;
        }
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++)
                if (clearDepth[x] >= y) board.cells[x][y] = -(700 + x + y * 10);
        }
    }
    
    public final void paint(Graphics g) {
        // On the first frame, cache the board
        if (frame == 0) {
            // Draw the gfx, on the first frame
            Graphics bg = game.backBuffer.getGraphics();
            game.renderer.drawBoard(bg, board);
        }

        // Draw the background
        g.drawImage(game.backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);

        // Draw the animation
        int delta = (game.renderer.cellWidth + 1)  * frame / 4;
        for (int x = 0; x < 8; x++)
            for (int y = 0; y < 8; y++)
                if (clearDepth[x] >= y)
                    if (game.board.cells[x][y] >= 0)
                        game.renderer.drawPiece(g, game.board, x, y, 0, delta);
        
        // Draw the score
        game.renderer.drawScore(g);
    }
    
    public final void onCommand(int command) {
        switch (command) {
            case Canvas.FIRE:
                // apply the changes to the field immediately
                game.board.dropCells(true);

                game.dispatchCommand(nextCommand);
                break;
        }
        
        // Make sure we redraw when there is a command
        needsRedraw = true;
        
        //clean up
        System.gc();
    }

    public final void update() {
        super.update();

        // Play some animation, and drop the cells before the resolve stage
        if (frame == 4) {
            // apply the changes to the field immediately
            game.board.dropCells(true);

            game.dispatchCommand(nextCommand);
        }
    }
}
