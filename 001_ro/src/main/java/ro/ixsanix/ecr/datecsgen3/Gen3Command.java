package ro.ixsanix.ecr.datecsgen3;

import ro.prinezo.drivers.datecs.gen3.noarch.Utils;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

/**
 * O comanda Datecs data prin codul si parametrii ei: liniile bonurilor native si textul fiscal.
 */
public class Gen3Command extends Command {

	/**
	 * Text liber pe bonul fiscal deschis.
	 */
	public static final int FISCAL_TEXT = 0x36;

	private byte cmd;
	private String parameters;

	public Gen3Command(int cmd, String parameters) {
		this.cmd = (byte) cmd;
		this.parameters = parameters;
		getBytes(0);
	}

	@Override
	protected byte[] buildData() {
		return Utils.getCommandData(cmd, parameters);
	}
}
