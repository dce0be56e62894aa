/*
 * Holds one disk row: its label, formatted free space, monitor flag, thresholds in MB, and the
 * warning and critical flags. setFreeSpace is the only method that compares space to the
 * thresholds, so a threshold changed later affects the flags only at its next call.
 */
package ro.ixsanix.monitor.gui;

import java.io.Serializable;

public class DiskPanelEntry implements Serializable{
	private String label, freeSpace;
	private boolean monitor;
	private int warning, critical;
	private boolean isWarning, isCritical;
	
	public String getFreeSpace() {
		return freeSpace;
	}
	
	/**
	 * Formats the free space and updates the warning/critical flags
	 * against the thresholds, which are in MB.
	 */
	public void setFreeSpace(long kbytes) {
		long value = kbytes;
		String suffix = " KB";
		// The tests are strict: 3,500,000 KB is over 1,048,576 and shows as "3 GB", 2,000 KB shows
		// as "1 MB", and exactly 1,024 KB stays "1024 KB".
		if(value>1024l*1024l){
			value = value/(1024l*1024l);
			suffix = " GB";
		}else{
			if(value>1024l){
				value = value/1024l;
				suffix = " MB";
			}
		}
		freeSpace = value+suffix;
		
		// Whole MB by integer division: 3,500,000 KB gives 3417, which is then compared with the
		// MB thresholds.
		int mega = (int)(kbytes / 1024);
		
		if (mega < warning) {
			isWarning = true;
		} else {
			isWarning = false;
			isCritical = false;
		}

		// The critical flag is set whatever the warning result: with thresholds 2048 and 512, 300
		// MB sets both flags and 1000 MB sets only the warning flag.
		if (mega < critical)
			isCritical= true;
		else
			isCritical = false;
																
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public boolean isMonitor() {
		return monitor;
	}
	public void setMonitor(boolean monitor) {
		this.monitor = monitor;
	}
	public int getWarning() {
		return warning;
	}
	public void setWarning(int warning) {
		this.warning = warning;
	}

	public int getCritical() {
		return critical;
	}

	public void setCritical(int critical) {
		this.critical = critical;
	}
	/**
	 * Unlike setWarning(int), which changes the threshold, this overload sets the flag directly
	 * and is not changed until setFreeSpace runs again.
	 */
	public void setWarning(boolean value) {
		isWarning = value;
	}
	
	public void setCritical(boolean value) {
		isCritical = value;
	}
	
	public boolean isWarning(){
		return isWarning;
	}
	
	public boolean isCritical(){
		return isCritical;
	}
}
