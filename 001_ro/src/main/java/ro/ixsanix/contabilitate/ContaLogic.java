package ro.ixsanix.contabilitate;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.contabilitate.db.ContaImpl;
import ro.ixsanix.contabilitate.db.WinmentorExportImpl;
import ro.ixsanix.utils.Constants;
import ro.ixsanix.utils.config.Config;
import ro.ixsanix.utils.db.ConnectionPool;
import ro.ixsanix.utils.db.ConnectionWrapper;

/**
 * Facturi, NIR-uri si codurile pentru exportul contabil. Citirile se fac in tranzactia
 * apelantului, care face commit (sau rollback) si elibereaza conexiunea.
 */
public class ContaLogic
{
	private static ContaLogic instance;
	private ConnectionPool connectionPool = ConnectionPool.getInstance();

	private ContaLogic()
	{
	}

	public static synchronized ContaLogic getInstance()
	{
		if (instance == null)
		{
			instance = new ContaLogic();
		}
		return instance;
	}

	private synchronized ContaImpl getContaImpl()
	{
		ConnectionWrapper cw = connectionPool.requestConnection();
		ContaImpl ret = null;
		while (null == (ret = (ContaImpl) connectionPool.getDao(ContaImpl.class, cw)))
		{
			connectionPool.buildDao(ContaImpl.class.getName(), cw);
		}
		return ret;
	}

	/**
	 * DAO-ul codurilor externe pe conexiunea firului curent.
	 */
	public synchronized WinmentorExportImpl getWinmentorExportInterface()
	{
		ConnectionWrapper cw = connectionPool.requestConnection();
		WinmentorExportImpl ret = null;
		while (null == (ret = (WinmentorExportImpl) connectionPool.getDao(WinmentorExportImpl.class, cw)))
		{
			connectionPool.buildDao(WinmentorExportImpl.class.getName(), cw);
		}
		return ret;
	}

	/**
	 * Facturile de tipul dat (Constants.PRICE_VANZARE_VALUE emise, PRICE_ACHIZITIE_VALUE de la
	 * furnizori) din perioada Constants.START_KEY - STOP_KEY, ale furnizorului
	 * Constants.FACTURI_FURNIZOR_KEY (-1: toti), in ordinea datei.
	 */
	public Vector<FacturiEntry> getFacturiNoCommit(Hashtable criteria, int tip) throws SQLException
	{
		Timestamp start = new Timestamp(((Date) criteria.get(Constants.START_KEY)).getTime());
		Timestamp stop = new Timestamp(((Date) criteria.get(Constants.STOP_KEY)).getTime());
		int idFurnizor = (Integer) criteria.get(Constants.FACTURI_FURNIZOR_KEY);
		return getContaImpl().getFacturi(tip, start, stop, idFurnizor);
	}

	public Factura getFacturaById(int id) throws SQLException
	{
		return getContaImpl().getFacturaById(id);
	}

	/**
	 * Null cand factura nu are NIR.
	 */
	public Nir getNirByFacturaId(int idFactura) throws SQLException
	{
		return getContaImpl().getNirByFacturaId(idFactura);
	}

	/**
	 * Liniile NIR-ului, cu unitatea de masura in limba utilizatorului.
	 */
	public Vector<NirEntryFull> getDataForNirNoCommit(int idNir) throws SQLException
	{
		int idLang = Config.getInstance().getLanguageProvider().getCurrentUserLanguage();
		return getContaImpl().getNirEntries(idNir, idLang);
	}
}
