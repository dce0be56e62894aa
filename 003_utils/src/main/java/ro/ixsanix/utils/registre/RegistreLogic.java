package ro.ixsanix.utils.registre;

import java.sql.SQLException;

import ro.ixsanix.utils.db.ConnectionPool;
import ro.ixsanix.utils.db.ConnectionWrapper;
import ro.ixsanix.utils.registre.db.RegistreImpl;

/**
 * Registre de numere pentru documente (ex. bonurile de consum trimise in SAGA).
 */
public class RegistreLogic
{
	private static RegistreLogic instance;
	private ConnectionPool connectionPool = ConnectionPool.getInstance();

	private RegistreLogic()
	{
	}

	public static synchronized RegistreLogic getInstance()
	{
		if (instance == null)
		{
			instance = new RegistreLogic();
		}
		return instance;
	}

	private synchronized RegistreImpl getRegistreImpl()
	{
		ConnectionWrapper cw = connectionPool.requestConnection();
		RegistreImpl ret = null;
		while (null == (ret = (RegistreImpl) connectionPool.getDao(RegistreImpl.class, cw)))
		{
			connectionPool.buildDao(RegistreImpl.class.getName(), cw);
		}
		return ret;
	}

	/**
	 * Urmatorul numar din registrul cu cheia data; registrul lipsa se creeaza cu numele dat, de la
	 * 0. Cu ocupa = true numarul ramane folosit, asa ca urmatorul apel da numarul urmator; altfel
	 * doar se afla. Commit-ul ramane in grija apelantului.
	 */
	public int getNewNumberForRegistruNoCommit(String cheie, String nume, boolean ocupa) throws SQLException
	{
		RegistreImpl dao = getRegistreImpl();
		int numar = dao.getNumar(cheie);
		if (numar < 0)
		{
			dao.addRegistru(cheie, nume);
			numar = 0;
		}
		numar++;
		if (ocupa)
		{
			dao.updateNumar(cheie, numar);
		}
		return numar;
	}
}
