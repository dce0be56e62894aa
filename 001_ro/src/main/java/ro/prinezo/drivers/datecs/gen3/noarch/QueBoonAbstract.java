package ro.prinezo.drivers.datecs.gen3.noarch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 * The bons waiting for the device, kept in a file of the working folder so that they survive a
 * restart. The head stays in the queue until it is removed.
 */
public class QueBoonAbstract {

	private File file;
	private Vector<Bon> bons = new Vector<Bon>();

	@SuppressWarnings("unchecked")
	public QueBoonAbstract(String fileName) {
		file = new File(fileName);
		if (file.exists()) {
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
				bons = (Vector<Bon>) in.readObject();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized void addBon(Bon bon) {
		bons.add(bon);
		save();
	}

	public synchronized void removeBon(Bon bon) {
		bons.remove(bon);
		save();
	}

	public synchronized Bon getBon() {
		return bons.isEmpty() ? null : bons.firstElement();
	}

	public synchronized int getQueBoonSize() {
		return bons.size();
	}

	private void save() {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(bons);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
