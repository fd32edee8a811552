import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class SwapState extends GameState {

    // Attributes
    private Board board = new Board();
    public int startX;
    public int startY;
    public int deltaX;
    public int deltaY;
    public int nextCommand;

    // Interface
    public final void reset() {
        super.reset();

        // Copy the board state, and make the two swapped cells un-renderable
        board.copyFrom(super.game.board);
        board.cells[startX][startY] = -500;
        board.cells[startX + deltaX][startY + deltaY] = -501;
    }
    
    public final void paint(Graphics g) {
        // On the first frame, cache the board
        if (frame == 0) {
            // Draw the gfx, on the first frame
            Graphics bg = super.game.backBuffer.getGraphics();
            super.game.renderer.drawBoard(bg, board);
        }

        // Draw the background
        g.drawImage(super.game.backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
        
        // Draw the animation
        int delta = (super.game.renderer.cellWidth + 1)  * frame / 5;
        super.game.renderer.drawPiece(g, super.game.board, startX, startY, deltaX * delta, deltaY * delta);
        super.game.renderer.drawPiece(g, super.game.board, startX + deltaX, startY + deltaY, -deltaX * delta, -deltaY * delta);
    }
    
    public final void onCommand(int command) {
        switch (command) {
            case Canvas.FIRE:
                // Skip the animation and apply the swap
                super.game.board.swap(startX, startY, startX + deltaX, startY + deltaY);
                super.game.dispatchCommand(nextCommand);
                break;
        }

        // Make sure we redraw when there is a command
        needsRedraw = true;
        
        //clean up
        System.gc();
    }

    public final void update() {
        super.update();

        // Play some animation, then apply the swap
        if (frame == 5) {
            super.game.board.swap(startX, startY, startX + deltaX, startY + deltaY);
            super.game.dispatchCommand(nextCommand);
        }
    }
}
