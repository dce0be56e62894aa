package ro.ixsanix.utils.plati;

/**
 * Un tip de plata (numerar, card...).
 */
public class TipPlata {

	private int id;

	public TipPlata(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
