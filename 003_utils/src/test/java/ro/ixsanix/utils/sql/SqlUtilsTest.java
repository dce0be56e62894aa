/*
 * Writes a script to a temporary file, runs it through SqlUtils.executeSQLFromFile on an in-memory
 * Derby database and counts the rows, so comment lines, blank lines, trailing comments, statements
 * split across lines and two statements on one line must all be handled.
 */
package ro.ixsanix.utils.sql;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

public class SqlUtilsTest {

	@Test
	public void scriptRunsStatementByStatement() throws Exception {
		File script = File.createTempFile( "script", ".sql" );
		FileWriter writer = new FileWriter( script );
		// Four rows in all: 1 and 2 from an insert broken by a -- comment, 3 from an insert across
		// two lines, and 4 from the second statement on the last line; max(name) "d" shows that
		// one ran.
		writer.write( "-- a comment line\n\ncreate table t (id int,\n   name varchar(20)); // trailing\n"
			+ "insert into t values (1, 'a'), -- first\n(2, 'b');\n" + "insert into t\nvalues (3, 'c'); insert into t values (4, 'd');\n" );
		writer.close();
		Connection conn = DriverManager.getConnection( "jdbc:derby:memory:sqlutils;create=true" );
		SqlUtils.executeSQLFromFile( script.getPath(), conn );
		ResultSet rs = SqlUtils.executeQuery( "select count(*), max(name) from t", conn );
		rs.next();
		assertEquals( 4, rs.getInt( 1 ) );
		assertEquals( "d", rs.getString( 2 ) );
		script.delete();
	}
}
