import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class DropState extends GameState {

    // Attributes
    private Board board = new Board();
    public int step = 0;
    public int nextCommand;

    // Members
    private int vel;
    private int drop;
    private int displayScore;
    private int targetScore;
    
    // Interface
    public final void reset() {
        super.reset();

        // Copy the board state
        board.copyFrom(super.game.board);
        if (step == 0) {
            // Set the current score to the null position
            displayScore = super.game.score;

            // Prepare the holes
            board.resolveMatches();

            // Get the total target score
            targetScore = super.game.score + super.game.pendingScore;

            // Reset the speed
            vel = -height / 20;
            drop = 0;
        }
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
        
        // Draw the props
        for (int y = 0; y < 8; y++)
            for (int x = 0; x < 8; x++) {
                if (board.cells[x][y] < 0) {
                    int offsetX = -2 * frame;
                    if (((x + y) % 2) == 0) offsetX = 2 * frame;
                    super.game.renderer.drawPiece(g, super.game.board, x, y, offsetX, drop);
                    super.game.renderer.drawMark(g, super.game.board, x, y, frame);
                }
            }
        
        // Draw score
        super.game.score = displayScore;
        super.game.renderer.drawCounter(g);
        super.game.renderer.drawScore(g);

        // Move the counter up a pixel
        super.game.counterY--;
    }

    private void commitDrop() {
        // Clear out the rows
        super.game.board.resolveMatches();

        // Apply the final score
        super.game.score = targetScore;

        // Go to the next state
        super.game.dispatchCommand(nextCommand);

        // Count the next cascade step
        super.game.cascadeStep++;
    }
    
    public final void onCommand(int command) {
        switch (command) {
            case Canvas.FIRE:
                // Skip the drop animation, and carry on
                commitDrop();
                break;
        }
        
        // Make sure we redraw when there is a command
        needsRedraw = true;
        
        //clean up
        System.gc();
    }

    public final void update() {
        super.update();

        // Increase the speed and drop
        vel++;
        if (height > 200) vel++;
        drop += vel;
        
        // Count the displayed score up towards the target
        if ((targetScore - displayScore) > 0) displayScore++;
        if ((targetScore - displayScore) > 15) displayScore++;
        if ((targetScore - displayScore) > 25) displayScore++;
        if ((targetScore - displayScore) > 50) displayScore += 2;
        if ((targetScore - displayScore) > 100) displayScore += 2;

        // if we've fallen too deep, finish animation
        if ((drop > height) || (frame > 50)) {
            commitDrop();
        }
    }
}
