package ro.ixsanix.stocks;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.db.DocumentImpl;
import ro.ixsanix.stocks.db.StocksImpl;
import ro.ixsanix.utils.Constants;
import ro.ixsanix.utils.Utils;
import ro.ixsanix.utils.config.Config;
import ro.ixsanix.utils.db.ConnectionPool;
import ro.ixsanix.utils.db.ConnectionWrapper;

/**
 * Stocuri, magazii si raportul de gestiune. Citirile se fac in tranzactia apelantului, care face
 * commit si elibereaza conexiunea.
 */
public class StockLogic
{
	private static StockLogic instance;
	private ConnectionPool connectionPool = ConnectionPool.getInstance();

	private StockLogic()
	{
	}

	public static synchronized StockLogic getInstance()
	{
		if (instance == null)
		{
			instance = new StockLogic();
		}
		return instance;
	}

	private synchronized StocksImpl getStocksImpl()
	{
		ConnectionWrapper cw = connectionPool.requestConnection();
		StocksImpl ret = null;
		while (null == (ret = (StocksImpl) connectionPool.getDao(StocksImpl.class, cw)))
		{
			connectionPool.buildDao(StocksImpl.class.getName(), cw);
		}
		return ret;
	}

	/**
	 * DAO-ul tipurilor de documente pe conexiunea firului curent.
	 */
	public synchronized DocumentImpl getDocumentInterface()
	{
		ConnectionWrapper cw = connectionPool.requestConnection();
		DocumentImpl ret = null;
		while (null == (ret = (DocumentImpl) connectionPool.getDao(DocumentImpl.class, cw)))
		{
			connectionPool.buildDao(DocumentImpl.class.getName(), cw);
		}
		return ret;
	}

	/**
	 * Produsul vandut din stoc; null pentru un stoc fara produs (materie prima).
	 */
	public Product getProductForStock(int idStoc) throws SQLException
	{
		return getStocksImpl().getProductForStock(idStoc);
	}

	public Magazie getMagazieByIdNoCommit(int id) throws SQLException
	{
		return getStocksImpl().getMagazieById(id);
	}

	public Vector<Magazie> getAllMagaziiNoCommit() throws SQLException
	{
		return getStocksImpl().getAllMagazii();
	}

	public boolean isProdusFinitNoCommit(int idStoc) throws SQLException
	{
		return getStocksImpl().getFinitIngredient(idStoc) == Constants.STOCKS_FINIT_VALUE;
	}

	/**
	 * Cantitatile iesite din magazia Constants.MAGAZIE_KEY in perioada START_KEY - STOP_KEY, pe
	 * stoc, din documentele cu tipurile din Constants.TIP_DOCUMENT_KEY (lista despartita prin
	 * virgula), cu valoarea lor de achizitie. Este raportul cerut de exportul SAGA (valoric, la
	 * pretul de achizitie, pentru stocuri de orice fel, si cele sterse): valoric si tipPret nu
	 * schimba nimic aici.
	 */
	public Vector<RaportGestiuneEntry> generateRaportGestiuneNoCommit(Hashtable criteria, boolean valoric, int tipPret)
			throws SQLException
	{
		Timestamp start = new Timestamp(((Date) criteria.get(Constants.START_KEY)).getTime());
		Timestamp stop = new Timestamp(((Date) criteria.get(Constants.STOP_KEY)).getTime());
		int idMagazie = (Integer) criteria.get(Constants.MAGAZIE_KEY);
		Vector<String> tipuri = Utils.splitString((String) criteria.get(Constants.TIP_DOCUMENT_KEY), ',');
		int idLang = Config.getInstance().getLanguageProvider().getCurrentUserLanguage();
		return getStocksImpl().getIesiri(idMagazie, start, stop, idLang, tipuri);
	}
}
