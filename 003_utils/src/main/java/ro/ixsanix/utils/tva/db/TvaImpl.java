/*
 * Looks up one VAT rate by id through a statement prepared on the connection the object was built
 * with. It maps the row's id and cota columns into a Tva.
 */
package ro.ixsanix.utils.tva.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import ro.ixsanix.utils.db.DaoInterface;
import ro.ixsanix.utils.tva.Tva;

/**
 * DAO pentru tabela tva, legat de o conexiune.
 */
public class TvaImpl implements DaoInterface
{
	private Connection connection;
	private PreparedStatement getTvaById;

	public TvaImpl(Connection connection) throws SQLException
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
		getTvaById = connection.prepareStatement("select * from tva where id = ?");
	}

	/**
	 * Null cand nu exista cota cu acest id.
	 */
	public Tva getTvaById(int id) throws SQLException
	{
		Tva tva = null;
		getTvaById.setInt(1, id);
		ResultSet rs = getTvaById.executeQuery();
		// Only the first row is read. With no match tva stays null, and TvaLogic.getTvaById passes
		// that null on to its caller unchanged.
		if (rs.next())
		{
			tva = new Tva();
			tva.setId(rs.getInt("id"));
			tva.setCota(rs.getDouble("cota"));
		}
		rs.close();
		return tva;
	}
}
