/*
 * Wraps one JDBC connection with eight prepared statements for the game_tables and game_tracking
 * tables. The statements are built once in the constructor and reused by every later call, which
 * binds fresh parameters each time. Tables are never removed: status 1 marks an active table and
 * status 2 a deleted one. A start of -1 marks a table that is not running. Query rows are turned
 * into MasaJocuri objects by one shared mapping method.
 */
package ro.ixsanix.jocuri.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.jocuri.MasaJocuri;
import ro.ixsanix.utils.db.DaoInterface;

public class JocuriDao implements DaoInterface {
	private PreparedStatement addTable;
	private PreparedStatement deleteTable;
	private PreparedStatement startTable;
	private PreparedStatement stopTable;
	private PreparedStatement addTracking;
	private PreparedStatement getAllTables;
	private PreparedStatement getTableById;
	private PreparedStatement updateTable;
	private Connection connection;
	
	public JocuriDao(Connection conn) throws SQLException {
		this.connection = conn;
		buildPreparedStatements();
	}
	
	public Connection getConnection() {
		return connection;
	}
	
	/**
	 * Each data method below reuses these fields, so this must have run on the current connection
	 * before any of them is called; the constructor does this.
	 */
	public void buildPreparedStatements() throws SQLException {
		// New rows get status 1, the same value getTables filters on, so an added table appears in
		// the next listing.
		addTable = connection.prepareStatement("insert into game_tables(label, status) values (?, 1)");
		// Deletion only sets status to 2: the row drops out of getTables but getTableById still
		// finds it.
		deleteTable = connection.prepareStatement("update game_tables set status = 2 where id = ?");
		startTable = connection.prepareStatement("update game_tables set start = ?, durata = ? where id = ?");
		// Both columns are set to -1 to mark the table as not running, which is the value MeseGui
		// checks before resuming a table.
		stopTable = connection.prepareStatement("update game_tables set start = -1, durata = -1 where id = ?");
		addTracking = connection.prepareStatement("insert into game_tracking(id_table, start, durata ) values (?, ?, ?)");
		getAllTables = connection.prepareStatement("select * from game_tables where status = 1");
		getTableById = connection.prepareStatement("select * from game_tables where id = ?");
		// Adds to the stored value rather than replacing it; a durata of 3600 with toAdd 600
		// becomes 4200.
		updateTable =  connection.prepareStatement("update game_tables set durata = durata + ? where id = ?");
	}
	
	public void updateTable(int idTable, long toAdd) throws SQLException {
		updateTable.setLong(1, toAdd);
		updateTable.setInt(2, idTable);
		updateTable.execute();
	}
	
	public void addTable(String label) throws SQLException {
		addTable.setString(1,  label);
		addTable.execute();
	}
	
	public void deleteTable(int idTable) throws SQLException {
		deleteTable.setInt(1, idTable);
		deleteTable.execute();
	}
	
	public void startTable(int idTable, long start, long durata) throws SQLException {
		startTable.setLong(1, start);
		startTable.setLong(2, durata);
		startTable.setInt(3, idTable);
		startTable.execute();
	}
	
	public void stopTable(int idTable) throws SQLException {
		stopTable.setInt(1, idTable);
		stopTable.execute();
	}
	
	/**
	 * Returns an untyped Vector of MasaJocuri for active tables only, or an empty Vector when
	 * there are none.
	 */
	public Vector getTables() throws SQLException {
		Vector result = new Vector();
		ResultSet rs = getAllTables.executeQuery();
		while (rs.next()) {
			MasaJocuri mj = getFromResultSet(rs);
			result.add(mj);
		}
		rs.close();
		return result;
	}
	
	public void addTracking(int idTable, long start, long durata) throws SQLException {
		addTracking.setInt(1, idTable);
		addTracking.setLong(2, start);
		addTracking.setLong(3, durata);
		addTracking.execute();
	}

	/**
	 * Returns null when no row has this id; a table with status 2 is still returned.
	 */
	public MasaJocuri getTableById(int id) throws SQLException {
		getTableById.setInt(1, id);
		ResultSet rs = getTableById.executeQuery();
		MasaJocuri result = null;
		if (rs.next()) {
			result = getFromResultSet(rs);
		}
		rs.close();
		return result;
	}

	/**
	 * Only id, label, start and durata are copied from the row; status is not read.
	 */
	private MasaJocuri getFromResultSet(ResultSet rs) throws SQLException {
		MasaJocuri mj = new MasaJocuri();
		mj.setId(rs.getInt("id"));
		mj.setLabel(rs.getString("label"));
		mj.setStart(rs.getLong("start"));
		mj.setDurata(rs.getLong("durata"));
		return mj;
	}
}
