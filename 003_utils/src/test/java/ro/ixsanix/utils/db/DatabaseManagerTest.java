/*
 * Starts a fresh database through DbFixture and checks, in one test, that the local computer is
 * registered in the network table, that the pool keeps one wrapper per thread with its own DAOs,
 * and that rollback and commit work on both the pool and the manager.
 */
package ro.ixsanix.utils.db;

import static org.junit.Assert.*;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

import ro.ixsanix.utils.Utils;
import ro.ixsanix.utils.multilanguage.db.MultilangDao;

public class DatabaseManagerTest {

	/**
	 * Only exactly one matching row gives true, so a count of 0 or 2 both give false; count(*)
	 * always yields one row, so next() is not checked.
	 */
	private static boolean registered( java.sql.Connection conn ) throws Exception {
		PreparedStatement ps = conn.prepareStatement( "select count(*) from network where name = ?" );
		ps.setString( 1, Utils.localComputerName );
		ResultSet rs = ps.executeQuery();
		rs.next();
		return rs.getInt( 1 ) == 1;
	}

	@Test
	public void serverModeServesTheDatabaseAndPoolGivesEachThreadItsConnection() throws Exception {
		DatabaseManager dm = DbFixture.start();
		assertTrue( registered( dm.getFirstConnection() ) );

		ConnectionWrapper client = dm.getConnectionWrapper( 10 );
		assertTrue( registered( client.getConnection() ) );

		final ConnectionPool pool = ConnectionPool.getInstance();
		ConnectionWrapper mine = pool.requestConnection();
		assertSame( mine, pool.requestConnection() );
		final ConnectionWrapper[] other = new ConnectionWrapper[1];
		// The result goes through an array because the anonymous class can capture only final
		// locals; join makes the thread's write visible before the asserts.
		Thread thread = new Thread() {
			public void run() {
				other[0] = pool.requestConnection();
			}
		};
		thread.start();
		thread.join();
		assertNotNull( other[0] );
		assertNotSame( mine, other[0] );

		pool.buildDao( MultilangDao.class.getName(), mine );
		DaoInterface dao = pool.getDao( MultilangDao.class, mine );
		assertSame( mine.getConnection(), dao.getConnection() );
		assertNull( pool.getDao( MultilangDao.class, other[0] ) );
		// -1 means an unknown key; getIdentityLocal gives the id that addKey just made, and
		// pool.rollBack undoes that insert.
		assertEquals( -1, ( ( MultilangDao ) dao ).getIdForKey( "noSuchKey" ) );
		( ( MultilangDao ) dao ).addKey( "newKey" );
		int id = pool.getIdentityLocal();
		assertEquals( id, ( ( MultilangDao ) dao ).getIdForKey( "newKey" ) );
		pool.rollBack();
		assertEquals( -1, ( ( MultilangDao ) dao ).getIdForKey( "newKey" ) );

		pool.releaseConnection();
		assertSame( mine, pool.requestConnection() );

		// closeTransaction(false) drops the work, true keeps it
		PreparedStatement insert = dm.getFirstConnection().prepareStatement( "insert into network (name) values ('pc2')" );
		PreparedStatement count = dm.getFirstConnection().prepareStatement( "select count(*) from network where name = 'pc2'" );
		insert.execute();
		// The result is the flag that was passed: false after rolling back, true after committing;
		// the same prepared statements stay usable across both.
		assertFalse( dm.closeTransaction( false ) );
		ResultSet rs = count.executeQuery();
		rs.next();
		assertEquals( 0, rs.getInt( 1 ) );
		insert.execute();
		assertTrue( dm.closeTransaction( true ) );
		rs = count.executeQuery();
		rs.next();
		assertEquals( 1, rs.getInt( 1 ) );
	}
}
