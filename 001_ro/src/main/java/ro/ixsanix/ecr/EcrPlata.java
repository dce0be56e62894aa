package ro.ixsanix.ecr;

/**
 * O plata asa cum o primeste casa de marcat; plata implicita achita restul bonului.
 */
public class EcrPlata {

	private boolean isDefault;
	private String ecrMapping;
	private float suma;
	private String tipPlata;

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public String getEcrMapping() {
		return ecrMapping;
	}

	public void setEcrMapping(String ecrMapping) {
		this.ecrMapping = ecrMapping;
	}

	public float getSuma() {
		return suma;
	}

	public void setSuma(float suma) {
		this.suma = suma;
	}

	public String getTipPlata() {
		return tipPlata;
	}

	public void setTipPlata(String tipPlata) {
		this.tipPlata = tipPlata;
	}
}
