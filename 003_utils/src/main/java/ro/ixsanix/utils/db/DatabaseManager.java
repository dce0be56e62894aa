/*
 * Keeps the application's single main Derby connection, created once in one of the Constants
 * modes. Server and initialize open the embedded database and start a network server on host and
 * port in a background thread; client connects to such a server. Construction runs reconnect,
 * which opens the connection through initByMode and then registers the local computer name in the
 * network table over it. The class also hands out separate client connections with retries,
 * commits or rolls back the main connection, and reads single values through the current thread's
 * ConnectionPool connection. Each connection it opens has autocommit off, so callers must commit
 * or roll back.
 */
package ro.ixsanix.utils.db;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import org.apache.derby.client.am.DisconnectException;
import org.apache.derby.drda.NetworkServerControl;

import ro.ixsanix.utils.Constants;
import ro.ixsanix.utils.Logger;
import ro.ixsanix.utils.Utils;
import ro.ixsanix.utils.gui.Validators;

public class DatabaseManager implements DatabaseManagerInterface
{
	private static DatabaseManager instance = null;

	/**
	 * Replaced every time reconnect opens a connection. It stays null when mode matches no case in
	 * initByMode.
	 */
	private Connection connection;

	private String host;

	private int port;

	private int mode;

	private DatabaseManager( int mode, int port, String host ) throws SQLException
	{
		this.mode = mode;
		this.port = port;
		this.host = host;
		try
		{
			// A DisconnectException ends the application after logging. Other SQLExceptions
			// propagate to the getInstance caller.
			reconnect();
		}
		catch ( DisconnectException e )
		{
			Logger.logException( this, new Exception(
				"Nu am realizat conexiunea la baza de date." + " Va rugam verificati reteaua si " + "incercati din nou."
			) );
			Utils.systemExit();
		}
	}

	/**
	 * Order matters here: initByMode must set connection before registerNetwork reads it. Calling
	 * this again in server mode starts the embedded database and network server again and adds
	 * another shutdown hook.
	 */
	public void reconnect() throws SQLException, DisconnectException
	{
		initByMode( mode, port, host );
		registerNetwork( Utils.localComputerName );
	}

	/**
	 * The first call fixes mode, port and host. Later calls return that same instance and ignore
	 * their arguments.
	 */
	public static DatabaseManager getInstance( int mode, int port, String host ) throws SQLException
	{
		if ( instance == null )
		{
			instance = new DatabaseManager( mode, port, host );
		}
		return instance;
	}

	/**
	 * Returns null until the three-argument getInstance has succeeded.
	 */
	public static DatabaseManager getInstance()
	{
		return instance;
	}

	private void openConnection( String driverName, String url ) throws InstantiationException, IllegalAccessException,
		ClassNotFoundException, SQLException, DisconnectException
	{
		// Loads the driver class by reflection, so it is available to DriverManager.
		Class.forName( driverName ).newInstance();
		Properties connProps = new Properties();
		connProps.put( "user", "user1" );
		connProps.put( "password", "DB_PASSWORD_PLACEHOLDER" );
		connection = DriverManager.getConnection( url, connProps );
		connection.setAutoCommit( false );
	}

	private void startEmbeddedDatabase() throws InstantiationException, IllegalAccessException, ClassNotFoundException,
		SQLException, DisconnectException
	{
		String driverName = "org.apache.derby.jdbc.EmbeddedDriver";
		// The relative name db is resolved by Derby against its system home or the working
		// directory.
		String url = "jdbc:derby:db";
		openConnection( driverName, url );

		// se leaga handler-ul pentru shutdown
		// urmatoarele instructiuni permit inchiderea bazei de date conform
		// instructiunilor de mai jos
		Runtime.getRuntime().addShutdownHook( new Thread()
		{
			@Override
			public final void run()
			{
				try
				{
					DriverManager.getConnection( "jdbc:derby:db;shutdown=true" );
				}
				catch ( SQLException e )
				{
				}
			}
		} );
	}

