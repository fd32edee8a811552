/*
 * Single shared holder for screen size, helpers, loaded resources and live game state, which the
 * board, the states and the serializer read and write directly. The instance is created eagerly in
 * a static field, so getInstance never returns null. initGame must run before other code touches
 * board, renderer or saveState: it creates them, loads saved data into them, then allocates the
 * back buffer at the current screen size.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class GameEngine {
    
    // Singleton
    private static GameEngine instance = new GameEngine();

    // SubObjects
    public MIDlet midlet;
    public Display display;
    public ScreenController screen;

    // Screen Info
    public int screenWidth = 128;
    /**
     * GameState copies these two values in its constructor, so they must be set before any state
     * is created.
     */
    public int screenHeight = 128;

    // Parameters
    public boolean skipIdleSave = false;
    public boolean gameOver = false;
    public boolean initialized = false;
    
    // Helpers
    public SeededRandom random = new SeededRandom();
    public ImageCache images = new ImageCache();

    // Resources
    public Image titleImage = null;
    public Image backBuffer = null;
    public HighScores highScores = null;
    public StateSerializer saveState = null;

    // State
    public String playerName = "";
    public Board board = null;
    public BoardRenderer renderer = null;
    public int score = 0;
    /**
     * resolveMatches sets this to 10 per cleared piece, plus 55 per piece beyond three of one
     * colour, plus 51 per extra colour, all times cascadeStep; four of one colour and three of
     * another at step 2 give (70 + 55 + 51) × 2 = 352.
     */
    public int pendingScore = 0;
    public int cascadeStep = 0;
    public int counterX;
    public int counterY;

    // Helpers
    public MoveFinder moveFinder = null;

    static {
        // Sine table in thousandths for 0..90 degrees (not referenced)
        int[] sinLookup = {
            0, 17, 35, 52, 70, 87, 105, 122, 139, 156,
            174, 191, 208, 225, 242, 259, 276, 292, 309, 326,
            342, 358, 375, 391, 407, 423, 438, 454, 469, 485,
            500, 515, 530, 545, 559, 574, 588, 602, 616, 629,
            643, 656, 669, 682, 695, 707, 719, 731, 743, 755,
            766, 777, 788, 799, 809, 819, 829, 839, 848, 857,
            866, 875, 883, 891, 899, 906, 914, 921, 927, 934,
            940, 946, 951, 956, 961, 966, 970, 974, 978, 982,
            985, 988, 990, 993, 995, 996, 998, 999, 999, 1000,
            1000
        };
    }
    
    // Constructors
    private GameEngine() { }
    
    // Singleton method
    public static GameEngine getInstance() {
        return instance;
    }
    
    // Methods
    public final void initGame() {
        board = new Board();
        renderer = new BoardRenderer();
        moveFinder = new MoveFinder();
        highScores = new HighScores();
        saveState = new StateSerializer();
        // The load writes into board and highScores, so both must exist before this call; saved
        // values replace the defaults from the HighScores constructor.
        loadGame();

        // Allocate the back buffer
        backBuffer = Image.createImage(screenWidth, screenHeight);
    }

    public final void loadGame() {
        saveState.load();
    }

    public final void saveGame() {
        saveState.save();
    }

    public final void dispatchCommand(int command) {
        // screen must be set before any state dispatches a command.
        screen.handleCommand(command);
    }
    
    public static int abs(int x) {
        return x < 0 ? -x : x;
    }
}
