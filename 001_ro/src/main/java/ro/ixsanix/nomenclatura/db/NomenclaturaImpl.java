/*
 * DAO bound to one JDBC connection. The constructor prepares both queries once. Each lookup binds
 * its id, reads at most the first row, closes the result set and returns null when no row matches.
 */
package ro.ixsanix.nomenclatura.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.utils.db.DaoInterface;

/**
 * DAO pentru categorii si codurile de bare ale produselor.
 */
public class NomenclaturaImpl implements DaoInterface
{
	private Connection connection;
	private PreparedStatement getCategoryById, getBarcodesByIdProd;

	public NomenclaturaImpl(Connection connection) throws SQLException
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
		getCategoryById = connection.prepareStatement("select * from categorii where id = ?");
		// Ordering by id is what makes getFirstBarcodeByIdProd return the lowest-id code rather
		// than an arbitrary one.
		getBarcodesByIdProd = connection.prepareStatement("select cod from coduri_bare where id_produs = ? order by id");
	}

	/**
	 * Null cand categoria nu exista.
	 */
	public Categorie getCategoryById(int id) throws SQLException
	{
		Categorie c = null;
		getCategoryById.setInt(1, id);
		ResultSet rs = getCategoryById.executeQuery();
		if (rs.next())
		{
			c = new Categorie();
			c.setId(rs.getInt("id"));
			// Only id and id_tva are copied; the other columns of select * are ignored.
			c.setIdTva(rs.getInt("id_tva"));
		}
		rs.close();
		return c;
	}

	/**
	 * Primul cod de bare adaugat produsului; null cand nu are.
	 */
	public String getFirstBarcodeByIdProd(int idProd) throws SQLException
	{
		String ret = null;
		getBarcodesByIdProd.setInt(1, idProd);
		ResultSet rs = getBarcodesByIdProd.executeQuery();
		if (rs.next())
		{
			ret = rs.getString("cod");
		}
		rs.close();
		return ret;
	}
}
