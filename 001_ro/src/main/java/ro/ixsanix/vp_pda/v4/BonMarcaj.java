package ro.ixsanix.vp_pda.v4;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * An order taken on the PDA: the table, the waiter and the quantity per product id.
 */
public class BonMarcaj implements Serializable {
	private static final long serialVersionUID = 1L;
	private int idTable;
	private int idUser;
	private Hashtable<Integer, Double> produse;

	public BonMarcaj(int idTable, int idUser, Hashtable<Integer, Double> produse) {
		this.idTable = idTable;
		this.idUser = idUser;
		this.produse = produse;
	}

	@Override
	public String toString() {
		return "idUser = " + idUser + " idTable = " + idTable + " produse (id=cantitate) = " + produse;
	}
}
