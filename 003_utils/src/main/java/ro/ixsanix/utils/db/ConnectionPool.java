package ro.ixsanix.utils.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.utils.Logger;

/**
 * Process-wide pool of client connections. Each thread keeps the connection it requested until it
 * releases it; released connections are handed out again, together with the DAOs built on them.
 */
public class ConnectionPool {

	private static final int MAX_TRIES = 10;

	private static ConnectionPool instance;

	private Hashtable<Thread, ConnectionWrapper> used = new Hashtable<Thread, ConnectionWrapper>();
	private Vector<ConnectionWrapper> free = new Vector<ConnectionWrapper>();
	private Hashtable<ConnectionWrapper, Hashtable<String, DaoInterface>> daos =
		new Hashtable<ConnectionWrapper, Hashtable<String, DaoInterface>>();

	private ConnectionPool() {
	}

	public static synchronized ConnectionPool getInstance() {
		if ( instance == null ) {
			instance = new ConnectionPool();
		}
		return instance;
	}

	/**
	 * The calling thread's connection: the same one until releaseConnection. Null when no
	 * connection to the database server can be made.
	 */
	public synchronized ConnectionWrapper requestConnection() {
		Thread thread = Thread.currentThread();
		ConnectionWrapper ret = used.get( thread );
		if ( ret == null ) {
			if ( !free.isEmpty() ) {
				ret = free.remove( free.size() - 1 );
			} else {
				try {
					ret = DatabaseManager.getInstance().getConnectionWrapper( MAX_TRIES );
				} catch ( Exception e ) {
					Logger.logException( this, e );
				}
				if ( ret == null ) {
					return null;
				}
				daos.put( ret, new Hashtable<String, DaoInterface>() );
			}
			used.put( thread, ret );
		}
		return ret;
	}

	/**
	 * Gives the calling thread's connection back to the pool; nothing happens if it holds none.
	 */
	public synchronized void releaseConnection() {
		ConnectionWrapper wrapper = used.remove( Thread.currentThread() );
		if ( wrapper != null ) {
			free.add( wrapper );
		}
	}

	/**
	 * The DAO of this class built on the connection, or null when none was built yet.
	 */
	public synchronized DaoInterface getDao( Class daoClass, ConnectionWrapper wrapper ) {
		return daos.get( wrapper ).get( daoClass.getName() );
	}

	/**
	 * Builds the DAO through its (Connection) constructor and keeps it for the connection.
	 */
	public synchronized void buildDao( String className, ConnectionWrapper wrapper ) {
		try {
			DaoInterface dao = ( DaoInterface ) Class.forName( className ).getConstructor( Connection.class )
				.newInstance( wrapper.getConnection() );
			daos.get( wrapper ).put( className, dao );
		} catch ( Exception e ) {
			Logger.logException( this, e );
		}
	}

	public void commit() throws SQLException {
		requestConnection().commitTransaction();
	}

	public void rollBack() throws SQLException {
		requestConnection().rollBack();
	}

	public int getIdentityLocal() throws SQLException {
		return requestConnection().getIndentityLocal();
	}

	/**
	 * Ends the calling thread's transaction (commit when e is null, otherwise logs e for source and
	 * rolls back) and releases its connection.
	 */
	public void endTransaction( Object source, SQLException e ) {
		try {
			if ( e == null ) {
				commit();
			} else {
				Logger.logException( source, e );
				rollBack();
			}
		} catch ( SQLException e1 ) {
			Logger.logException( source, e1 );
		}
		releaseConnection();
	}
}
