import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class CR extends MIDlet implements CommandListener {

    // Attributes
    private Command menuCommand = new Command("# - Menu", Command.SCREEN, 3);
    private ScreenController gameScreen;

    // Constructor
    public CR() {
    }
    
    // Interface
    public final void startApp() {
        // Create the screen and command if there is none
        if (gameScreen == null) {
            gameScreen = new ScreenController();
            
            // Query color support (result is not used)
            Display.getDisplay(this).isColor();

            // Tell the screen to start the game
            gameScreen.start(this);

            // Add the menu command, and listen
            gameScreen.addCommand(menuCommand);
            gameScreen.setCommandListener(this);
        }
        // Switch to it again
        Display.getDisplay(this).setCurrent(gameScreen);
    }
    
    public final void pauseApp() {
        // Disengage from the display
        Display.getDisplay(this).setCurrent(null);
        
        // Free up some memory
         System.gc();
    }

    public final void destroyApp(boolean unconditional) {
        // Disengage from the display
        Display.getDisplay(this).setCurrent(null);
        
        // Free up some memory
         System.gc();
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == menuCommand) {
            gameScreen.update();
        }
    }
}
