/*
 * Plain holder for one config row: its configs.id, a label (the key name or a translated text,
 * depending on the DAO query), the value text and a visible flag that the DAO sets when the
 * visibility column equals ACTIVE.
 */
package ro.ixsanix.utils.config;

/**
 * Clasa care contine informatii legate de o intrare in configuratie
 *
 */

public class ConfigEntry {

	public static final int ACTIVE = 1;
	public static final int DELETED = 2;
	
	private int id;
	private String label;
	private String value;
	private boolean visible;
	
	
	public ConfigEntry (int id, String label, String value, boolean visible){
		this.id = id;
		this.label = label;
		this.value = value;
		this.visible = visible;
	}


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


	public String getValue() {
		return value;
	}


	public void setValue(String value) {
		this.value = value;
	}


	public boolean isVisible() {
		return visible;
	}


	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
}
