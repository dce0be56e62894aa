/*
 * Singleton that runs each currency operation on the caller's pooled connection. Right after the
 * operation it calls connectionPool.endTransaction, passing null on success or the SQLException on
 * failure, so no exception reaches the caller.
 */
package ro.ixsanix.utils.valute;

import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.utils.db.ConnectionPool;
import ro.ixsanix.utils.db.ConnectionWrapper;

/**
 * The currencies, over ValuteImpl. Each change is committed at once.
 */
public class ValuteLogic {
	private static ValuteLogic instance;
	private ConnectionPool connectionPool = ConnectionPool.getInstance();

	private ValuteLogic() {
	}

	public static synchronized ValuteLogic getInstance() {
		if (instance == null) {
			instance = new ValuteLogic();
		}
		return instance;
	}

	/**
	 * Loops until the pool has a ValuteImpl for this connection, building one whenever getDao
	 * returns null.
	 */
	private synchronized ValuteImpl getValuteImpl() {
		ConnectionWrapper connection = connectionPool.requestConnection();
		ValuteImpl ret = null;
		while (null == (ret = (ValuteImpl) connectionPool.getDao(ValuteImpl.class, connection))) {
			connectionPool.buildDao(ValuteImpl.class.getName(), connection);
		}
		return ret;
	}

	public Vector<Valuta> getAllValute() {
		// A failed read returns this empty Vector rather than null.
		Vector<Valuta> ret = new Vector<Valuta>();
		try {
			ret = getValuteImpl().getAllValute();
			connectionPool.endTransaction(this, null);
		} catch (SQLException e) {
			connectionPool.endTransaction(this, e);
		}
		return ret;
	}

	public void addValuta(Valuta valuta) {
		try {
			getValuteImpl().addValuta(valuta);
			connectionPool.endTransaction(this, null);
		} catch (SQLException e) {
			connectionPool.endTransaction(this, e);
		}
	}

	public void updateValuta(Valuta valuta) {
		try {
			getValuteImpl().updateValuta(valuta);
			connectionPool.endTransaction(this, null);
		} catch (SQLException e) {
			connectionPool.endTransaction(this, e);
		}
	}

	public void deleteValute(Vector<Valuta> valute) {
		try {
			// All deletions share one transaction that is ended once; if one throws, the remaining
			// ones are skipped and endTransaction gets the exception.
			for (Valuta valuta : valute) {
				getValuteImpl().deleteValutaById(valuta.getId());
			}
			connectionPool.endTransaction(this, null);
		} catch (SQLException e) {
			connectionPool.endTransaction(this, e);
		}
	}
}
