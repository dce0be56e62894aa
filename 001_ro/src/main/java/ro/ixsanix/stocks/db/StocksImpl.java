/*
 * DAO over one JDBC connection. The constructor prepares five queries; each method binds its
 * parameters, reads the result set, closes it and maps rows to Product, Magazie, an int or
 * RaportGestiuneEntry. Single-row lookups answer null or -1 when nothing matches. getIesiri
 * aggregates in two stages: SQL sums the outputs per stock and document type, then Java keeps only
 * the wanted types and adds their sums per stock.
 */
package ro.ixsanix.stocks.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.Magazie;
import ro.ixsanix.stocks.RaportGestiuneEntry;
import ro.ixsanix.utils.db.DaoInterface;

/**
 * DAO pentru stocuri, magazii si iesirile din stoc.
 */
public class StocksImpl implements DaoInterface
{
	private Connection connection;
	private PreparedStatement getProductForStock, getMagazieById, getAllMagazii, getFinitIngredient, getIesiri;

	public StocksImpl(Connection connection) throws SQLException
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
		// The inner join means a stock whose id_produs matches no product yields no row, hence
		// null.
		getProductForStock = connection.prepareStatement("select produse.id, produse.id_categorie from produse"
				+ " inner join stocks on stocks.id_produs = produse.id where stocks.id = ?");
		getMagazieById = connection.prepareStatement("select * from magazii where id = ?");
		getAllMagazii = connection.prepareStatement("select * from magazii order by id");
		getFinitIngredient = connection.prepareStatement("select finit_ingredient from stocks where id = ?");
		// iesirile unei magazii din perioada, pe stoc si tip de document; um in limba data
		getIesiri = connection.prepareStatement("select stocks_iesiri.id_stoc, stocks_iesiri.tip_document,"
				+ " stocks.label, coalesce(messages.label, '') as um,"
				+ " sum(stocks_iesiri.cantitate) as cantitate, sum(stocks_iesiri.valoare_acz) as valoare_acz"
				+ " from stocks_iesiri inner join stocks on stocks_iesiri.id_stoc = stocks.id"
				+ " left join units on stocks.id_unit = units.id"
				+ " left join messages on units.id_key = messages.id_key and messages.id_lang = ?"
				+ " where stocks_iesiri.id_magazie = ? and stocks_iesiri.data >= ? and stocks_iesiri.data <= ?"
				+ " group by stocks_iesiri.id_stoc, stocks_iesiri.tip_document, stocks.label, messages.label"
				+ " order by stocks.label");
	}

	/**
	 * Null cand stocul nu e legat de un produs.
	 */
	public Product getProductForStock(int idStoc) throws SQLException
	{
		Product p = null;
		getProductForStock.setInt(1, idStoc);
		ResultSet rs = getProductForStock.executeQuery();
		if (rs.next())
		{
			p = new Product();
			p.setId(rs.getInt("id"));
			p.setIdCategorie(rs.getInt("id_categorie"));
		}
		rs.close();
		return p;
	}

	/**
	 * Shared by getMagazieById and getAllMagazii, so both map the same three columns of select *.
	 */
	private static Magazie toMagazie(ResultSet rs) throws SQLException
	{
		Magazie m = new Magazie();
		m.setId(rs.getInt("id"));
		m.setLabel(rs.getString("label"));
		m.setContMateriiPrime(rs.getString("cont_materii_prime"));
		return m;
	}

	/**
	 * Null cand magazia nu exista.
	 */
	public Magazie getMagazieById(int id) throws SQLException
	{
		Magazie m = null;
		getMagazieById.setInt(1, id);
		ResultSet rs = getMagazieById.executeQuery();
		if (rs.next())
		{
			m = toMagazie(rs);
		}
		rs.close();
		return m;
	}

	public Vector<Magazie> getAllMagazii() throws SQLException
	{
		// An empty table gives this empty Vector, not null.
		Vector<Magazie> ret = new Vector<Magazie>();
		ResultSet rs = getAllMagazii.executeQuery();
		while (rs.next())
		{
			ret.add(toMagazie(rs));
		}
		rs.close();
		return ret;
	}

	/**
	 * Constants.STOCKS_INGREDIENT_VALUE, STOCKS_FINIT_VALUE sau STOCKS_PRODUCTIE_VALUE; -1 cand
	 * stocul nu exista.
	 */
	public int getFinitIngredient(int idStoc) throws SQLException
	{
		int ret = -1;
		getFinitIngredient.setInt(1, idStoc);
		ResultSet rs = getFinitIngredient.executeQuery();
		if (rs.next())
		{
			ret = rs.getInt("finit_ingredient");
		}
		rs.close();
		return ret;
	}

	/**
	 * Cantitatea iesita si valoarea ei de achizitie, pe stoc, din documentele cu tipurile date.
	 */
	public Vector<RaportGestiuneEntry> getIesiri(int idMagazie, Timestamp start, Timestamp stop, int idLang,
			Vector<String> tipuriDocument) throws SQLException
	{
		// The insertion-ordered map keeps the SQL order by stocks.label in the result and merges
		// the per-type rows of one stock into a single entry.
		LinkedHashMap<Integer, RaportGestiuneEntry> entries = new LinkedHashMap<Integer, RaportGestiuneEntry>();
		// Parameter order follows the placeholders: the language in the messages join comes first,
		// then the magazie and the inclusive start and stop bounds.
		getIesiri.setInt(1, idLang);
		getIesiri.setInt(2, idMagazie);
		getIesiri.setTimestamp(3, start);
		getIesiri.setTimestamp(4, stop);
		ResultSet rs = getIesiri.executeQuery();
		while (rs.next())
		{
			// A row is kept only when its tip_document text equals one of the list's strings
			// exactly. With the list ["1","3"], rows of types 1 and 3 pass and type 2 is skipped;
			// an empty list keeps nothing.
			if (!tipuriDocument.contains(rs.getString("tip_document")))
			{
				continue;
			}
			// A stock appears once per document type in the SQL result; the first kept row creates
			// its entry and later rows only add to it.
			RaportGestiuneEntry entry = entries.get(rs.getInt("id_stoc"));
			if (entry == null)
			{
				entry = new RaportGestiuneEntry();
				entry.setIdStoc(rs.getInt("id_stoc"));
				entry.setProdus(rs.getString("label"));
				entry.setUm(rs.getString("um"));
				entries.put(entry.getIdStoc(), entry);
			}
			// Example: stock 7 with rows (type 1: 2.0, 10.0) and (type 3: 1.5, 6.0) ends with
			// cantIesita 3.5 and valIesitaAcz 16.0.
			entry.setCantIesita(entry.getCantIesita() + rs.getDouble("cantitate"));
			entry.setValIesitaAcz(entry.getValIesitaAcz() + rs.getDouble("valoare_acz"));
		}
		rs.close();
		return new Vector<RaportGestiuneEntry>(entries.values());
	}
}
