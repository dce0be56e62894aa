package ro.ixsanix.jocuri;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Timer;

import ro.ixsanix.jocuri.db.JocuriDao;
import ro.ixsanix.jocuri.gui.MasaEntry;
import ro.ixsanix.utils.db.ConnectionPool;
import ro.ixsanix.utils.db.ConnectionWrapper;

/**
 * The game tables and their timing. The panels of running tables are kept here and ticked once a
 * second.
 */
public class JocuriLogic {
	private static JocuriLogic instance;
	private ConnectionPool connectionPool = ConnectionPool.getInstance();
	private Hashtable<Integer, MasaEntry> running = new Hashtable<Integer, MasaEntry>();

	private JocuriLogic() {
		new Timer(1000, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (MasaEntry entry : running.values()) {
					entry.refresh();
				}
			}
		}).start();
	}

	public static synchronized JocuriLogic getInstance() {
		if (instance == null) {
			instance = new JocuriLogic();
		}
		return instance;
	}

	private synchronized JocuriDao getJocuriDao() {
		ConnectionWrapper connection = connectionPool.requestConnection();
		JocuriDao ret = null;
		while (null == (ret = (JocuriDao) connectionPool.getDao(JocuriDao.class, connection))) {
			connectionPool.buildDao(JocuriDao.class.getName(), connection);
		}
		return ret;
	}

	public Vector getMese() {
		try {
			Vector ret = getJocuriDao().getTables();
			connectionPool.endTransaction(this, null);
			return ret;
		} catch (SQLException e) {
			connectionPool.endTransaction(this, e);
			return new Vector();
		}
	}

	public void addMasa(String label) {
		try {
			getJocuriDao().addTable(label);
			connectionPool.endTransaction(this, null);
		} catch (SQLException e) {
			connectionPool.endTransaction(this, e);
		}
	}

	/**
	 * Soft delete: the table leaves the list, its row stays.
	 */
	public void deleteMasa(int idTable) {
		try {
			getJocuriDao().deleteTable(idTable);
			connectionPool.endTransaction(this, null);
		} catch (SQLException e) {
			connectionPool.endTransaction(this, e);
		}
	}

	/**
	 * Stores the start (now) and the booked time of the table and ticks its panel; returns the start,
	 * or -1 when it could not be stored.
	 */
	public long startMasa(int idTable, long durata, MasaEntry entry) {
		long start = System.currentTimeMillis();
		try {
			getJocuriDao().startTable(idTable, start, durata);
			connectionPool.endTransaction(this, null);
			running.put(idTable, entry);
			return start;
		} catch (SQLException e) {
			connectionPool.endTransaction(this, e);
			return -1;
		}
	}

	/**
	 * Stores the time the table was used in a tracking row and clears the table.
	 */
	public void stopMasa(int idTable) {
		running.remove(idTable);
		try {
			MasaJocuri masa = getJocuriDao().getTableById(idTable);
			getJocuriDao().addTracking(idTable, masa.getStart(), System.currentTimeMillis() - masa.getStart());
			getJocuriDao().stopTable(idTable);
			connectionPool.endTransaction(this, null);
		} catch (SQLException e) {
			connectionPool.endTransaction(this, e);
		}
	}

	/**
	 * Ticks again the panel of a table that was still running when the panels were built.
	 */
	public void recoverTable(int idTable, MasaEntry entry) {
		running.put(idTable, entry);
	}
}
