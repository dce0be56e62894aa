/*
 * Singleton front for VAT rates. Each read asks the pool for a connection and the TvaImpl DAO
 * bound to it, then delegates to that DAO.
 */
package ro.ixsanix.utils.tva;

import java.sql.SQLException;

import ro.ixsanix.utils.db.ConnectionPool;
import ro.ixsanix.utils.db.ConnectionWrapper;
import ro.ixsanix.utils.tva.db.TvaImpl;

/**
 * Cotele de TVA. Citirile se fac in tranzactia apelantului, care face commit si elibereaza
 * conexiunea.
 */
public class TvaLogic
{
	private static TvaLogic instance;
	private ConnectionPool connectionPool = ConnectionPool.getInstance();

	private TvaLogic()
	{
	}

	public static synchronized TvaLogic getInstance()
	{
		if (instance == null)
		{
			instance = new TvaLogic();
		}
		return instance;
	}

	private synchronized TvaImpl getTvaImpl()
	{
		ConnectionWrapper cw = connectionPool.requestConnection();
		TvaImpl ret = null;
		// When the pool has no DAO for this connection yet, the loop builds one and asks again
		// until getDao returns it.
		while (null == (ret = (TvaImpl) connectionPool.getDao(TvaImpl.class, cw)))
		{
			connectionPool.buildDao(TvaImpl.class.getName(), cw);
		}
		return ret;
	}

	public Tva getTvaById(int id) throws SQLException
	{
		return getTvaImpl().getTvaById(id);
	}
}
