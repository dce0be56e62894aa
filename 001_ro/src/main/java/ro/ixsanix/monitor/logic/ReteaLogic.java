/*
 * Loads the watched hosts from config into entries that all start as unknown, with one blank entry
 * appended for adding a host in edit mode. check probes a single entry by opening a TCP
 * connection. saveConfigurationData writes back only the entries that have a host, together with
 * the network schedule.
 */
package ro.ixsanix.monitor.logic;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Iterator;
import java.util.Vector;

import ro.ixsanix.monitor.defaults.MonitorDefaults;
import ro.ixsanix.monitor.gui.ReteaPanelEntry;
import ro.ixsanix.monitor.gui.TimeGetter;
import ro.ixsanix.utils.config.Config;
import ro.ixsanix.utils.gui.Validators;

/**
 * The host:port pairs to watch, kept in the config "monitorRetea" as "host,port,monitor;...". The
 * list ends with a blank entry, to be filled in edit mode.
 */
public class ReteaLogic {

	/**
	 * Connect timeout, so one check of a silent host can block its caller for up to 3 s.
	 */
	private static final int TIMEOUT_MS = 3000;

	public static Vector getVectorOfEntry() {
		Vector ret = new Vector();
		// An empty setting splits to a single empty item and is skipped, as is any item without
		// exactly three fields.
		for (String host : Config.getInstance().getString("monitorRetea", "").split(";")) {
			String[] values = host.split(",");
			if (values.length == 3) {
				ret.add(newEntry(values[0], values[1], "1".equals(values[2])));
			}
		}
		// saveConfigurationData skips entries whose host fails correctString, and this blank entry
		// is meant to be filtered out there.
		ret.add(newEntry("", "", false));
		return ret;
	}

	private static ReteaPanelEntry newEntry(String host, String port, boolean monitor) {
		ReteaPanelEntry entry = new ReteaPanelEntry();
		entry.setHost(host);
		entry.setPort(port);
		entry.setMonitor(monitor);
		// Every entry stays unknown until check has run on it.
		entry.setUnknown(true);
		return entry;
	}

	/**
	 * Reachable when a connection to host:port opens; entries not monitored stay unknown.
	 */
	public static void check(ReteaPanelEntry entry) {
		// The reachable flag is left unchanged here; only unknown is set.
		if (!entry.isMonitor() || !Validators.correctString(entry.getHost())) {
			entry.setUnknown(true);
			return;
		}
		try {
			Socket socket = new Socket();
			// A non-numeric port, an unknown host, a refused connection or a timeout all land in
			// the catch below and mark the entry unreachable.
			socket.connect(new InetSocketAddress(entry.getHost(), Integer.parseInt(entry.getPort().trim())), TIMEOUT_MS);
			// Only opening the connection is tested; nothing is sent.
			socket.close();
			entry.setReachable(true);
		} catch (Exception e) {
			entry.setReachable(false);
		}
	}

	public static int getHours() {
		return Config.getInstance().getInt("monitorReteaHours", MonitorDefaults.DEFAULT_HOURS_RETEAPANEL);
	}

	public static int getMinutes() {
		return Config.getInstance().getInt("monitorReteaMinutes", MonitorDefaults.DEFAULT_MINUTES_RETEAPANEL);
	}

	public static void saveConfigurationData(Vector hosts, TimeGetter time) {
		String value = "";
		for (Iterator iterator = hosts.iterator(); iterator.hasNext();) {
			ReteaPanelEntry entry = (ReteaPanelEntry) iterator.next();
			if (Validators.correctString(entry.getHost())) {
				// Host and port are trimmed before saving, and each item ends with ';'.
				value += entry.getHost().trim() + "," + entry.getPort().trim() + "," + (entry.isMonitor() ? 1 : 0) + ";";
			}
		}
		// The whole list replaces the previous setting.
		Config.getInstance().updateValueAndCommit("monitorRetea", value);
		ActionsLogic.saveTime("Retea", time);
	}
}
