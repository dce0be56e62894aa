package ro.ixsanix.monitor.gui;

/**
 * Hours and minutes of a schedule.
 */
public interface TimeGetter {
	public int getHours();
	public int getMinutes();
}
