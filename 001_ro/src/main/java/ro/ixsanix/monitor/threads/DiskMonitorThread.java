/*
 * Sleeps for the interval taken from the panel's TimeGetter, then reloads the disks from
 * DiskLogic, logs every monitored disk flagged as a warning, and hands the new list to the panel's
 * model on the Swing thread. The interval is read again before each sleep.
 */
package ro.ixsanix.monitor.threads;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingUtilities;

import ro.ixsanix.monitor.gui.DiskPanel;
import ro.ixsanix.monitor.gui.DiskPanelEntry;
import ro.ixsanix.monitor.gui.TimeGetter;
import ro.ixsanix.monitor.logic.DiskLogic;
import ro.ixsanix.utils.Logger;

/**
 * Reloads the disk list every hours:minutes of the panel's schedule and logs the monitored disks
 * that run low.
 */
public class DiskMonitorThread extends Thread {
	private DiskPanel panel;

	public DiskMonitorThread(DiskPanel panel) {
		this.panel = panel;
		setName("DiskMonitorThread");
		setDaemon(true);
	}

	public void run() {
		while (true) {
			TimeGetter time = panel.getTimeGetter();
			try {
				// The sleep lasts hours*60+minutes minutes, with a floor of 1. For example, 1:30
				// sleeps 90 min (5400000 ms) and 0:00 sleeps 1 min. An interrupt only cuts the
				// sleep short.
				sleep(60000L * Math.max(1, time.getHours() * 60 + time.getMinutes()));
			} catch (InterruptedException e) {
			}
			// Disks and config are read on this thread, off the Swing thread.
			final Vector disks = DiskLogic.getVectorOfEntry();
			for (Iterator iterator = disks.iterator(); iterator.hasNext();) {
				DiskPanelEntry disk = (DiskPanelEntry) iterator.next();
				if (disk.isMonitor() && disk.isWarning()) {
					Logger.logWarning(this, "Spatiu liber " + disk.getFreeSpace() + " pe " + disk.getLabel());
				}
			}
			// The model refresh runs on the Swing thread, and this thread does not touch the list
			// after handing it over.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					panel.getModel().refresh(disks);
				}
			});
		}
	}
}
