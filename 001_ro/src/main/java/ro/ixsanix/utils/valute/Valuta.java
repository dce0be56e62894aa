/*
 * Plain currency bean. The three-argument constructor leaves id at 0, so an object built that way
 * carries no id until setId is called.
 */
package ro.ixsanix.utils.valute;

/**
 * A currency; paritate is its value in the principal currency.
 */
public class Valuta {
	private int id;
	private String denumire;
	/**
	 * Stored per object; nothing here keeps it unique across currencies.
	 */
	private boolean principala;
	private double paritate;

	/**
	 * Leaves every field at its default value (0, null, false).
	 */
	public Valuta() {
	}

	public Valuta(String denumire, boolean principala, double paritate) {
		this.denumire = denumire;
		this.principala = principala;
		this.paritate = paritate;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDenumire() {
		return denumire;
	}

	public void setDenumire(String denumire) {
		this.denumire = denumire;
	}

	public boolean isPrincipala() {
		return principala;
	}

	public void setPrincipala(boolean principala) {
		this.principala = principala;
	}

	public double getParitate() {
		return paritate;
	}

	public void setParitate(double paritate) {
		this.paritate = paritate;
	}
}
