package ro.ixsanix.utils.plati;

/**
 * O plata a unui bon: suma, tipul de plata si modul de plata al casei de marcat pentru el.
 */
public class Plata {

	private int idTipPlata;
	private String tipPlata;
	private String ecrMapping;
	private float suma;

	public int getIdTipPlata() {
		return idTipPlata;
	}

	public void setIdTipPlata(int idTipPlata) {
		this.idTipPlata = idTipPlata;
	}

	public String getTipPlata() {
		return tipPlata;
	}

	public void setTipPlata(String tipPlata) {
		this.tipPlata = tipPlata;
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
}
