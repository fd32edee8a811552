import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class StateSerializer extends SaveStore {
	
	// Methods
	public final void readData(DataInputStream dis) {
        try {
			// Check compatibility
			if (dis.readInt() == 0x0010) {
				// Read the name
				engine.playerName = dis.readUTF();
				engine.score = dis.readInt();

				// Read the state
				for (int y = 0; y < 8; y++)
					for (int x = 0; x < 8; x++)
						engine.board.cells[x][y] = dis.readInt();

				// Read the high scores
				for (int l = 0; l < 20; l++) {
					engine.highScores.scores[l] = dis.readInt();
					engine.highScores.names[l] = dis.readUTF();
				}
			}
        } catch (IOException e) {
            // Ignore read errors
        }
	}

    public final void writeData(DataOutputStream dos) {
        try {
			// Write version compatability
			dos.writeInt(0x0010);

			// Write the name
			dos.writeUTF(engine.playerName);
			dos.writeInt(engine.score);

			// Write the state
			for (int y = 0; y < 8; y++)
				for (int x = 0; x < 8; x++)
					dos.writeInt(engine.board.cells[x][y]);

			// Write the high scores
			for (int l = 0; l < 20; l++) {
				dos.writeInt(engine.highScores.scores[l]);
				dos.writeUTF(engine.highScores.names[l]);
			}
        } catch (IOException e) { }
	}
}
