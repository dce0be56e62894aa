package ro.ixsanix.utils.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * One client connection of the pool (auto-commit off).
 */
public class ConnectionWrapper {

	private Connection connection;

	public ConnectionWrapper( Connection connection ) {
		this.connection = connection;
	}

	public Connection getConnection() {
		return connection;
	}

	public void commitTransaction() throws SQLException {
		connection.commit();
	}

	public void rollBack() throws SQLException {
		connection.rollback();
	}

	/**
	 * The identity given by the last single-row insert on this connection; -1 when there is none.
	 */
	public int getIndentityLocal() throws SQLException {
		int ret = -1;
		Statement st = connection.createStatement();
		ResultSet rs = st.executeQuery( "values IDENTITY_VAL_LOCAL()" );
		if ( rs.next() ) {
			ret = rs.getInt( 1 );
			if ( rs.wasNull() ) {
				ret = -1;
			}
		}
		rs.close();
		st.close();
		return ret;
	}
}
