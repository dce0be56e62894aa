package ro.ixsanix.utils.db;

import java.io.File;
import java.net.ServerSocket;

import ro.ixsanix.utils.AbstractAppInit;
import ro.ixsanix.utils.Constants;
import ro.ixsanix.utils.FileUtils;

/**
 * Test fixture: a fresh database "db" in the working dir, made by the start's own steps (its first
 * run, CS_INITIALIZE, served on a free port), then the start's language.
 */
public class DbFixture {

	public static DatabaseManager start() throws Exception {
		FileUtils.removeFileRecurse( new File( "db" ) );
		ServerSocket socket = new ServerSocket( 0 );
		final int port = socket.getLocalPort();
		socket.close();
		new AbstractAppInit() {
			{
				initDatabase( new String[] { "-dbType", Constants.CS_INITIALIZE + "", "-dbPort", port + "" } );
				initLanguage();
			}

			protected String[][] getPanels() {
				return null;
			}

			protected String getTitle() {
				return null;
			}
		};
		return DatabaseManager.getInstance();
	}
}
