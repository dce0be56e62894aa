package ro.prinezo.drivers.datecs.gen3.noarch;

import java.io.Serializable;
import java.util.Vector;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

/**
 * One job for the device: its commands in order, under the key of the order that asked for it.
 */
public class Bon implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;
	/**
	 * "Comanda" for printing, "Feedback" for reading back the number of the printed document.
	 */
	private String kind;
	private Vector<Command> commands = new Vector<Command>();
	private int errorCount;

	public Bon(String key, String kind) {
		this.key = key;
		this.kind = kind;
	}

	public void addCommand(Command command) {
		commands.add(command);
	}

	public Vector<Command> getBonVector() {
		return commands;
	}

	public String getKey() {
		return key;
	}

	public void increaseErrCount() {
		errorCount++;
	}

	public int getErrorCount() {
		return errorCount;
	}

	@Override
	public String toString() {
		return kind + " " + key + " (" + commands.size() + " comenzi, " + errorCount + " erori)";
	}
}
