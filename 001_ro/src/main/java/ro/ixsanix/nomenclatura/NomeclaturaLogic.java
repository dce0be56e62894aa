package ro.ixsanix.nomenclatura;

import java.sql.SQLException;

import ro.ixsanix.nomenclatura.db.NomenclaturaImpl;
import ro.ixsanix.utils.EventGenerator;
import ro.ixsanix.utils.db.ConnectionPool;
import ro.ixsanix.utils.db.ConnectionWrapper;

/**
 * The product list; its listeners hear of changes (456: the currencies changed).
 */
public class NomeclaturaLogic extends EventGenerator {
	private static NomeclaturaLogic instance;

	private NomeclaturaLogic() {
	}

	public static synchronized NomeclaturaLogic getInstance() {
		if (instance == null) {
			instance = new NomeclaturaLogic();
		}
		return instance;
	}

	// Reads run in the caller's transaction; the caller commits and releases the connection
	private synchronized NomenclaturaImpl getNomenclaturaImpl() {
		ConnectionPool connectionPool = ConnectionPool.getInstance();
		ConnectionWrapper cw = connectionPool.requestConnection();
		NomenclaturaImpl ret = null;
		while (null == (ret = (NomenclaturaImpl) connectionPool.getDao(NomenclaturaImpl.class, cw))) {
			connectionPool.buildDao(NomenclaturaImpl.class.getName(), cw);
		}
		return ret;
	}

	/**
	 * The product's first barcode; null when it has none.
	 */
	public String getFirstBarcodeByIdProd(int idProd) throws SQLException {
		return getNomenclaturaImpl().getFirstBarcodeByIdProd(idProd);
	}

	public Categorie getCategoryById(int id) throws SQLException {
		return getNomenclaturaImpl().getCategoryById(id);
	}
}
