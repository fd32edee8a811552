/**
 * Gives each subclass instance the shared engine singleton through its engine field.
 */
public class ContextHolder {
    // Attributes
    public GameEngine engine = GameEngine.getInstance();
}
