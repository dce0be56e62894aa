/*
 * Holds fixed default values: an interval of one hour and zero minutes for each of four panels,
 * plus two free-disk thresholds in megabytes.
 */
package ro.ixsanix.monitor.defaults;

public class MonitorDefaults {

	public static final int DEFAULT_HOURS_RETEAPANEL = 1;
	public static final int DEFAULT_MINUTES_RETEAPANEL = 0;
	
	public static final int DEFAULT_HOURS_DISKPANEL = 1;
	public static final int DEFAULT_MINUTES_DISKPANEL = 0;
	
	public static final int DEFAULT_HOURS_BACKUPPANEL = 1;
	public static final int DEFAULT_MINUTES_BACKUPPANEL = 0;

	public static final int DEFAULT_HOURS_VERIFYPANEL = 1;
	public static final int DEFAULT_MINUTES_VERIFYPANEL = 0;
	
	/**
	 * Warning is the larger threshold, so as free space falls it crosses 2048 MB before 512 MB.
	 */
	public static final int DEFAULT_DISK_WARNING_MB = 2048;
	public static final int DEFAULT_DISK_CRITICAL_MB = 512;
	
	
}