	/**
	 * Opens an independent client connection, trying up to maxTries times and sleeping one second
	 * after each failure. For example, maxTries 3 makes attempts at iterations 1, 2 and 3 and
	 * returns null if all three fail, after sleeping even after the last failure. With maxTries 0
	 * or less, no attempt is made and the result is null. Driver loading errors propagate.
	 */
	public Connection getClientConnection( int maxTries )
		throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException
	{
		Connection conn;
		String url = "jdbc:derby://" + host + ":" + port + "/" + "db";
		System.out.println( ">> Host : " + host + ", DB Url : " + url + " <<" );
		String driverName = "org.apache.derby.jdbc.ClientDriver";

		Class.forName( driverName ).newInstance();
		Properties connProps = new Properties();
		connProps.put( "user", "user1" );
		connProps.put( "password", "DB_PASSWORD_PLACEHOLDER" );

		int iterations = 1;
		conn = null;
		while ( ( conn == null ) && ( iterations <= maxTries ) )
		{
			try
			{
				conn = DriverManager.getConnection( url, connProps );
			}
			catch ( SQLException e )
			{
				try
				{
					System.out.println( ">> Client Connection failed, retrying <<" );
					Thread.sleep( 1000 );
				}
				catch ( InterruptedException interruptedException )
				{
				}
			}
			iterations++;
		}

		// Autocommit is turned off only when a connection was actually obtained.
		if ( conn != null )
		{
			conn.setAutoCommit( false );
		}

		return conn;
	}

	/**
	 * Returns null, not an empty wrapper, when no connection could be made.
	 */
	public ConnectionWrapper getConnectionWrapper( int maxTries )
		throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException
	{
		Connection conn = getClientConnection( maxTries );
		if ( conn != null )
		{
			ConnectionWrapper connWrapper = new ConnectionWrapper( conn );
			return connWrapper;
		}
		else
		{
			return null;
		}
	}

	/**
	 * The parameters shadow the fields of the same name.
	 */
	private void connectToServer( String host, int port ) throws InstantiationException, IllegalAccessException,
		ClassNotFoundException, SQLException, DisconnectException
	{
		String driverName = "org.apache.derby.jdbc.ClientDriver";
		String url = "jdbc:derby://" + host + ":" + port + "/" + "db";
		openConnection( driverName, url );
	}

	private void startNetworkServer( final int port, final String host )
	{
		// Runs on its own thread, so errors here are only logged and never reach the constructor's
		// caller.
		Runnable run = new Runnable()
		{
			public final void run()
			{
				try
				{
					NetworkServerControl ns = new NetworkServerControl( InetAddress.getByName( host ), port );

					// FileWriter without append truncates dbServer.log in the working directory
					// each time the server starts.
					FileWriter fw = new FileWriter( "dbServer.log" );
					ns.start( new PrintWriter( fw ) );
				}
				catch ( UnknownHostException e )
				{
					Logger.logException( this, e );
				}
				catch ( IOException e )
				{
					Logger.logException( this, e );
				}
				catch ( Exception e )
				{
					Logger.logException( this, e );
				}
			}
		};
		( new Thread( run ) ).start();

	}

	/**
	 * Inserts the name only when no row has it, and commits only after an insert. When the name
	 * already exists, the select's transaction is left open.
	 */
	private void registerNetwork( String computerName ) throws SQLException
	{
		Connection conn = getFirstConnection();
		PreparedStatement psTestNetwork = conn.prepareStatement( "select * from network where name = ?" );
		psTestNetwork.setString( 1, computerName );
		ResultSet rsNetwork = psTestNetwork.executeQuery();
		if ( !rsNetwork.next() )
		{
			PreparedStatement psInsertNetwork =
				conn.prepareStatement( "insert into network ( " + "name ) values ( ? )" );
			psInsertNetwork.setString( 1, computerName );
			psInsertNetwork.execute();
			psInsertNetwork.close();
			conn.commit();
		}
		rsNetwork.close();
		psTestNetwork.close();
	}

