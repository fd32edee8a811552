/*
 * Lays out an 8x8 board centred on the screen and draws it: the pieces, a selection frame,
 * animated score marks, gradient borders and digit counters. The constructor derives square cells
 * with a one-pixel gap from the screen size, loads the piece and digit images, and pre-renders
 * four two-pixel border strips once. Every drawing method maps a cell to pixels as origin + index
 * * (cell size + 1), and cellX/cellY invert that mapping for pointer input. setCursor and
 * moveCursor write engine.counterX/counterY, and drawCounter reads that point to place the pending
 * score.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BoardRenderer extends ContextHolder {
  /**
   * Indexed by a cell's value 0-6; a negative cell value means an empty cell, and no image is
   * drawn for it.
   */
  private Image pieceImages[] = new Image[7];
  private Image digitImages[] = new Image[10];
  public int originX;
  public int originY;
  public int cellWidth;
  public int cellHeight;
  private int screenWidth;
  private int screenHeight;
  private Image topEdge = null;
  private Image leftEdge = null;
  private Image rightEdge = null;
  private Image bottomEdge = null;
  /**
   * Six-step colour cycle for the animated selection frame; it is always indexed modulo 6.
   */
  private static final int colors[] = new int[]{0xffffff, 0xffff00, 0xff0000, 0xff0000, 0xffff00, 0xffffff};

  // BoardRenderer(): load digits and pieces images
  public BoardRenderer() {
    for (int i = 0; i < 7; i++) {
      pieceImages[i] = engine.images.loadImage("f" + i);
    }
    for (int i = 0; i < 10; i++) {
      digitImages[i] = engine.images.loadImage("d" + i);
    }
    screenWidth = engine.screenWidth;
    screenHeight = engine.screenHeight;
    // Example on a 176x208 screen: cellWidth = 167 / 8 = 20 and cellHeight = 199 / 8 = 24, and the
    // next two lines reduce both to 20 so cells stay square.
    cellWidth = (screenWidth - 9) / 8;
    cellHeight = (screenHeight - 9) / 8;
    if (cellWidth < cellHeight) cellHeight = cellWidth;
    if (cellHeight < cellWidth) cellWidth = cellHeight;
    // The board spans 8 cells plus 7 one-pixel gaps; with the numbers above, originX = (176 - 7 -
    // 160) / 2 = 4 and originY = 20.
    originX = (screenWidth - 7 - cellWidth * 8) / 2;
    originY = (screenHeight - 7 - cellHeight * 8) / 2;
    // With margins of 4 and 20, originY becomes 8, which lifts the board by 12 pixels and leaves
    // room below it.
    if (originX > 3 && originY > 16) originY -= 12;
    // Must run after screenWidth and screenHeight are set, because the strip sizes and gradient
    // spans come from them.
    createImages();
  }

  // drawGradient(): draw one gradient segment into the edge images
  private void drawGradient(int offx, int offset, int size, int from, int to) {
    Graphics g1 = topEdge.getGraphics();
    Graphics g2 = leftEdge.getGraphics();
    Graphics g3 = rightEdge.getGraphics();
    Graphics g4 = bottomEdge.getGraphics();
    int fromRed = from >> 16;
    int fromGreen = (from >> 8) & 0xff;
    int fromBlue = from & 0xff;
    int toRed = to >> 16;
    int toGreen = (to >> 8) & 0xff;
    int toBlue = to & 0xff;
    // Both ends use the same formula, so neighbouring segments meet with no gap: for a width of
    // 176, offset 6 and size 12 give start 44 and length 132 - 44 = 88.
    int start = screenWidth * offset / 24;
    int length = screenWidth * (offset + size) / 24 - start;
    // A zero length skips the loop, so the division by length never runs with zero.
    for (int i = 0; i < length; i++) {
      g1.setColor(fromRed + (toRed - fromRed) * i / length,
          fromGreen + (toGreen - fromGreen) * i / length,
          fromBlue + (toBlue - fromBlue) * i / length);
      g1.fillRect(start + i, offx, 1, 1);
      g4.setColor(fromRed + (toRed - fromRed) * i / length,
          fromGreen + (toGreen - fromGreen) * i / length,
          fromBlue + (toBlue - fromBlue) * i / length);
      g4.fillRect(screenWidth - 1 - (start + i), 1 - offx, 1, 1);
    }
    start = screenHeight * offset / 24;
    length = screenHeight * (offset + size) / 24 - start;

    for (int i = 0; i < length; i++) {
      g2.setColor(fromRed + (toRed - fromRed) * i / length,
          fromGreen + (toGreen - fromGreen) * i / length,
          fromBlue + (toBlue - fromBlue) * i / length);
      g2.fillRect(offx, start + i, 1, 1);
      g3.setColor(fromRed + (toRed - fromRed) * i / length,
          fromGreen + (toGreen - fromGreen) * i / length,
          fromBlue + (toBlue - fromBlue) * i / length);
      g3.fillRect(1 - offx, screenHeight - 1 - (start + i), 1, 1);
    }
  }

    // createImages(): create the four edge images and fill them with gradients
    private void createImages() {
      leftEdge = Image.createImage(2, screenHeight);
      rightEdge = Image.createImage(2, screenHeight);
      topEdge = Image.createImage(screenWidth, 2);
      bottomEdge = Image.createImage(screenWidth, 2);
      // The outer line is covered by spans 0-6, 6-18 and 18-24, and the inner line by 0-6, 6-12
      // and 12-24; each segment starts on the colour where the previous one ended.
      drawGradient(0, 00, 6, 0x00ccff, 0x6633cc);
      drawGradient(0, 06, 12, 0x6633cc, 0x990099);
      drawGradient(0, 18, 6, 0x990099, 0x660066);
      drawGradient(1, 00, 6, 0xffffff, 0x00ffff);
      drawGradient(1, 06, 6, 0x00ffff, 0x00ccff);
      drawGradient(1, 12, 12, 0x00ccff, 0x6633cc);
    }

  // cellX/y(): convert cursor screen to board coordinate
  public final int cellX(int x) { return (x - originX) / (cellWidth + 1); }
  public final int cellY(int y) { return (y - originY) / (cellHeight + 1); }

  // drawCellFrame(): draw marching ants when selected
  public final void drawCellFrame(Graphics g, int cellX, int cellY, boolean isSelected, int frame) {
    // Draws an L-shaped bracket at each corner of the cell, spacing pixels thick with arms 2 *
    // spacing long. A selected cell gets its brackets inset by spacing and coloured from the frame
    // counter.
    int x = originX + cellX * (cellWidth + 1);
    int y = originY + cellY * (cellHeight + 1);
    int spacing = 3;
    // spacing is 3 up to a width of 140, 4 up to 200 and 5 above that.
    if (screenWidth > 140) spacing = 4;
    if (screenWidth > 200) spacing = 5;
    if (isSelected) {
      x += spacing;
      y += spacing;
      cellWidth -= spacing * 2;
      cellHeight -= spacing * 2;
    }
    // Pass j draws lines j + 1 pixels outside the box edge, so the spacing passes stack into a
    // solid band.
    for (int j = 0; j < spacing; j++) {
      // The colour index advances every two frames, and each line is offset by one: at frame 8, j
      // = 0 uses colors[4] and j = 1 uses colors[5], which makes the stripes appear to move.
      if (isSelected)
        g.setColor(colors[(frame / 2 + j) % 6]);
      else {
        g.setColor(colors[(frame / 2 + 5 - j) % 6]);
        g.setColor(0xffffff);
      }
      // top left
      g.fillRect(x - spacing, y - j - 1, spacing * 2, 1);
      g.fillRect(x - j - 1, y - spacing, 1, spacing * 2);
      // top right
      g.fillRect(x + cellWidth - spacing, y - j - 1, spacing * 2, 1);
      g.fillRect(x + cellWidth + 1 + j, y - spacing, 1, spacing * 2);
      // bottom right
      g.fillRect(x + cellWidth - spacing, y + cellHeight + 1 + j, (spacing * 2), 1);
      g.fillRect(x + cellWidth + 1 + j, y + cellHeight - spacing, 1, spacing * 2 + 1);
      // bottom left
      g.fillRect(x - spacing, y + cellHeight + 1 + j, spacing * 2, 1);
      g.fillRect(x - j - 1, y + cellHeight - spacing, 1, spacing * 2);
    }
    if (isSelected) {
      cellWidth += spacing * 2;
      cellHeight += spacing * 2;
    }
  }

  // drawPiece(): draw a cell's piece (including xy scroll offset)
  public final void drawPiece(Graphics g, Board puzzle, int x, int y, int offsetX, int offsetY) {
    // Centres the image in the cell and then adds the offset, so a piece can be drawn part way
    // toward a neighbouring cell.
    int x1 = originX + x * (cellWidth + 1);
    int y1 = originY + y * (cellHeight + 1);
    if (puzzle.cells[x][y] >= 0) {
      Image img = pieceImages[puzzle.cells[x][y]];
      g.drawImage(img, x1 + (cellWidth - img.getWidth()) / 2 + offsetX,
          y1 + (cellHeight - img.getHeight()) / 2 + offsetY, Graphics.TOP | Graphics.LEFT);
    }
  }

  // drawMark(): draw score mark on cell (animating-length-dashes)
  public final void drawMark(Graphics g, Board puzzle, int x, int y, int frame) {
    // (x1, y1) is the cell centre; the lines below form a plus with a thicker middle and a smaller
    // diagonal cross.
    int x1 = originX + x * (cellWidth + 1) + cellWidth / 2;
    int y1 = originY + y * (cellHeight + 1) + cellHeight / 2;
    // A value outside 0-6 leaves whatever colour g already has.
    switch (puzzle.cells[x][y]) {
      case 0: g.setColor(0xffffff); break; // white
      case 1: g.setColor(0xff00ff); break; // violet
      case 2: g.setColor(0xff0000); break; // red
      case 3: g.setColor(0x00ffff); break; // aqua
      case 4: g.setColor(0xffff00); break; // yellow
      case 5: g.setColor(0x00ff00); break; // green
      case 6: g.setColor(0xff9933); break; // orange
    }
    // r must be positive, that is cellWidth above 2, for frame % r. The fold below gives a
    // triangle wave: with r = 18, frame 25 gives d = 7, and frame 14 gives 14 -> 18 - 14 = 4.
    int r = cellWidth - 2;
    int d = frame % r; // 0 = small, 1/2 = big, 1 = small
    if (d > r / 2)  d = r - d;
    g.drawLine(x1 - d, y1, x1 + d, y1);
    g.drawLine(x1, y1 - d, x1, y1 + d);
    int d2 = d / 2;
    g.fillRect(x1 - d2, y1 - 1, d2 * 2 + 1, 3);
    g.fillRect(x1 - 1, y1 - d2, 3, d2 * 2 + 1);
    // draw x
    d = d * 2 / 3;
    g.drawLine(x1 - d, y1 - d, x1 + d, y1 + d);
    g.drawLine(x1 + d, y1 - d, x1 - d, y1 + d);
  }

  // setCursor(): set the engine's animation point to the centre of a cell
  public final void setCursor(int x, int y) {
    // Stores the pixel centre of the cell as the point at which drawCounter places the pending
    // score.
    engine.counterX = originX + x * (cellWidth + 1) + cellWidth / 2;
    engine.counterY = originY + y * (cellHeight + 1) + cellHeight / 2;
  }

  // moveCursor(): move the animation point halfway towards a cell
  public final void moveCursor(int x, int y) {
    int centerX = originX + x * (cellWidth + 1) + cellWidth / 2;
    int centerY = originY + y * (cellHeight + 1) + cellHeight / 2;
    // A negative counterX means no point has been set, so it jumps straight to the target.
    // Otherwise each call halves the distance: 10 toward 50 gives 30, 40, 45 and so on, and from
    // below integer division can stop it at 49.
    if (engine.counterX < 0) {
      engine.counterX = centerX;
      engine.counterY = centerY;
      return;
    }
    engine.counterX = (engine.counterX + centerX) / 2;
    engine.counterY = (engine.counterY + centerY) / 2;
  }

  // drawBoard(): draw cell pieces (scaled)
  public final void drawBoard(Graphics g, Board puzzle) {
    // Clears the whole screen first, because scenes draw into a persistent buffer; pieces are
    // placed with the same centring as drawPiece but with no offset.
    g.setColor(0x000000);
    g.fillRect(0, 0, screenWidth, screenHeight);
    drawEdges(g);
    for (int cellY = 0; cellY < 8; cellY++) {
      for (int cellX = 0; cellX < 8; cellX++) {
        int x = originX + cellX * (cellWidth + 1);
        int y = originY + cellY * (cellHeight + 1);
        if (puzzle.cells[cellX][cellY] >= 0) {
          Image img = pieceImages[puzzle.cells[cellX][cellY]];
          g.drawImage(img, x + (cellWidth - img.getWidth()) / 2, 
              y + (cellHeight - img.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
        }
      }
    }
  }

    // drawEdges(): draw the four edge images
    private void drawEdges(Graphics g) {
      g.drawImage(topEdge, 0, 0, Graphics.TOP | Graphics.LEFT);
      g.drawImage(leftEdge, 0, 1, Graphics.TOP | Graphics.LEFT);
      g.drawImage(bottomEdge, 0, screenHeight - 2, Graphics.TOP | Graphics.LEFT);
      g.drawImage(rightEdge, screenWidth - 2, -1, Graphics.TOP | Graphics.LEFT);
    }

  // drawScore(): draw score counter
  public final void drawScore(Graphics g) {
    // Draws digits from least significant, right to left, stepping by the digit width minus one so
    // neighbouring digits overlap by one pixel. The do-while still draws "0" for a score of zero.
    // The score is expected to be non-negative, because the image index is score % 10.
    int height = digitImages[0].getHeight();
    int x = screenWidth - 2 - 4; // - border - margin
    int y = screenHeight - 2 - height; // - border - digit height
    int score = engine.score;
    do {
      int d = score % 10;
      score /= 10;
      x -= digitImages[d].getWidth() - 1;
      g.drawImage(digitImages[d], x, y, Graphics.TOP | Graphics.LEFT);
    } while (score > 0);
  }

  // drawCounter(): draw pending score next to the animation point
  public final void drawCounter(Graphics g) {
    // The start x is clamped to between one digit width and screenWidth minus one digit width; the
    // digits then extend leftward from it, one digit height above the point.
    int width = digitImages[0].getWidth();
    int height = digitImages[0].getHeight();
    int x = engine.counterX + width;
    if (x < width) x = width;
    if (x > screenWidth - width) x = screenWidth - width;
    int y = engine.counterY - height;
    int score = engine.pendingScore;
    do {
      int d = score % 10;
      score /= 10;
      x -= digitImages[d].getWidth() - 1;
      g.drawImage(digitImages[d], x, y, Graphics.TOP | Graphics.LEFT);
    } while (score > 0);
  }
}
