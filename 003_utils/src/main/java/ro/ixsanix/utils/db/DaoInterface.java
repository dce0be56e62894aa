package ro.ixsanix.utils.db;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A DAO bound to one connection; ConnectionPool builds it through its (Connection) constructor.
 */
public interface DaoInterface {

	public Connection getConnection();

	public void buildPreparedStatements() throws SQLException;
}