	/**
	 * Initializeaza conexiunile la baza de date in functie de modul in care lucreaza -- standalone sau multiuser
	 * (si cel initial al serverului daca exista)
	 */
	private void initByMode( int mode, int port, String host ) throws SQLException, DisconnectException
	{
		try
		{
			switch ( mode )
			{
				// CS_SERVER and CS_INITIALIZE both open the embedded database and also serve it on host and
				// port. CS_CLIENT connects as a client. Any other mode opens no connection.
				case Constants.CS_SERVER:
					startEmbeddedDatabase();
					startNetworkServer( port, host );
					break;

				case Constants.CS_CLIENT:
					connectToServer( host, port );
					break;

				case Constants.CS_INITIALIZE:
					startEmbeddedDatabase();
					startNetworkServer( port, host );
					break;

				default:
					break;
			}
		}
		catch ( InstantiationException ex )
		{
			// Driver-loading failures are logged and thrown on, so no caller goes on without a connection.
			Logger.logException( this, ex );
			throw new SQLException( ex );
		}
		catch ( IllegalAccessException ex )
		{
			Logger.logException( this, ex );
			throw new SQLException( ex );
		}
		catch ( ClassNotFoundException ex )
		{
			Logger.logException( this, ex );
			throw new SQLException( ex );
		}
	}

	public Connection getFirstConnection()
	{
		return connection;
	}

	/**
	 * Acts only on the main connection, not on pool or client connections.
	 */
	public void rollBack() throws SQLException
	{
		connection.rollback();
	}

	/**
	 * Commits when status is true and rolls back when it is false; returns status.
	 */
	public boolean closeTransaction( boolean status ) throws SQLException
	{
		if ( status )
		{
			connection.commit();
		}
		else
		{
			connection.rollback();
		}
		// Returning status lets a caller pass its outcome through in a single statement.
		return status;
	}

	/**
	 * Versiunea majora a bazei de date (config majorVersion); null cand lipseste sau nu e numar.
	 */
	public Integer getMajorVersion()
	{
		try
		{
			// Only the first matching row is read.
			String value = getSingleValue( "select value from configs inner join keys on configs.id_key = keys.id where keys.label = ?", "majorVersion" );
			// Integer.valueOf runs only when Validators.correctInteger accepts the text; otherwise
			// the result is null.
			return Validators.correctInteger( value ) ? Integer.valueOf( value ) : null;
		}
		catch ( SQLException e )
		{
			Logger.logException( this, e );
			return null;
		}
	}

	/**
	 * Exista in baza de date fisiere de licenta (license_*).
	 */
	public boolean hasLicenseFiles()
	{
		return hasRows( "select count(*) from files where filename like ?", "license_%" );
	}

	/**
	 * Exista configurari de licentiere (licensing_*).
	 */
	public boolean hasLicensingConfigs()
	{
		return hasRows( "select count(*) from configs inner join keys on configs.id_key = keys.id where keys.label like ?", "licensing_%" );
	}

	private boolean hasRows( String sql, String parameter )
	{
		try
		{
			// count(*) yields exactly one row, so the result is false for a count of 0 and also
			// false after a logged SQLException.
			return Integer.parseInt( getSingleValue( sql, parameter ) ) > 0;
		}
		catch ( SQLException e )
		{
			Logger.logException( this, e );
			return false;
		}
	}

	/**
	 * Citeste pe conexiunea firului din ConnectionPool, in tranzactia lui (fara commit).
	 */
	private String getSingleValue( String sql, String parameter ) throws SQLException
	{
		// Runs on the thread's pool connection, not on the main connection field.
		PreparedStatement ps = ConnectionPool.getInstance().requestConnection().getConnection().prepareStatement( sql );
		ps.setString( 1, parameter );
		ResultSet rs = ps.executeQuery();
		// Only the first row's first column is returned, and null when there is no row.
		String ret = rs.next() ? rs.getString( 1 ) : null;
		rs.close();
		ps.close();
		return ret;
	}

}
