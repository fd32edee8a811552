import javax.microedition.lcdui.Graphics;

public final class SwapState extends GameState {

    // Attributes
    private Board board = new Board();
    public int startRow;
    public int startCol;
    public int deltaRow;
    public int deltaCol;
    public int nextCommand;

    // Interface
    public final void reset() {
        super.reset();

        // Copy the board state, and make the two swapped cells un-renderable
        board.copyFrom(super.game.board);
        board.cells[startRow][startCol] = -500;
        board.cells[startRow + deltaRow][startCol + deltaCol] = -501;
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
        super.game.renderer.drawPiece(g, super.game.board, startRow, startCol, deltaRow * delta, deltaCol * delta);
        super.game.renderer.drawPiece(g, super.game.board, startRow + deltaRow, startCol + deltaCol, -deltaRow * delta, -deltaCol * delta);
    }
    
    public final void onCommand(int command) {
        switch (command) {
            case 8:
                // Skip the animation and apply the swap
                super.game.board.swap(startRow, startCol, startRow + deltaRow, startCol + deltaCol);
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
            super.game.board.swap(startRow, startCol, startRow + deltaRow, startCol + deltaCol);
            super.game.dispatchCommand(nextCommand);
        }
    }
}
