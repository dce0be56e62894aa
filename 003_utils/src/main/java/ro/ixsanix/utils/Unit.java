package ro.ixsanix.utils;

/**
 * Unitate de masura, cu denumirea in limba curenta.
 */
public class Unit {

	private int id;
	private String label;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
