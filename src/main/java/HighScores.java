public final class HighScores extends ContextHolder {

    // Atributes
    public String[] names = new String[20];
    public int[] scores = new int[20];
    
    // Contructors
    public HighScores() {
        // Reset the high scores to nice values
        for (int i = 0; i < 20; i++) {
            names[i] = "HISCORE.EXAMPLE";
            scores[i] = 20000 - 1000 * i;
            if (scores[i] < 99) scores[i] = 99;
        }
        scores[0] = 99999;
    }
    
    // Methods
    public final int findInsertIndex(int value) {
        // Check where it must fall
        int index = 999;
        for (int i = 0; i < 20; i++)
            if (value >= scores[i]) {
                index = i;
                break;
            }

        return index;
    }
    
    public final void addScore(String name, int value) {
        // Check where it must fall
        int index = findInsertIndex(value);
        if (index > 20) return;

        // Move the scores and names down the list
        for (int i = 18; i >= index; i--) {
            scores[i + 1] = scores[i];
            names[i + 1] = names[i];
        }
        // Store the current score
        scores[index] = value;
        names[index] = name;

        // Save everything
        super.engine.saveState.save();
    }
}
