/*
 * DAO over one connection that prepares its single query at construction. It returns every
 * document type as a TipDocument with only tip set, sorted by tip; an empty table gives an empty
 * Vector, not null.
 */
package ro.ixsanix.stocks.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.utils.db.DaoInterface;
import ro.ixsanix.utils.documente.TipDocument;

/**
 * DAO pentru tipurile de documente de stoc.
 */
public class DocumentImpl implements DaoInterface
{
	private Connection connection;
	private PreparedStatement getAllTipDocument;

	public DocumentImpl(Connection connection) throws SQLException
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
		getAllTipDocument = connection.prepareStatement("select tip from tip_documente order by tip");
	}

	public Vector<TipDocument> getAllTipDocument() throws SQLException
	{
		Vector<TipDocument> ret = new Vector<TipDocument>();
		ResultSet rs = getAllTipDocument.executeQuery();
		while (rs.next())
		{
			TipDocument tip = new TipDocument();
			tip.setTip(rs.getInt("tip"));
			ret.add(tip);
		}
		// Closed here because the same prepared statement is run again on the next call.
		rs.close();
		return ret;
	}
}
