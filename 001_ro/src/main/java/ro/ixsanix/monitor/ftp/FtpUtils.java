/*
 * Declares a static upload method that takes four strings and has an empty body.
 */
package ro.ixsanix.monitor.ftp;

import java.io.IOException;

public class FtpUtils {

	public static void upload( 	final String server,
				final String user,
				final String passwd,
				final String file
				) throws IOException {
	}
}
