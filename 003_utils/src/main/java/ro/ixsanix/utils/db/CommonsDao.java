/*
 * Static Derby maintenance helpers that all work on a connection the caller supplies. They
 * compress every user table, read the database server's current timestamp, run consistency checks
 * over all tables, and make an online backup. None of them closes the connection, and
 * verifyDatabase commits on it.
 */
package ro.ixsanix.utils.db;

import java.io.File;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

import ro.ixsanix.utils.DateUtils;
import ro.ixsanix.utils.sql.SqlUtils;

public class CommonsDao
{
	/** 
	 * Parcurge toate tabelele din baza de date (exceptand cele de sistem) si le comprima
	 * @param connection
	 * @throws java.sql.SQLException
	 */
	public static void compressDatabase( Connection connection ) throws SQLException
	{
		// proceseaza rezultatul query-ului, adica toate tabelele
		Statement st = connection.createStatement();
		// Tabletype 'T' limits the list to user tables, leaving out system tables and views.
		ResultSet rs = st.executeQuery(
			"select schemaname, tablename from sys.sysschemas s, " + "sys.systables t where s.schemaid=t.schemaid and t.tabletype='T'"
		);

		// Prepared once and reused for every table row.
		CallableStatement cs = connection.prepareCall( "call SYSCS_UTIL.SYSCS_COMPRESS_TABLE(?,?, ?)" );
		while ( rs.next() )
		{
			// Names are trimmed before being bound, so no surrounding spaces reach the procedure.
			String schema = rs.getString( 1 ).trim();
			String table = rs.getString( 2 ).trim();

			cs.setString( 1, schema );
			cs.setString( 2, table );
			// A nonzero third argument asks Derby to compress sequentially, which uses less memory
			// but takes longer.
			cs.setShort( 3, ( short ) 1 );
			cs.execute();
		}
		rs.close();
		st.close();
		cs.close();
	}

	public static Timestamp getServerTimestamp( Connection connection ) throws SQLException
	{
		// Falls back to the local clock when the query gives no row or a null value.
		Timestamp timeNow = DateUtils.getCurrentTimestamp();
		// In Derby, VALUES evaluates an expression without needing a table.
		ResultSet resultSet = SqlUtils.executeQuery( "values current_timestamp", connection );
		if ( resultSet.next() )
		{
			Timestamp timestampNew = resultSet.getTimestamp( 1 );
			if ( timestampNew != null )
			{
				timeNow = timestampNew;
			}
		}
		resultSet.close();
		return timeNow;
	}

	public static void verifyDatabase( Connection connection ) throws SQLException
	{
		// Unlike compressDatabase, there is no tabletype filter here, so system tables are checked
		// too. A failed check surfaces as an SQLException from rs.next.
		String query = "SELECT schemaname, tablename," +
			"SYSCS_UTIL.SYSCS_CHECK_TABLE(schemaname, tablename) " +
			"FROM sys.sysschemas s, sys.systables t " + "WHERE s.schemaid = t.schemaid";
		ResultSet rs = SqlUtils.executeQuery( query, connection );
		try
		{
			// Derby checks a table only when its row is read
			while ( rs.next() );
		}
		finally
		{
			rs.close();
			// the checks keep their table locks until the transaction ends
			connection.commit();
		}
	}

	public static void backupDatabase( final String backupDir, final String backupName, final Connection connection )
		throws SQLException
	{
		// For example, backupDir "backups" and backupName "db1" give "backups/db1" on Unix.
		final String location = backupDir + File.separator + backupName;

		final File fileTest = new File( location );
		// An existing path is rejected before any database call is made.
		if ( fileTest.exists() )
			throw new RuntimeException( "location must not exist already" );

		final CallableStatement cs = connection.prepareCall( "CALL SYSCS_UTIL.SYSCS_BACKUP_DATABASE(?)" );
		cs.setString( 1, location );
		try
		{
			cs.execute();
		}
		finally
		{
			// The statement is closed even when the backup call throws.
			cs.close();
		}
	}
}
