/*
 * Daemon loop that checks every host row of the panel, repaints the panel's table on the Swing
 * event thread, then sleeps for the panel's hours:minutes interval; refresh() interrupts that
 * sleep so a new round starts at once.
 */
package ro.ixsanix.monitor.threads;

import java.util.Vector;

import javax.swing.SwingUtilities;

import ro.ixsanix.monitor.gui.ReteaPanel;
import ro.ixsanix.monitor.gui.ReteaPanelEntry;
import ro.ixsanix.monitor.gui.TimeGetter;
import ro.ixsanix.monitor.logic.ReteaLogic;

/**
 * Checks the panel's hosts at start and then every hours:minutes of its schedule; refresh() checks
 * them now.
 */
public class ReteaMonitorThread extends Thread {
	private ReteaPanel panel;

	public ReteaMonitorThread(ReteaPanel panel) {
		this.panel = panel;
		setName("ReteaMonitorThread");
		setDaemon(true);
	}

	public void refresh() {
		interrupt();
	}

	public void run() {
		while (true) {
			// Works on a copy, so the checks run over a fixed list of rows.
			Vector hosts = new Vector(panel.getModel().getData());
			for (Object host : hosts) {
				ReteaLogic.check((ReteaPanelEntry) host);
			}
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					panel.getModel().fireTableDataChanged();
				}
			});
			TimeGetter time = panel.getTimeGetter();
			try {
				// Example: 1 h 30 min sleeps 90 × 60000 ms, and 0:00 still waits one minute.
				sleep(60000L * Math.max(1, time.getHours() * 60 + time.getMinutes()));
			} catch (InterruptedException e) {
			}
		}
	}
}
