public final class MoveFinder extends ContextHolder {

    // Members
    public int moveX;
    public int moveY;
    public int dirX;
    public int dirY;

    // Attributes
    public Board workBoard;
    public Board simBoard = new Board();
    public int bestScore = 0;
    
    // Stop at the first possible move instead of scoring
    public boolean firstMatchOnly = false;
    
    // Methods
    private int cellAt(int x, int y) {
        // Off the board
        if ((x < 0) || (x > 7) || (y < 0) || (y > 7)) return -999 + x + y * 10;
        
        // On the board
        return workBoard.cells[x][y];
    }

    private int simulateScore() {
        // Do a scan and clear, then drop and scan again
        int result = 0;
        
        // Initial scan
        simBoard.markMatches();
        result += simBoard.matchCount;
        do {
            simBoard.resolveMatches();

            // Drop and rescan
            while (simBoard.dropCells(false)) { }

            // Check matches
            simBoard.markMatches();

            // Score it all up
            if (simBoard.matchCount == 0) break;
            result += simBoard.matchCount;
        } while (true);

        // final result
        return result;
    }

    private void tryMove(int color, int i, int j, int dx, int dy) {
        // Do a quick check if the color doesn't match
        if (color < 0) return;
        if (cellAt(i + dx, j + dy) != color) return;
        
        // There is as hit, store information
        if (firstMatchOnly) {
            moveX = i + dx;
            moveY = j + dy;
            dirX = -dx;
            dirY = -dy;
            return;
        }
        
        // Make a lab copy and test
        simBoard.copyFrom(workBoard);
        simBoard.trySwap(i + dx, j + dy, -dx, -dy);

        // Calculate the worth, and try it
        int score = simulateScore();
        if (score >= bestScore) {
            bestScore = score;
            moveX = i + dx;
            moveY = j + dy;
            dirX = -dx;
            dirY = -dy;
        }
    }
    
    public final boolean canMove(Board board) {
        firstMatchOnly = true;
        boolean result = search(board);
        firstMatchOnly = false;
        return result;
    }

    public final boolean search(Board board) {
        // Keep a reference to the source board
        workBoard = board;
        
        // Prepare everything
        moveX = -1;
        bestScore = 0;

        // Start walking the board, pick the best move
        for (int j = 0; j < 8; j++) {
            for (int i = 0; i < 8; i++) {
                int color = cellAt(i, j);

                // Check to the left
                if (cellAt(i - 1, j) == color) {
                    tryMove(color, i - 2, j, 0, -1);
                    tryMove(color, i - 2, j, 0, +1);
                    tryMove(color, i - 2, j, -1, 0);
                }

                // Check to the right
                if (cellAt(i + 1, j) == color) {
                    tryMove(color, i + 2, j, 0, -1);
                    tryMove(color, i + 2, j, 0, +1);
                    tryMove(color, i + 2, j, +1, 0);
                }

                // Check hole on the right
                if (cellAt(i + 1, j) == cellAt(i - 1, j)) {
                    tryMove(cellAt(i - 1, j), i, j, 0, -1);
                    tryMove(cellAt(i - 1, j), i, j, 0, +1);
                }

                // Check to the top
                if (cellAt(i, j - 1) == color) {
                    tryMove(color, i, j - 2, 0, -1);
                    tryMove(color, i, j - 2, +1, 0);
                    tryMove(color, i, j - 2, -1, 0);
                }

                // Check to the bottom
                if (cellAt(i, j + 1) == color) {
                    tryMove(color, i, j + 2, -1, 0);
                    tryMove(color, i, j + 2, 0, +1);
                    tryMove(color, i, j + 2, +1, 0);
                }

                // Check platform on the top
                if (cellAt(i, j - 1) == cellAt(i, j + 1)) {
                    tryMove(cellAt(i, j - 1), i, j, -1, 0);
                    tryMove(cellAt(i, j - 1), i, j, +1, 0);
                }
            }
        }
        
        // return some result
        return moveX >= 0;
    }
}
