/*
 * Loads partners from the clienti table, either one by id or all members of a named group through
 * clienti_grupuri, and turns each row into a ClientPersFizica or a ClientPersJuridica. Both
 * queries are prepared once on the connection given to the constructor and then reused. Each call
 * rebinds the parameters, maps the rows through toClient and closes its result set before
 * returning.
 */
package ro.ixsanix.clienti.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.db.DaoInterface;

/**
 * DAO pentru tabelele clienti si clienti_grupuri, legat de o conexiune.
 */
public class ClientiImpl implements DaoInterface
{
	private Connection connection;
	private PreparedStatement getClientById, getPartnersInGroup;

	public ClientiImpl(Connection connection) throws SQLException
	{
		this.connection = connection;
		buildPreparedStatements();
	}

	public Connection getConnection()
	{
		return connection;
	}

	public void buildPreparedStatements() throws SQLException
	{
		getClientById = connection.prepareStatement("select * from clienti where id = ?");
		// tip -1: partenerii de orice tip
		getPartnersInGroup = connection.prepareStatement("select clienti.* from clienti inner join clienti_grupuri"
				+ " on clienti.id = clienti_grupuri.id_client where clienti_grupuri.grup = ?"
				+ " and (? = -1 or clienti.tip = ?) order by clienti.id");
	}

	/**
	 * ClientPersFizica sau ClientPersJuridica, dupa coloana tip.
	 */
	private static Client toClient(ResultSet rs) throws SQLException
	{
		Client c;
		// Any tip other than PERS_FIZICA yields a ClientPersJuridica, so only those rows read the
		// company columns.
		if (rs.getInt("tip") == Client.PERS_FIZICA)
		{
			c = new ClientPersFizica();
		} else
		{
			ClientPersJuridica cpj = new ClientPersJuridica();
			cpj.setCui(rs.getString("cui"));
			cpj.setJ(rs.getString("j"));
			cpj.setCodClient(rs.getString("cod_client"));
			cpj.setCodFurnizor(rs.getString("cod_furnizor"));
			cpj.setAnaliticClient(rs.getString("analitic_client"));
			cpj.setAnaliticFurnizor(rs.getString("analitic_furnizor"));
			cpj.setBank(rs.getString("banca"));
			cpj.setBankIban(rs.getString("iban"));
			cpj.setNrZileScadenta(rs.getInt("nr_zile_scadenta"));
			c = cpj;
		}
		c.setId(rs.getInt("id"));
		c.setNume(rs.getString("nume"));
		c.setAddress1(rs.getString("adresa1"));
		c.setAddress2(rs.getString("adresa2"));
		c.setEmail(rs.getString("email"));
		// telefon is added before mobil, and an empty value is skipped: with telefon "" and mobil
		// set, only one number is added.
		for (String telefon : new String[] { rs.getString("telefon"), rs.getString("mobil") })
		{
			if (telefon.length() > 0)
			{
				c.addTelefon(telefon);
			}
		}
		return c;
	}

	/**
	 * Null cand nu exista partenerul.
	 */
	public Client getClientById(int id) throws SQLException
	{
		Client c = null;
		getClientById.setInt(1, id);
		ResultSet rs = getClientById.executeQuery();
		if (rs.next())
		{
			c = toClient(rs);
		}
		rs.close();
		return c;
	}

	public Vector<Client> getPartnersInGroup(String grup, int tip) throws SQLException
	{
		Vector<Client> ret = new Vector<Client>();
		getPartnersInGroup.setString(1, grup);
		// tip fills both placeholders: with -1 the "? = -1" test is true and every type matches;
		// with PERS_FIZICA only rows of that type match.
		getPartnersInGroup.setInt(2, tip);
		getPartnersInGroup.setInt(3, tip);
		ResultSet rs = getPartnersInGroup.executeQuery();
		// Rows come ordered by clienti.id; a group with no members gives an empty vector, not
		// null.
		while (rs.next())
		{
			ret.add(toClient(rs));
		}
		rs.close();
		return ret;
	}
}
