/*
 * Holds the name, speed, data bits, stop bits and parity of a serial port as plain fields. The
 * name can only be set; the other four have a getter and a setter each, and nothing here checks
 * the values or opens a port.
 */
package ro.ixsanix.ecr.datecs.nativeImpl;

/**
 * Setarile unui port serial deschis prin purejavacomm.
 */
public class PortSettingsPureJava {

	private String name;
	private int speed;
	private int dataBits;
	private int stopBits;
	private int pariry;

	public void setName(String name) {
		this.name = name;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getDataBits() {
		return dataBits;
	}

	public void setDataBits(int dataBits) {
		this.dataBits = dataBits;
	}

	public int getStopBits() {
		return stopBits;
	}

	public void setStopBits(int stopBits) {
		this.stopBits = stopBits;
	}

	public int getPariry() {
		return pariry;
	}

	public void setPariry(int pariry) {
		this.pariry = pariry;
	}
}
