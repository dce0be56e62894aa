/*
 * Contract for the database manager: a first connection, new connection wrappers given a try
 * limit, and transaction rollback and close.
 */
package ro.ixsanix.utils.db;

import java.sql.Connection;
import java.sql.SQLException;

public interface DatabaseManagerInterface {

	public Connection getFirstConnection();

	public ConnectionWrapper getConnectionWrapper( int maxTries )
		throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException;

	public void rollBack() throws SQLException;

	public boolean closeTransaction( boolean status ) throws SQLException;
}
