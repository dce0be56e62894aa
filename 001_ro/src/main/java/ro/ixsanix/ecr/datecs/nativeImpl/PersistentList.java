package ro.ixsanix.ecr.datecs.nativeImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import ro.ixsanix.utils.Logger;

/**
 * Lista bonurilor tiparite, pastrata intr-un fisier din directorul de lucru ca sa supravietuiasca
 * unei reporniri.
 */
public class PersistentList {

	private File file;
	private Vector<Bon> bons = new Vector<Bon>();

	@SuppressWarnings("unchecked")
	public PersistentList(String fileName) {
		file = new File(fileName);
		if (file.exists()) {
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
				bons = (Vector<Bon>) in.readObject();
			} catch (Exception e) {
				Logger.logException(this, e);
			}
		}
	}

	public synchronized void addBon(Bon bon) {
		bons.add(bon);
		save();
	}

	/**
	 * Ultimul bon cu acest identificator (un identificator refolosit il da pe cel mai nou), sau null.
	 */
	public synchronized Bon getByIdentifier(String identifier) {
		for (int i = bons.size() - 1; i >= 0; i--) {
			if (bons.get(i).getIdentifier() != null && bons.get(i).getIdentifier().equals(identifier)) {
				return bons.get(i);
			}
		}
		return null;
	}

	public synchronized void clear() {
		bons.clear();
		save();
	}

	private void save() {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(bons);
		} catch (IOException e) {
			Logger.logException(this, e);
		}
	}
}
