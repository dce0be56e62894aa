/*
 * Reads and writes one row per registry key in the registre table, using three statements prepared
 * on the constructor's connection. RegistreLogic combines them to hand out the next document
 * number.
 */
package ro.ixsanix.utils.registre.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import ro.ixsanix.utils.db.DaoInterface;

/**
 * DAO pentru tabela registre: fiecare registru (dupa cheie) tine ultimul numar folosit.
 */
public class RegistreImpl implements DaoInterface
{
	private Connection connection;
	private PreparedStatement getNumar, addRegistru, updateNumar;

	public RegistreImpl(Connection connection) throws SQLException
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
		getNumar = connection.prepareStatement("select numar from registre where cheie = ?");
		// A new registry starts at 0, so the first number RegistreLogic hands out for it is 1.
		addRegistru = connection.prepareStatement("insert into registre (cheie, nume, numar) values (?, ?, 0)");
		updateNumar = connection.prepareStatement("update registre set numar = ? where cheie = ?");
	}

	/**
	 * Ultimul numar folosit in registru; -1 cand registrul nu exista.
	 */
	public int getNumar(String cheie) throws SQLException
	{
		int ret = -1;
		getNumar.setString(1, cheie);
		ResultSet rs = getNumar.executeQuery();
		// Only the first matching row is read; when no row matches, the -1 sentinel stays.
		if (rs.next())
		{
			ret = rs.getInt("numar");
		}
		rs.close();
		return ret;
	}

	public void addRegistru(String cheie, String nume) throws SQLException
	{
		addRegistru.setString(1, cheie);
		addRegistru.setString(2, nume);
		addRegistru.execute();
	}

	public void updateNumar(String cheie, int numar) throws SQLException
	{
		updateNumar.setInt(1, numar);
		updateNumar.setString(2, cheie);
		// For a key with no row, the update changes nothing and raises no error, so addRegistru
		// has to run first.
		updateNumar.execute();
	}
}
