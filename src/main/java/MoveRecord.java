/**
 * Plain holder for a board position, an x direction and a score starting at zero.
 */
public final class MoveRecord {
    // Members
    public int posX;
    public int posY;
    public int dirX;
    public int score = 0;
}
