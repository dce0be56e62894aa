package ro.ixsanix.clienti;

import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.clienti.db.ClientiImpl;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.db.ConnectionPool;
import ro.ixsanix.utils.db.ConnectionWrapper;

/**
 * Partenerii (clienti si furnizori). Metodele NoCommit lasa commit-ul si eliberarea conexiunii
 * apelantului.
 */
public class ClientLogic
{
	private static ClientLogic instance;
	private ConnectionPool connectionPool = ConnectionPool.getInstance();

	private ClientLogic()
	{
	}

	public static synchronized ClientLogic getInstance()
	{
		if (instance == null)
		{
			instance = new ClientLogic();
		}
		return instance;
	}

	private synchronized ClientiImpl getClientiImpl()
	{
		ConnectionWrapper cw = connectionPool.requestConnection();
		ClientiImpl ret = null;
		while (null == (ret = (ClientiImpl) connectionPool.getDao(ClientiImpl.class, cw)))
		{
			connectionPool.buildDao(ClientiImpl.class.getName(), cw);
		}
		return ret;
	}

	/**
	 * Partenerii din grupul cu numele dat (ex. "pers_juridice_groups_tvaincasare"), de tipul dat
	 * (Client.PERS_FIZICA / PERS_JURIDICA) sau de orice tip pentru -1.
	 */
	public Vector<Client> getPartnersInGroupNoCommit(String grup, int tip) throws SQLException
	{
		return getClientiImpl().getPartnersInGroup(grup, tip);
	}

	public Client getClientByIdNoCommit(int id) throws SQLException
	{
		return getClientiImpl().getClientById(id);
	}
}
