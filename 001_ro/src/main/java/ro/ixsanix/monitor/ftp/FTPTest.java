/*
 * Declares a main method whose body is empty, so running it does nothing.
 */
package ro.ixsanix.monitor.ftp;

public class FTPTest {

	public static void main(String[] args) throws Throwable {
	}
	
}
