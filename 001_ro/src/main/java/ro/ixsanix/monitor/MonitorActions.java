/*
 * Declares a database backup with optional compression and a database check, each returning a
 * boolean.
 */
package ro.ixsanix.monitor;

public interface MonitorActions {
	public boolean backupDB(boolean compress, String path);
	public boolean verifyDB();
}
