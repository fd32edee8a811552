public final class Board extends ContextHolder {

    // Attributes
    public int[][] cells = new int[8][8];
    public int[][] marks = new int[8][8];
    public int[] colorCounts = new int[7];
    public int matchCount = 0;
    
    // Methods
    public final void copyFrom(Board source) {
        for (int y = 0; y < 8; y++)
            for (int x = 0; x < 8; x++) {
                cells[x][y] = source.cells[x][y];
                marks[x][y] = source.marks[x][y];
            }
    }

    public final void randomize() {
        for (int y = 0; y < 8; y++)
            for (int x = 0; x < 8; x++)
                cells[x][y] = super.engine.random.nextInRange(0, 6);

        // Clear any initial matches and refill
        while (resolveMatches())
            while (dropCells(true)) { }
    }

    // Some swapping helpers
    public final void swap(int x, int y, int nx, int ny) {
        // quickly swap the entry
        int c = cells[x][y];
        cells[x][y] = cells[nx][ny];
        cells[nx][ny] = c;
    }

    public static boolean isInBoundsPair(int x, int y, int dx, int dy) {
        // check bounds
        int nx = x + dx;
        int ny = y + dy;
        if ((x < 0) || (x > 7) || (y < 0) || (y > 7)) return false;
        if ((nx < 0) || (nx > 7) || (ny < 0) || (ny > 7)) return false;
        return true;
    }

    public final boolean trySwap(int x, int y, int dx, int dy) {
        // check bounds
        int nx = x + dx;
        int ny = y + dy;
        if (!isInBoundsPair(x, y, dx, dy)) return false;

        // apply the changes
        swap(x, y, nx, ny);
        return true;
    }
    
    public final boolean markMatches() {
        matchCount = 0;

        // Clear the marks
        for (int y = 0; y < 8; y++)
            for (int x = 0; x < 8; x++)
                marks[x][y] = 0;

        // Fill in the horizontal lines
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 6; x++) {
                int cell = cells[x][y];

                // Check if the next two steps are the same color
                if ((cells[x + 1][y] == cell) && (cells[x + 2][y] == cell)) {
                    marks[x][y] = 1;
                    marks[x + 1][y] = 1;
                    marks[x + 2][y] = 1;
                }
            }
        }

        // Fill in the vertical lines
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 6; y++) {
                int cell = cells[x][y];

                // Check if the next two steps are the same color
                if ((cells[x][y + 1] == cell) && (cells[x][y + 2] == cell)) {
                    marks[x][y] = 1;
                    marks[x][y + 1] = 1;
                    marks[x][y + 2] = 1;
                }
            }
        }

        // Check how many are on the match list
        boolean result = false;
        for (int y = 0; y < 8; y++)
            for (int x = 0; x < 8; x++)
                if (marks[x][y] > 0) {
                    matchCount++;
                    result = true;
                }

        // Return result
        return result;
    }

    public final boolean resolveMatches() {
        // Get the score, clear out the color count
        boolean hasScored = markMatches();
        for (int i = 0; i < 7; i++) {
            colorCounts[i] = 0;
        }

        // Clear and score the props
        super.engine.pendingScore = 0;
        super.engine.counterX = -1;
        for (int y = 0; y < 8; y++)
            for (int x = 0; x < 8; x++)
                if (marks[x][y] > 0) {
                    super.engine.renderer.moveCursor(x, y);

                    // Count the props
                    if (cells[x][y] >= 0)
                        if (cells[x][y] <= 6)
                            colorCounts[cells[x][y]]++;

                    // Clear the prop
                    cells[x][y] = -(1 + x + y * 8);

                    // Score +10 per piece
                    super.engine.pendingScore += 10;
                }

        // Count the distinct colors that were cleared
        int colors = 0;
        for (int i = 0; i < 7; i++) {
            // Bonus for more than three of one color
            if (colorCounts[i] > 3)
                super.engine.pendingScore += (colorCounts[i] - 3) * 55;

            // Count this color
            if (colorCounts[i] > 0)
                colors++;
        }

        // Check for combo of different colors (each step earns 51)
        super.engine.pendingScore += (colors - 1) * 51;

        // Multiply by the cascade step, and return whether anything matched
        super.engine.pendingScore *= super.engine.cascadeStep;
        return hasScored;
    }

    public final boolean hasEmptyCells() {
        // Loop through the board top down, and find if something is empty
        for (int y = 7; y >= 0; y--)
            for (int x = 0; x < 8; x++) {
                if (cells[x][y] < 0) return true;
            }

        return false;
    }
    
    public final boolean dropCells(boolean includeInjectRow) {
        // Did anything fall?
        boolean fell = false;

        // Start at the bottom, and move up
        for (int y = 7; y >= 0; y--) {
            for (int x = 0; x < 8; x++) {
                // if the cell is removed, drop one row down
                if (cells[x][y] < 0) {
                    // Check if we fall into the injection row
                    if (y == 0) {
                        if (includeInjectRow) {
                            // Inject a random cell at the top of the field
                            cells[x][y] = super.engine.random.nextInRange(0, 6);
                            fell = true;
                        }
                    } else {
                        // Check if the upper cell is present
                        if (cells[x][y - 1] >= 0) {
                            // Drop it down by one row, and leave a gap afterwards
                            cells[x][y] = cells[x][y - 1];
                            cells[x][y - 1] = -(1 + x + (y - 1) * 8);
                            fell = true;
                        }
                    }
                }
            }
        }

        return fell;
    }
}
