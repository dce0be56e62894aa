/*
 * DAO over a single JDBC connection that reads and inserts units. A unit's label is stored per
 * language in messages, linked to the units row through a shared keys row. The constructor
 * prepares every statement once, so each method only binds parameters and executes. Each lookup
 * joins units, keys and messages and maps rows through toUnit.
 */
package ro.ixsanix.utils.units.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.utils.Unit;
import ro.ixsanix.utils.db.DaoInterface;

public class UnitsImpl implements DaoInterface {
    /**
     * Reused across calls; each method rebinds every parameter before executing.
     */
    private PreparedStatement selectUnitsByLanguage,
            selectUnitById,
            selectUnitByLabel,
            insertUnit,
            insertKey,
            insertMessage;

    private Connection connection;

    public UnitsImpl( Connection connection ) throws SQLException {
        this.connection = connection;
        buildPreparedStatements();
    }

    public Connection getConnection() {
        return connection;
    }

    /**
     * The three selects differ only in their where clause, and all alias the columns as id and
     * label, which toUnit reads.
     */
    public void buildPreparedStatements() throws SQLException {
        selectUnitByLabel = connection.prepareStatement(
                "select units.id as id, messages.label as label from units " +
                        "inner join keys on units.id_key = keys.id " +
                        "inner join messages on keys.id = messages.id_key " +
                        "where messages.label = ? and messages.id_lang = ?" );


        selectUnitById = connection.prepareStatement(
                "select units.id as id, messages.label as label from units " +
                        "inner join keys on units.id_key = keys.id " +
                        "inner join messages on keys.id = messages.id_key " +
                        "where units.id = ? and messages.id_lang = ?" );

        selectUnitsByLanguage = connection.prepareStatement(
                "select units.id as id, messages.label as label from units " +
                        "inner join keys on units.id_key = keys.id " +
                        "inner join messages on keys.id = messages.id_key " +
                        "where messages.id_lang = ?" );

        insertKey = connection.prepareStatement(
                "insert into keys ( label ) values ( ? )" );

        insertMessage = connection.prepareStatement(
                "insert into messages ( id_key, id_lang, label ) values ( ?, ?, ? )" );

        insertUnit = connection.prepareStatement(
                "insert into units ( id_key ) values ( ? )" );
    }

    /**
     * Returns every unit that has a message in the given language, in database order; the Vector
     * is empty when none match.
     */
    public Vector getUnitati( int lang ) throws SQLException {
        Vector result = new Vector();

        selectUnitsByLanguage.setInt( 1, lang );
        ResultSet rs = selectUnitsByLanguage.executeQuery();

        while ( rs.next() ) {
            result.add( toUnit( rs ) );
        }

        rs.close();
        return result;
    }

    /**
     * Reads only the id and label columns, so any query mapped here must expose them under those
     * names.
     */
    private static Unit toUnit( ResultSet rs ) throws SQLException {
        Unit u = new Unit();
        u.setId( rs.getInt( "id" ) );
        u.setLabel( rs.getString( "label" ) );

        return u;
    }

    /**
     * Returns the first matching row, or null when that unit has no message in the given language.
     */
    public Unit getUnitById( int id, int lang ) throws SQLException {
        selectUnitById.setInt( 1, id );
        selectUnitById.setInt( 2, lang );
        ResultSet rs = selectUnitById.executeQuery();
        Unit u = null;

        if ( rs.next() ) {
            u = toUnit( rs );
        }
        rs.close();

        return u;
    }


    /**
     * The label must match exactly in the given language. If several units share it, only the
     * first row is returned; null when none match.
     */
    public Unit getUnitByName( String label, int lang ) throws SQLException {
        selectUnitByLabel.setString( 1, label );
        selectUnitByLabel.setInt( 2, lang );
        ResultSet rs = selectUnitByLabel.executeQuery();
        Unit u = null;

        if ( rs.next() ) {
            u = toUnit( rs );
        }
        rs.close();

        return u;
    }

    /**
     * Returns nothing, so the caller must obtain the new key's generated id separately.
     */
    public void addKey( String s ) throws SQLException {
        insertKey.setString( 1, s );
        insertKey.execute();
    }

    /**
     * key must be an existing keys id. It is written to the new message and then to the new units
     * row, in that order.
     */
    public void addUnit( String label, int lang, int key ) throws SQLException {
        insertMessage.setInt( 1, key );
        insertMessage.setInt( 2, lang );
        insertMessage.setString( 3, label );
        insertMessage.execute();

        insertUnit.setInt( 1, key );
        insertUnit.execute();
    }
}
