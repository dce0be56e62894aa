/*
 * Holds one network row: a host, a port kept as text, a monitor flag and a reachability state.
 * Recording a result through setReachable also clears the unknown flag.
 */
package ro.ixsanix.monitor.gui;

import java.io.Serializable;

public class ReteaPanelEntry implements Serializable{
	private String host, port;
	private boolean monitor;
	private boolean isReachable;
	private boolean isUnknown;
	private Object obj;
	
	public String getHost() {
		return host;
	}
	
	public void setHost(String host) {
		this.host = host;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public boolean isMonitor() {
		return monitor;
	}
	public void setMonitor(boolean monitor) {
		this.monitor = monitor;
	}
	public void setReachable(boolean value) {
		isReachable = value;
		isUnknown = false;
	}
	
	public boolean isReachable(){
		return isReachable;
	}

	/**
	 * Leaves isReachable untouched, so the last result can still be read while the unknown flag is
	 * set.
	 */
	public void setUnknown(boolean value) {
		isUnknown = value;
	}
	
	public boolean isUnknown(){
		return isUnknown;
	}

}
