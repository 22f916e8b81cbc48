/*
 * Saves booleans and ints in one record of a named record store: open(true) starts a fresh buffer
 * that the writes fill and commit stores, adding a record to an empty store or replacing record 1
 * otherwise. open(false) loads record 1 for reading and returns false when nothing is saved.
 * Failures are printed, and reads then give false or 0, so reads must follow the order and types
 * the writes used.
 */
package Core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// keeps one record in the phone's record store
public final class SaveStore {
	
	private String name;
	private RecordStore store = null;
	private DataInputStream in = null;
	private ByteArrayOutputStream bytes = null;
	private DataOutputStream out = null;
	
	public SaveStore(String name) {
		this.name = name;
	}
	
	public final boolean open(boolean forWriting) {
		try {
			// The store stays open across calls until close, so one instance can write and then
			// read.
			if (store == null) {
				store = RecordStore.openRecordStore(name, true);
			}
			if (forWriting) {
				bytes = new ByteArrayOutputStream();
				out = new DataOutputStream(bytes);
				return true;
			}
			// An empty store means nothing is saved; otherwise record 1, the one commit replaces,
			// is loaded for reading.
			if (store.getNumRecords() == 0) {
				return false;
			}
			in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
			return true;
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public final boolean readBoolean() {
		try {
			return in.readBoolean();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public final int readInt() {
		try {
			return in.readInt();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public final void writeBoolean(boolean b) {
		try {
			out.writeBoolean(b);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public final void writeInt(int i) {
		try {
			out.writeInt(i);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public final void commit() {
		byte[] data = bytes.toByteArray();
		try {
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
	
	public final void close() {
		if (store == null) {
			return;
		}
		try {
			store.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		// Nulled so the next open reopens the store.
		store = null;
	}
}
