/*
 * Builds one DiskPanelEntry per filesystem root by joining that root's saved thresholds and
 * monitor flag with its current usable space. saveConfigurationData writes the thresholds back as
 * one string, together with the disk schedule.
 */
package ro.ixsanix.monitor.logic;

import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import ro.ixsanix.monitor.defaults.MonitorDefaults;
import ro.ixsanix.monitor.gui.DiskPanelEntry;
import ro.ixsanix.monitor.gui.TimeGetter;
import ro.ixsanix.utils.config.Config;

/**
 * The disks of this machine with their free space. Thresholds and the monitor flag are kept per disk
 * in the config "monitorDisks" as "label,warning,critical,monitor;..."; disks not saved yet take the
 * MonitorDefaults thresholds.
 */
public class DiskLogic {

	public static Vector getVectorOfEntry() {
		Hashtable<String, String[]> saved = new Hashtable<String, String[]>();
		// An empty setting splits to a single empty item and is skipped, as is any item without
		// exactly four fields. For example, "C:\,500,100,1" is stored under "C:\".
		for (String disk : Config.getInstance().getString("monitorDisks", "").split(";")) {
			String[] values = disk.split(",");
			if (values.length == 4) {
				// Keyed by label, so a later duplicate replaces an earlier one.
				saved.put(values[0], values);
			}
		}

		Vector ret = new Vector();
		for (File root : File.listRoots()) {
			DiskPanelEntry entry = new DiskPanelEntry();
			// The root path is both the shown label and the lookup key, so it must match the saved
			// label exactly.
			entry.setLabel(root.getPath());
			String[] values = saved.get(root.getPath());
			if (values != null) {
				// A non-numeric saved threshold throws NumberFormatException out of this method.
				entry.setWarning(Integer.parseInt(values[1]));
				entry.setCritical(Integer.parseInt(values[2]));
				entry.setMonitor("1".equals(values[3]));
			} else {
				entry.setWarning(MonitorDefaults.DEFAULT_DISK_WARNING_MB);
				entry.setCritical(MonitorDefaults.DEFAULT_DISK_CRITICAL_MB);
				entry.setMonitor(true);
			}
			// set after the thresholds, which it checks
			entry.setFreeSpace(root.getUsableSpace() / 1024);
			ret.add(entry);
		}
		return ret;
	}

	public static int getHours() {
		return Config.getInstance().getInt("monitorDiskHours", MonitorDefaults.DEFAULT_HOURS_DISKPANEL);
	}

	public static int getMinutes() {
		return Config.getInstance().getInt("monitorDiskMinutes", MonitorDefaults.DEFAULT_MINUTES_DISKPANEL);
	}

	public static void saveConfigurationData(Hashtable disks, TimeGetter time) {
		String value = "";
		// Hashtable order is unspecified, so the saved order can vary. Disks missing from the
		// table are dropped from the setting.
		for (Iterator iterator = disks.values().iterator(); iterator.hasNext();) {
			DiskPanelEntry entry = (DiskPanelEntry) iterator.next();
			value += entry.getLabel() + "," + entry.getWarning() + "," + entry.getCritical() + "," + (entry.isMonitor() ? 1 : 0) + ";";
		}
		Config.getInstance().updateValueAndCommit("monitorDisks", value);
		// The schedule is stored as monitorDiskHours / monitorDiskMinutes.
		ActionsLogic.saveTime("Disk", time);
	}
}
