/*
 * Tests backups. It covers CommonsDao.backupDatabase into a named folder and its refusal to reuse
 * one, the server clock, Backup.backup as a zip or a folder with its copy under backupLocation,
 * and the Backup thread that the server Module starts.
 */
package ro.ixsanix.utils.db;

import static org.junit.Assert.*;

import java.io.File;
import java.sql.Connection;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.utils.Backup;
import ro.ixsanix.utils.FileUtils;
import ro.ixsanix.utils.config.Config;
import ro.ixsanix.utils.server.Module;

public class CommonsDaoTest {

	private static Connection conn;

	@BeforeClass
	public static void setUp() throws Exception {
		conn = DbFixture.start().getFirstConnection();
		// Removing output left by earlier runs lets the first backupDatabase call succeed and
		// makes the existence checks meaningful.
		FileUtils.removeFileRecurse( new File( "backup" ) );
		FileUtils.removeFileRecurse( new File( "backupCopy" ) );
		FileUtils.removeFileRecurse( new File( "backupTest" ) );
	}

	@Test
	public void backsUpAndReadsServerTime() throws Exception {
		CommonsDao.backupDatabase( "backupTest", "b1", conn );
		assertTrue( new File( "backupTest/b1/db/service.properties" ).exists() );
		try {
			CommonsDao.backupDatabase( "backupTest", "b1", conn );
			fail( "an existing location must be refused" );
		} catch ( RuntimeException e ) {
		}
		// The server time must be within one minute of the local clock.
		long skew = Math.abs( CommonsDao.getServerTimestamp( conn ).getTime() - System.currentTimeMillis() );
		assertTrue( skew < 60000 );
	}

	@Test
	public void backupGivesZipOrFolderAndCopiesToBackupLocation() throws Exception {
		// With backupLocation set to backupCopy, each backup must also appear there under the same
		// file or folder name.
		Config.getInstance().updateValueAndCommit( "backupLocation", "backupCopy" );
		String zip = Backup.backup( true );
		assertTrue( zip.endsWith( ".zip" ) && new File( zip ).isFile() );
		assertTrue( new File( "backupCopy", new File( zip ).getName() ).isFile() );

		String folder = Backup.backup( false );
		assertTrue( new File( folder, "db" ).isDirectory() );
		assertTrue( new File( "backupCopy/" + new File( folder ).getName() + "/db/service.properties" ).isFile() );
	}

	@Test
	public void serverModuleStartsTheTimedBackup() throws Exception {
		new Module().init( new String[0] );
		boolean started = false;
		for ( Thread thread : Thread.getAllStackTraces().keySet() ) {
			// Any live thread named Backup counts.
			started |= thread.getName().equals( "Backup" ) && thread.isAlive();
		}
		assertTrue( started );
	}
}
