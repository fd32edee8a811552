import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GridCursor extends GameState {
  public int cursorCol;         // current selected cell
  public int cursorRow;
  public boolean selected = false; // a piece is selected for swapping
  public int dx, dy; // direction of the last move
  public boolean locked = true; // computer moves the cursor, input dispatches command 3
  public boolean ready = false; // a move was found
  public boolean showScore = true; // draw score counter
  private int dragStartX;
  private int dragStartY;

  // reset(): clear selection and drag, clamp the cursor to the board
  public final void reset() {
    super.reset();
    selected = false;
    dragStartX = -1;
      game.cascadeStep = 1;
    if (cursorCol < 0) cursorCol = 0;
    if (cursorCol > 7) cursorCol = 7;
    if (cursorRow < 0) cursorRow = 0;
    if (cursorRow > 7) cursorRow = 7;
    showScore = game.screenWidth > 128;
  }

  // buildLabel(): encode the score as letters (the result is not used)
  public final void buildLabel(int score) {
    String digitChars[] = new String[]{
      "Z", "L", "S", "K", "D", "E", "O", "P", "B", "R"};
    int key = score % 100 + score * 100;
    key = key ^ 0x55aa55;
    String s = "";
    while (key > 0) {
      int d = key % 10;
      s = digitChars[d] + s;
      key /= 10;
    }
  }

  // resetCursor(): set cursor to middle of board
  public final void resetCursor() {
    cursorCol = 4;
    cursorRow = 4;
  }

  // paint(): draw board
  public final void paint(Graphics g) {
    if (needsRedraw) {
      needsRedraw = false;
      game.renderer.drawBoard(g, game.board);
    }
    // allow animation on top of buffered board image
    if (showScore)
      game.renderer.drawScore(g);
    game.renderer.drawCellFrame(g, cursorCol, cursorRow, selected, frame);
  }

  // moveBy(): start a swap when a piece is selected, else move the cursor (wrapping)
  private void moveBy(int diffCol, int diffRow) {
    dx = diffCol;
    dy = diffRow;
    if (selected) { 
      game.renderer.setCursor(cursorCol + diffCol, cursorRow + diffRow);
      game.dispatchCommand(20);
    }
    else {
      cursorCol += diffCol;
      if (cursorCol < 0) cursorCol += 8;
      if (cursorCol > 7) cursorCol -= 8;
      cursorRow += diffRow;
      if (cursorRow < 0) cursorRow += 8;
      if (cursorRow > 7) cursorRow -= 8;
    }
  }

  // onPointer(): handle click event
  public final void onPointer(int x, int y) {
    if (locked) {
      game.dispatchCommand(3);
      return;
    }
    dragStartX = x;
    dragStartY = y;
    int col = game.renderer.cellX(x);
    if (col < 0) col = 0;
    if (col > 7) col = 7;
    int row = game.renderer.cellY(y);
    if (row < 0) row = 0;
    if (row > 7) row = 7;
    if (selected) {
      if (row == cursorRow && col - cursorCol == 1)
        moveBy(1, 0);
      if (row == cursorRow && col - cursorCol == -1)
        moveBy(-1, 0);
      if (col == cursorCol && row - cursorRow == 1)
        moveBy(0, 1);
      if (col == cursorCol && row - cursorRow == -1)
        moveBy(0, -1);
    }
    cursorCol = col;
    cursorRow = row;
    selected = false;
    needsRedraw = true;
    System.gc();
  }

  // onPointerRelease(): handle release drag event
  public final void onPointerRelease(int x, int y) {
    int dx = x - dragStartX;
    int dy = y - dragStartY;
    if (GameEngine.abs(dx) < 5) dx = 0; // dead zone
    if (GameEngine.abs(dy) < 5) dy = 0; // dead zone
    if (dragStartX < 0) return;
    selected = true;
    if (GameEngine.abs(dx) > GameEngine.abs(dy)) {
      if (dx > 0) moveBy(1, 0);
      if (dx < 0) moveBy(-1, 0);
    }
    else {
      if (dy > 0) moveBy(0, 1);
      if (dy < 0) moveBy(0, -1);
    }
    dragStartX = -1; // no drag in progress
    needsRedraw = true;
    System.gc();
  }

  // onCommand(): handle keyboard events
  public final void onCommand(int key) {
    if (locked) {
      game.dispatchCommand(3);
      return;
    }
    switch (key) {
      case Canvas.DOWN:  moveBy(0, 1); break;
      case Canvas.LEFT:  moveBy(-1, 0); break;
      case Canvas.RIGHT: moveBy(1, 0); break;
      case Canvas.UP:    moveBy(0, -1); break;
      case Canvas.FIRE:  selected = !selected; break;
      case Canvas.KEY_STAR: showScore = !showScore;
    }
    needsRedraw = true;
    System.gc();
  }

  // update(): player mode or computer-driven move animation
  public final void update() {
    super.update();
    if (!locked) { // player controlled cursor -- while idle
      if (frame == 2 && !game.skipIdleSave) {
        game.saveGame();
      }
      return;
    }
    // computer moves the cursor, not the player

    if (frame == 2) {
      ready = game.moveFinder.search(game.board);
    }

    if (!ready) return;
    if (frame % 3 != 0) return; // slow motion
    if (frame > 10 && frame < 37) {
      if (cursorCol < game.moveFinder.moveX)
        cursorCol++;
      if (cursorCol > game.moveFinder.moveX)
        cursorCol--;
      if (cursorRow < game.moveFinder.moveY)
        cursorRow++;
      if (cursorRow > game.moveFinder.moveY)
        cursorRow--;
      needsRedraw = true;
    }
    if (frame == 39) {
      needsRedraw = true;
      selected = true;
      dx = game.moveFinder.dirX;
      dy = game.moveFinder.dirY;
    }
    if (frame == 42) {
      game.dispatchCommand(20);
    }
  }
}
