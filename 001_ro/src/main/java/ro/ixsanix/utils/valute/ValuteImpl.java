/*
 * Data access for the valute table, whose rows hold id, denumire, principala and paritate. The
 * constructor prepares one statement per query on the given connection, and every later call
 * reuses that statement object. Each method binds its parameters, then runs the statement before
 * returning. Reads go through getValutaFromRS, which turns the current row into a Valuta. Because
 * the statements are shared per instance, calls on one instance should not run at the same time.
 */
package ro.ixsanix.utils.valute;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.utils.db.DaoInterface;

public class ValuteImpl implements DaoInterface {
	private Connection conn;
	/**
	 * One prepared statement per query. They are null until buildPreparedStatements runs, and they
	 * stay tied to conn.
	 */
	private PreparedStatement addValuta, getAllValute, getValutaById, updateValuta, deleteValutaById,getValutaPrincipala,getValutaByDenumire;
	/**
	 * Prepares every statement straight away, so an SQLException from any of the SQL texts is
	 * thrown by the constructor.
	 */
	public ValuteImpl(Connection conn) throws SQLException {
		super();
		this.conn = conn;
		buildPreparedStatements();
	}
	public Connection getConnection() {
		return conn;
	}
	@Override
	public void buildPreparedStatements() throws SQLException {
		addValuta = conn.prepareStatement("insert into valute (denumire, principala, paritate) values (?, ?, ?)");
		// Ordering by id keeps the list order the same between loads.
		getAllValute = conn.prepareStatement("select * from valute order by id");
		getValutaById = conn.prepareStatement("select * from valute where id = ?");
		updateValuta = conn.prepareStatement("update valute set denumire = ?, principala = ?, paritate = ? where id = ?");
		deleteValutaById = conn.prepareStatement("delete from valute where id = ?");
		getValutaPrincipala = conn.prepareStatement("select * from valute where principala = 1");
		getValutaByDenumire = conn.prepareStatement("select * from valute where denumire = ?");
		
	}
	/**
	 * An empty table gives an empty vector, never null.
	 */
	public Vector<Valuta> getAllValute() throws SQLException {
		Vector<Valuta> result = new Vector<Valuta>();
		ResultSet rs = getAllValute.executeQuery();
		while(rs.next()) {
			result.add(getValutaFromRS(rs));
		}
		return result;
	}
	/**
	 * Reads the row the cursor is on. Under JDBC, getInt returns 0 for SQL NULL, so a null
	 * principala maps to false. Only the stored value 1 maps to true, so 0 and 2 both give false.
	 */
	private Valuta getValutaFromRS(ResultSet rs) throws SQLException {
		Valuta valuta = new Valuta();
		valuta.setId(rs.getInt("id"));
		valuta.setDenumire(rs.getString("denumire"));
		
    	int principala = rs.getInt("principala");
    	valuta.setPrincipala(principala == 1);
    	
    	valuta.setParitate(rs.getDouble("paritate"));
		return valuta;
	}
	/**
	 * id is not bound, so the database supplies it. The passed Valuta keeps whatever id it had.
	 */
	public void addValuta(Valuta valuta) throws SQLException {
		addValuta.setString(1, valuta.getDenumire());
		addValuta.setInt(2, valuta.isPrincipala() ? 1 : 0);
		addValuta.setDouble(3, valuta.getParitate());
		addValuta.execute();
	}
	/**
	 * Returns null when no row has that id.
	 */
	public Valuta getValutaById(int idValuta) throws SQLException {
		getValutaById.setInt(1, idValuta);
		ResultSet rs = getValutaById.executeQuery();
		if (rs.next()) {
			Valuta valuta = getValutaFromRS(rs);
			return valuta;
		}
		return null;
	}
	/**
	 * Rewrites all three columns by id. An id that matches no row changes nothing and raises no
	 * error.
	 */
	public void updateValuta(Valuta v) throws SQLException {
		updateValuta.setString(1, v.getDenumire());
		updateValuta.setInt(2, v.isPrincipala() ? 1 : 0);
		updateValuta.setDouble(3, v.getParitate());
		updateValuta.setInt(4, v.getId());
		updateValuta.executeUpdate();
	}
	public void deleteValutaById(int idValuta) throws SQLException {
		deleteValutaById.setInt(1, idValuta);
		deleteValutaById.execute();
		
	}
	/**
	 * Returns the first row flagged 1, or null if there is none. The query has no ORDER BY, so
	 * when several rows are flagged the database's row order decides which one comes back.
	 */
	public Valuta getValutaPrincipala() throws SQLException {
		ResultSet rs = getValutaPrincipala.executeQuery();
		if (rs.next()) {
			Valuta valuta = getValutaFromRS(rs);
			return valuta;
		}
		return null;
	}
	/**
	 * Returns the first exact match by name, or null if there is none.
	 */
	public Valuta getValutaByDenumire(String denumire) throws SQLException {
		getValutaByDenumire.setString(1, denumire);
		ResultSet rs = getValutaByDenumire.executeQuery();
		if (rs.next()) {
			return getValutaFromRS(rs);
		} else {
			return null;
		}
	}
}
