package ro.ixsanix.utils.sql;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import ro.ixsanix.utils.Logger;
import ro.ixsanix.utils.Utils;
import ro.ixsanix.utils.gui.Validators;

/**
 * Static JDBC helpers; SQLException is passed to the caller except in coalesce, while IO errors
 * are logged and not rethrown.
 */
public class SqlUtils {

    /**
     * calculeaza valoarea unei coloane dintr-un resultset
     *
     * @param rs i|rs - rezultatul unai contra
     * @param field i|rs - numele coloanei din resultset pentru care se vrea calcularea valorii
     * @param def i|rs - valoarea default larua cazul in care coloana cu valori nu este intoarsa de query
     * @return daca in contra exista ta fi si valoarea coloanei (nu e null) intoarce valoarea coloanei
     *  altfel valoarea default
     */
    public static Object coalesce( ResultSet rs, String field, Object def ) {
        // Falls back to def both for SQL NULL and when getObject throws, for example on an unknown
        // column; the exception is only printed.
        Object value = def;
        try {
            value = rs.getObject( field );
            if ( value == null )
                value = def;
        } catch ( SQLException e ) {
            e.printStackTrace();
        }
        return value;
    }

    public static void executeSQLFromFile( String fileName, Connection connection ) throws SQLException {
        try ( FileInputStream is = new FileInputStream( fileName ) ) {
            executeSQLFromFile( is, connection );
        } catch ( IOException e ) {
            Logger.logException( "SqlUtils", e );
        }
    }

    /**
     * Runs a script line by line; text is buffered across lines, a space standing for each line
     * break, until a ';' completes a statement.
     */
    public static void executeSQLFromFile( InputStream inputStream,
                                           Connection connection ) throws SQLException {
        LineNumberReader in = new LineNumberReader( new InputStreamReader( inputStream ) );

            try {
            StringBuffer statement = new StringBuffer();
            String line = in.readLine();
            while ( line != null ) {

                    int croppedAt;
                    line = line.trim();
                    // Everything from "--" to the end of the line is dropped before the ';' check.
                    if ( ( croppedAt = line.indexOf( "--" ) ) >= 0 ) {
                        line = line.substring( 0, croppedAt );
                    }

                    if ( ( croppedAt = line.indexOf( "//" ) ) >= 0 ) {
                        line = line.substring( 0, croppedAt );
                    }

                    // Only lines accepted by Validators.correctString reach the buffer.
                    if ( Validators.correctString( line ) ) {
                        int index;
                        // Each ';' on this line ends a statement: the buffered text plus what
                        // comes before it.
                        while ( ( index = line.indexOf( ";" ) ) != -1 ) { // end of the query
                            statement.append( line.substring( 0, index ) );
                            executeUpdate( statement.toString(), connection );
                            // Clearing the buffer keeps the next statement from carrying this
                            // one's text.
                            statement.delete( 0, statement.length() );
                            line = line.substring( index + 1 );
                        }
                        statement.append( line ).append( " " );
                    }
                    line = in.readLine();
                }

            } catch ( IOException e ) {
                Logger.logException( "SqlUtils", e );
            }
        }

    public static ResultSet executeQuery( String sql, Connection connection ) throws SQLException {
        // The Statement stays open, since closing it would also close the ResultSet handed back.
        Statement st = connection.createStatement();
        return st.executeQuery( sql );
    }

    public static boolean executeUpdate( String sql, Connection con ) throws SQLException {
        Statement st = con.createStatement();
        try {
            // Every statement is echoed to standard output before it runs.
            System.out.println( sql );
            st.executeUpdate( sql );
        } finally {
            st.close();
        }
        // Always true; a failure shows up as SQLException instead.
        return true;
    }

    public static void executeSQLFromResourceFile( String resourceName, Connection connection ) throws SQLException {
        try ( InputStream is = Utils.getResource( resourceName ) ) {
            executeSQLFromFile( is, connection );
        } catch ( IOException e ) {
            Logger.logException( "SqlUtils", e );
        }
    }

    // retutnea id-ul entitatii inserate
    public static int executeInsert(String insertSql, Connection con) throws SQLException {
         int id = -1;
        Statement st = con.createStatement();
        st.execute(insertSql, Statement.RETURN_GENERATED_KEYS );

        ResultSet rs = st.getGeneratedKeys();
        if ( rs.next() ) {
            id = rs.getInt(1);
        }
        rs.close();
        st.close();

        return id;

    }

    /**
     * The statement must already have run with RETURN_GENERATED_KEYS; -1 when no key came back.
     */
    public static int getGeneratedKey(Statement st) throws SQLException {
        int id = -1;
        ResultSet rs = st.getGeneratedKeys();
        if ( rs.next() ) {
            id = rs.getInt(1);
        }

        return id;
    }

    public static String replace( String source, String toReplace, String replaceWith ) {
        // Replaces every literal occurrence, not a regular expression.
        return source.replace( toReplace, replaceWith );
    }


}
