package ro.ixsanix.utils.db;

import java.io.File;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import ro.ixsanix.utils.Constants;
import ro.ixsanix.utils.LanguageProvider;
import ro.ixsanix.utils.config.Config;
import ro.ixsanix.utils.sql.SqlUtils;
import ro.ixsanix.utils.units.UnitsLogic;

/**
 * Test fixture: a fresh database "db" in the working dir with the schema (as the start's first run
 * makes it), then DatabaseManager in mode 2 on a free port; Config and UnitsLogic get language 1.
 */
public class DbFixture {

	public static int language = 1;

	public static DatabaseManager start() throws Exception {
		delete( new File( "db" ) );
		Properties props = new Properties();
		props.put( "user", "user1" );
		props.put( "password", "DB_PASSWORD_PLACEHOLDER" );
		Connection conn = DriverManager.getConnection( "jdbc:derby:db;create=true", props );
		conn.setAutoCommit( false );
		SqlUtils.executeSQLFromResourceFile( "sql/schema.sql", conn );
		conn.commit();
		conn.close();
		ServerSocket socket = new ServerSocket( 0 );
		int port = socket.getLocalPort();
		socket.close();
		DatabaseManager dm = DatabaseManager.getInstance( Constants.CS_SERVER, port, "localhost" );
		LanguageProvider lp = new LanguageProvider() {
			public int getCurrentUserLanguage() {
				return language;
			}
		};
		Config.getInstance().setLanguageProvider( lp );
		UnitsLogic.getInstance().setLanguageProvider( lp );
		return dm;
	}

	public static void delete( File file ) {
		File[] children = file.listFiles();
		if ( children != null ) {
			for ( File child : children ) {
				delete( child );
			}
		}
		file.delete();
	}
}
