/*
 * Exercises Config against the database that DbFixture starts. It covers the typed getters and
 * their fallbacks, editing through getGuiEditableConfigs and newValues, restoring defaults, adding
 * settings and option lists, and rollback of a failed save. All tests share one Config and one
 * database, so each test adds settings under its own label.
 */
package ro.ixsanix.utils.config;

import static org.junit.Assert.*;

import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.utils.db.ConnectionPool;
import ro.ixsanix.utils.db.DbFixture;
import ro.ixsanix.utils.units.UnitsLogic;

public class ConfigTest {

	private static Config config;

	@BeforeClass
	public static void setUp() throws Exception {
		DbFixture.start();
		config = Config.getInstance();
	}

	/**
	 * Linear search by label. It returns null when no entry matches, so a missing setting fails
	 * later on a null entry.
	 */
	private static ConfigEntry find( Vector<ConfigEntry> entries, String label ) {
		for ( ConfigEntry entry : entries ) {
			if ( entry.getLabel().equals( label ) ) {
				return entry;
			}
		}
		return null;
	}

	@Test
	public void readsEditsResetsAndAddsSettings() throws Exception {
		assertEquals( "backup", config.getString( "backupLocation" ) );
		assertEquals( 10, config.getInt( "codAutentificareLength" ) );
		assertEquals( 0.19f, config.getFloat( "tvaProcent" ), 0.0001f );
		assertEquals( 0.19, config.getDouble( "tvaProcent" ), 0.0001 );
		assertFalse( config.getBoolean( "contaTvaLaIncasareEnabled" ) );

		Vector<ConfigEntry> editable = config.getGuiEditableConfigs();
		assertNull( find( editable, "jsonLicensing" ) );
		ConfigEntry length = find( editable, "codAutentificareLength" );
		length.setValue( "12" );
		config.newValues( editable );
		assertEquals( 12, config.getInt( "codAutentificareLength" ) );
		// setDefaultValues brings the value back from 12 to 10, undoing the edit so the other test
		// still reads 10.
		config.setDefaultValues();
		assertEquals( 10, config.getInt( "codAutentificareLength" ) );

		config.addConfigCommit( "testFlag", "1", true );
		assertTrue( config.getBoolean( "testFlag" ) );
		assertNotNull( find( config.getGuiEditableConfigs(), "testFlag" ) );
		config.updateValueAndCommit( "testFlag", "0" );
		assertFalse( config.getBoolean( "testFlag" ) );

		config.addConfigCommit( "testOptions", "email,!sms", false );
		// Traced on "email,!sms": sms is listed with "!", so it is false despite default true.
		// email is listed, so it is true despite default false. fax is absent, so the default
		// decides. A missing setting also returns the default.
		assertFalse( config.isOptionActive( "testOptions", "sms", true ) );
		assertTrue( config.isOptionActive( "testOptions", "email", false ) );
		assertTrue( config.isOptionActive( "testOptions", "fax", true ) );
		assertFalse( config.isOptionActive( "testOptions", "fax", false ) );
		assertTrue( config.isOptionActive( "noSuchOptions", "fax", true ) );
	}

	@Test
	public void numbersFallBackOnBadOrMissingValues() {
		config.addConfigCommit( "testNegative", "-5", false );
		// -5 counts as a bad value, so the given default 7 comes back. Without a default the
		// numeric getters return -1, as for "0.19" read as an int or "backup" read as a double.
		assertEquals( 7, config.getInt( "testNegative", 7 ) );
		assertEquals( -1, config.getInt( "tvaProcent" ) );
		assertEquals( -1, config.getFloat( "noSuchConfig" ), 0 );
		assertEquals( -1, config.getDouble( "backupLocation" ), 0 );
		assertNull( config.getString( "noSuchConfig" ) );
		assertEquals( "x", config.getString( "noSuchConfig", "x" ) );
	}

	@Test
	public void getReadsAConfigByItsIdAndAFailedSaveIsRolledBack() throws Exception {
		// a unit's key has no config, so the ids of later configs and their keys differ
		UnitsLogic.getInstance().addUnit( "buc" );
		config.addConfigCommit( "testLabel", "7", true );
		ConfigEntry label = find( config.getGuiEditableConfigs(), "testLabel" );
		ConnectionPool pool = ConnectionPool.getInstance();
		// Inserts a language-1 message for the config's key, found through configs.id. get must
		// therefore resolve the key from the config id to return "Eticheta".
		PreparedStatement ps = pool.requestConnection().getConnection()
			.prepareStatement( "insert into messages (id_key, id_lang, label) select id_key, 1, 'Eticheta' from configs where id = ?" );
		ps.setInt( 1, label.getId() );
		ps.execute();
		ps.close();
		pool.commit();
		pool.releaseConnection();
		ConfigEntry entry = config.get( label.getId(), 1 );
		assertEquals( "Eticheta", entry.getLabel() );
		assertEquals( "7", entry.getValue() );

		// the second value is longer than its column: the first one is not saved either
		ConfigEntry length = find( config.getGuiEditableConfigs(), "codAutentificareLength" );
		ConfigEntry location = find( config.getGuiEditableConfigs(), "backupLocation" );
		length.setValue( "12" );
		// %5000s left-pads "x" with spaces to 5000 characters.
		location.setValue( String.format( "%5000s", "x" ) );
		config.newValues( new Vector<ConfigEntry>( Arrays.asList( length, location ) ) );
		assertEquals( 10, config.getInt( "codAutentificareLength" ) );
		assertEquals( "backup", config.getString( "backupLocation" ) );
	}
}
