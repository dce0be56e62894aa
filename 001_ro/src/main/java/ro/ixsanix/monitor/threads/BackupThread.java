/*
 * Polls the clock every 20 s and runs one compressed backup on the first poll of a day that lands
 * in the scheduled hour and minute. The schedule is read through the TimeGetter on every poll, so
 * changes apply without a restart.
 */
package ro.ixsanix.monitor.threads;

import java.util.Calendar;

import ro.ixsanix.monitor.gui.TimeGetter;
import ro.ixsanix.monitor.logic.ActionsLogic;

/**
 * Backs the database up once a day, when the clock reaches the hours:minutes of its schedule.
 */
public class BackupThread extends Thread {
	/**
	 * Three polls fit in a minute, so the scheduled minute is normally seen even if one poll runs
	 * late.
	 */
	private static final long CHECK_MS = 20000;
	private TimeGetter time;
	/**
	 * Day of year of the last backup, or -1 if none has run yet.
	 */
	private int lastDay = -1;

	public BackupThread(TimeGetter time) {
		this.time = time;
		setName("BackupThread");
		setDaemon(true);
	}

	public void run() {
		while (true) {
			Calendar now = Calendar.getInstance();
			if (now.get(Calendar.DAY_OF_YEAR) != lastDay && now.get(Calendar.HOUR_OF_DAY) == time.getHours()
					&& now.get(Calendar.MINUTE) == time.getMinutes()) {
				// Set before the backup runs and without looking at its result, so a failed backup
				// is not retried that day.
				lastDay = now.get(Calendar.DAY_OF_YEAR);
				ActionsLogic.actionsImpl.backupDB(true, "BackupThread");
			}
			try {
				sleep(CHECK_MS);
			} catch (InterruptedException e) {
			}
		}
	}
}
