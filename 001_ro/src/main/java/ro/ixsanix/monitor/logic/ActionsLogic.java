/*
 * Static database maintenance helpers. actionsImpl runs the backup and the verification and logs
 * failures. The getters read the backup and verification schedules from config keys, falling back
 * to MonitorDefaults. saveTime writes the schedule of any area and is also used by the disk and
 * network logic in this package.
 */
package ro.ixsanix.monitor.logic;

import java.sql.SQLException;

import ro.ixsanix.monitor.MonitorActions;
import ro.ixsanix.monitor.defaults.MonitorDefaults;
import ro.ixsanix.monitor.gui.TimeGetter;
import ro.ixsanix.utils.Backup;
import ro.ixsanix.utils.Logger;
import ro.ixsanix.utils.config.Config;
import ro.ixsanix.utils.db.CommonsDao;
import ro.ixsanix.utils.db.DatabaseManager;

/**
 * Backup and verification of the database, and their schedules.
 */
public class ActionsLogic {

	/**
	 * A single shared instance, reached statically, for example by BackupThread.
	 */
	public static MonitorActions actionsImpl = new MonitorActions() {

		/**
		 * Backup.backup writes to "backup" (and the backupLocation config); path names the caller in
		 * the log.
		 */
		public boolean backupDB(boolean compress, String path) {
			Logger.logInfo("ActionsLogic", "Backup " + path);
			// Success only means Backup.backup returned something non-null; the compress flag is
			// passed through.
			return Backup.backup(compress) != null;
		}

		public boolean verifyDB() {
			try {
				// Runs on the first connection from DatabaseManager. An SQLException is logged and
				// becomes false, while unchecked exceptions propagate to the caller.
				CommonsDao.verifyDatabase(DatabaseManager.getInstance().getFirstConnection());
				return true;
			} catch (SQLException e) {
				Logger.logException("ActionsLogic", e);
				return false;
			}
		}
	};

	public static int getHoursBackupPanel() {
		return Config.getInstance().getInt("monitorBackupHours", MonitorDefaults.DEFAULT_HOURS_BACKUPPANEL);
	}

	public static int getMinutesBackupPanel() {
		return Config.getInstance().getInt("monitorBackupMinutes", MonitorDefaults.DEFAULT_MINUTES_BACKUPPANEL);
	}

	public static int getHoursVerifyPanel() {
		return Config.getInstance().getInt("monitorVerifyHours", MonitorDefaults.DEFAULT_HOURS_VERIFYPANEL);
	}

	public static int getMinutesVerifyPanel() {
		return Config.getInstance().getInt("monitorVerifyMinutes", MonitorDefaults.DEFAULT_MINUTES_VERIFYPANEL);
	}

	public static void saveConfigurationData(TimeGetter verify, TimeGetter backup) {
		// Writes the verification schedule first, then the backup one: four keys, each with its
		// own commit call.
		saveTime("Verify", verify);
		saveTime("Backup", backup);
	}

	/**
	 * Stores the schedule of an area in monitor<area>Hours / monitor<area>Minutes.
	 */
	static void saveTime(String area, TimeGetter time) {
		// For example, area "Disk" writes monitorDiskHours and monitorDiskMinutes, the same keys
		// DiskLogic reads.
		Config.getInstance().updateValueAndCommit("monitor" + area + "Hours", String.valueOf(time.getHours()));
		Config.getInstance().updateValueAndCommit("monitor" + area + "Minutes", String.valueOf(time.getMinutes()));
	}
}
