package ro.ixsanix.utils.multilanguage.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import ro.ixsanix.utils.db.DaoInterface;

/**
 * Dao over the keys table (the labels that messages translate).
 */
public class MultilangDao implements DaoInterface {

	private Connection connection;
	private PreparedStatement idForKeyStatement;
	private PreparedStatement insertKeyStatement;

	public MultilangDao( Connection connection ) throws SQLException {
		this.connection = connection;
		buildPreparedStatements();
	}

	public Connection getConnection() {
		return connection;
	}

	public void buildPreparedStatements() throws SQLException {
		idForKeyStatement = connection.prepareStatement( "select id from keys where label = ?" );
		insertKeyStatement = connection.prepareStatement( "insert into keys ( label ) values ( ? )" );
	}

	/**
	 * Returns -1 when no key has this label.
	 */
	public int getIdForKey( String key ) throws SQLException {
		int ret = -1;
		idForKeyStatement.setString( 1, key );
		ResultSet set = idForKeyStatement.executeQuery();
		if ( set.next() ) {
			ret = set.getInt( "id" );
		}
		set.close();
		return ret;
	}

	/**
	 * The new key's id is then read with the connection's identity.
	 */
	public void addKey( String key ) throws SQLException {
		insertKeyStatement.setString( 1, key );
		insertKeyStatement.execute();
	}
}
