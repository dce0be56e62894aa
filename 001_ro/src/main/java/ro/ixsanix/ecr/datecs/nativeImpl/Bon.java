package ro.ixsanix.ecr.datecs.nativeImpl;

import java.io.Serializable;

/**
 * Rezultatul unui bon tiparit de casa de marcat: numarul bonului (si al Z-ului) sub identificatorul
 * comenzii care l-a cerut.
 */
public class Bon implements Serializable {

	private static final long serialVersionUID = 1L;

	private String identifier;
	private String casaBon;
	/**
	 * Casa nu raporteaza numarul Z-ului odata cu bonul.
	 */
	private String casaZ = "-1";
	private MP55Impl.CASA_EXPLAIN_MESSAGES casaExplain = MP55Impl.CASA_EXPLAIN_MESSAGES.OK;

	public Bon(String identifier, String casaBon) {
		this.identifier = identifier;
		this.casaBon = casaBon;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getCasaBon() {
		return casaBon;
	}

	public String getCasaZ() {
		return casaZ;
	}

	public MP55Impl.CASA_EXPLAIN_MESSAGES getCasaExplain() {
		return casaExplain;
	}
}
