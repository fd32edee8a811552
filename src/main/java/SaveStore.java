import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public abstract class SaveStore extends ContextHolder {

    // readData(): read back what writeData wrote
    public abstract void readData(DataInputStream dis);

    // writeData(): write what is to be kept
    public abstract void writeData(DataOutputStream dos);

    // load(): hand the stored record to readData, if there is one
    public final void load() {
        try {
            RecordStore store = RecordStore.openRecordStore("game", true);
            if (store.getNumRecords() > 0)
                readData(new DataInputStream(new ByteArrayInputStream(store.getRecord(1))));
            store.closeRecordStore();
        } catch (RecordStoreException e) {}
    }

    // save(): keep what writeData writes as the store's one record
    public final void save() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        writeData(new DataOutputStream(bytes));
        byte[] data = bytes.toByteArray();
        try {
            RecordStore store = RecordStore.openRecordStore("game", true);
            if (store.getNumRecords() > 0)
                store.setRecord(1, data, 0, data.length);
            else
                store.addRecord(data, 0, data.length);
            store.closeRecordStore();
        } catch (RecordStoreException e) {}
    }
}
