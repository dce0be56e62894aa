/*
 * Reads and writes external codes in conta_export_mapping for stocks and for products. Both
 * lookups share getMapping, which binds the single id to whichever prepared statement it is given.
 * The insert and update run their own statements directly. All four statements are prepared once
 * on the constructor's connection.
 */
package ro.ixsanix.contabilitate.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import ro.ixsanix.utils.ContaExportMapping;
import ro.ixsanix.utils.db.DaoInterface;

/**
 * DAO pentru tabela conta_export_mapping: codurile externe ale stocurilor si produselor.
 */
public class WinmentorExportImpl implements DaoInterface
{
	private Connection connection;
	private PreparedStatement getForIdStock, getForIdProduct, addMapping, updateMappingById;

	public WinmentorExportImpl(Connection connection) throws SQLException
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
		getForIdStock = connection.prepareStatement("select * from conta_export_mapping where id_stock = ?");
		getForIdProduct = connection.prepareStatement("select * from conta_export_mapping where id_product = ?");
		// Both id_product and id_stock are written for every row, while each lookup searches only
		// one of those columns.
		addMapping = connection.prepareStatement("insert into conta_export_mapping (external_code, id_product, id_stock) values (?, ?, ?)");
		updateMappingById = connection.prepareStatement("update conta_export_mapping set external_code = ? where id = ?");
	}

	/**
	 * ps must have exactly one int placeholder; only the first row is read, and no row gives null.
	 */
	private static ContaExportMapping getMapping(PreparedStatement ps, int id) throws SQLException
	{
		ContaExportMapping ret = null;
		ps.setInt(1, id);
		ResultSet rs = ps.executeQuery();
		if (rs.next())
		{
			ret = new ContaExportMapping();
			ret.setId(rs.getInt("id"));
			ret.setExternalCode(rs.getString("external_code"));
			ret.setIdProduct(rs.getInt("id_product"));
			ret.setIdStock(rs.getInt("id_stock"));
		}
		rs.close();
		return ret;
	}

	/**
	 * Null cand stocul nu are cod extern.
	 */
	public ContaExportMapping getContaExportMappingForIdStock(int idStock) throws SQLException
	{
		return getMapping(getForIdStock, idStock);
	}

	/**
	 * Null cand produsul nu are cod extern.
	 */
	public ContaExportMapping getContaExportMappingForIdProduct(int idProduct) throws SQLException
	{
		return getMapping(getForIdProduct, idProduct);
	}

	/**
	 * Inserts a new row on every call; it does not look for an existing mapping of the same stock
	 * or product.
	 */
	public void addContaExportMapping(String externalCode, int idProduct, int idStock) throws SQLException
	{
		addMapping.setString(1, externalCode);
		addMapping.setInt(2, idProduct);
		addMapping.setInt(3, idStock);
		addMapping.execute();
	}

	/**
	 * Changes only external_code, on the row found by its own id as returned by
	 * ContaExportMapping.getId; the product and stock ids stay as they are.
	 */
	public void updateMappingById(String externalCode, int id) throws SQLException
	{
		updateMappingById.setString(1, externalCode);
		updateMappingById.setInt(2, id);
		updateMappingById.execute();
	}
}
