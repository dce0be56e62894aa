/*
 * Reads invoices, the NIR linked to an invoice and that NIR's lines for ContaLogic. The four
 * statements are prepared once on the constructor's connection and shared by every call. Each call
 * rebinds the parameters, maps the rows into plain objects and closes the result set before
 * returning. A missing invoice or NIR yields null, and a list query with no rows yields an empty
 * vector.
 */
package ro.ixsanix.contabilitate.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import ro.ixsanix.contabilitate.Factura;
import ro.ixsanix.contabilitate.FacturiEntry;
import ro.ixsanix.contabilitate.Nir;
import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.utils.db.DaoInterface;

/**
 * DAO pentru facturi, niruri si liniile lor.
 */
public class ContaImpl implements DaoInterface
{
	private Connection connection;
	private PreparedStatement getFacturi, getFacturaById, getNirByFacturaId, getNirEntries;

	public ContaImpl(Connection connection) throws SQLException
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
		// id furnizor -1: de la toti furnizorii
		getFacturi = connection.prepareStatement("select id from facturi where tip = ? and dateadd >= ? and dateadd <= ?"
				+ " and (? = -1 or id_furnizor = ?) order by dateadd, id");
		getFacturaById = connection.prepareStatement("select * from facturi where id = ?");
		getNirByFacturaId = connection.prepareStatement("select * from niruri where id_factura = ?");
		// um: denumirea unitatii stocului in limba data, "" cand nu are
		getNirEntries = connection.prepareStatement("select niruri_entries.*, stocks.label,"
				+ " coalesce(messages.label, '') as um from niruri_entries inner join stocks on niruri_entries.id_stoc = stocks.id"
				+ " left join units on stocks.id_unit = units.id"
				+ " left join messages on units.id_key = messages.id_key and messages.id_lang = ?"
				+ " where niruri_entries.id_nir = ? order by niruri_entries.id");
	}

	public Vector<FacturiEntry> getFacturi(int tip, Timestamp start, Timestamp stop, int idFurnizor) throws SQLException
	{
		Vector<FacturiEntry> ret = new Vector<FacturiEntry>();
		// Parameters follow the placeholder order: tip, period start, period end, then idFurnizor
		// twice for the "-1 means all" test.
		getFacturi.setInt(1, tip);
		getFacturi.setTimestamp(2, start);
		// Both ends of the period are inclusive, so an invoice dated exactly at stop is returned;
		// invoices with equal dates are ordered by id.
		getFacturi.setTimestamp(3, stop);
		getFacturi.setInt(4, idFurnizor);
		getFacturi.setInt(5, idFurnizor);
		ResultSet rs = getFacturi.executeQuery();
		while (rs.next())
		{
			FacturiEntry entry = new FacturiEntry();
			// Only the id is read here; the full row is available through getFacturaById.
			entry.setIdFactura(rs.getInt("id"));
			ret.add(entry);
		}
		rs.close();
		return ret;
	}

	/**
	 * Null cand factura nu exista.
	 */
	public Factura getFacturaById(int id) throws SQLException
	{
		Factura f = null;
		getFacturaById.setInt(1, id);
		ResultSet rs = getFacturaById.executeQuery();
		if (rs.next())
		{
			f = new Factura();
			f.setId(rs.getInt("id"));
			f.setIdFurnizor(rs.getInt("id_furnizor"));
			f.setSerieFactura(rs.getString("serie_factura"));
			f.setDateadd(rs.getTimestamp("dateadd"));
			f.setTotal(rs.getDouble("total"));
			f.setTotalTva(rs.getDouble("total_tva"));
			f.setTotalGeneral(rs.getDouble("total_general"));
		}
		rs.close();
		return f;
	}

	/**
	 * Null cand factura nu are NIR.
	 */
	public Nir getNirByFacturaId(int idFactura) throws SQLException
	{
		Nir n = null;
		getNirByFacturaId.setInt(1, idFactura);
		ResultSet rs = getNirByFacturaId.executeQuery();
		// If the invoice has several NIRs, only the first row returned is read.
		if (rs.next())
		{
			n = new Nir();
			n.setId(rs.getInt("id"));
			n.setIdFactura(rs.getInt("id_factura"));
		}
		rs.close();
		return n;
	}

	public Vector<NirEntryFull> getNirEntries(int idNir, int idLang) throws SQLException
	{
		Vector<NirEntryFull> ret = new Vector<NirEntryFull>();
		// idLang is parameter 1 because its placeholder sits in the join, before the id_nir
		// placeholder in the where clause.
		getNirEntries.setInt(1, idLang);
		getNirEntries.setInt(2, idNir);
		ResultSet rs = getNirEntries.executeQuery();
		// Thanks to the left joins and coalesce, stocks without a unit or without a label in that
		// language still appear, with um "". A line whose stock row is absent is dropped by the
		// inner join.
		while (rs.next())
		{
			NirEntryFull entry = new NirEntryFull();
			// id_stoc becomes the ingredient id, and label is the stock's name from the stocks
			// join.
			entry.setIngredientId(rs.getInt("id_stoc"));
			entry.setDenumireProdus(rs.getString("label"));
			entry.setIdMagazie(rs.getInt("id_magazie"));
			entry.setCant(rs.getDouble("cant"));
			entry.setPpuc(rs.getDouble("ppuc"));
			entry.setTvaFurnizor(rs.getDouble("tva_furnizor"));
			entry.setUm(rs.getString("um"));
			ret.add(entry);
		}
		rs.close();
		return ret;
	}
}
