package ro.ixsanix.ecr;

/**
 * Ce citesc utilitarele (EcrUtils) de la o casa de marcat.
 */
public interface CashRegisterInterface {

	/**
	 * Modul de plata al casei impus de setarile ei pentru acest tip de plata, sau null cand plata
	 * foloseste maparea proprie.
	 */
	public String getForcedEcrMapping(String tipPlata);
}
