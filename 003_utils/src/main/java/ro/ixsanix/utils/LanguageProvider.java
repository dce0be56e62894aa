package ro.ixsanix.utils;

public interface LanguageProvider {

	/**
	 * Id-ul limbii utilizatorului curent (coloana lang din messages).
	 */
	public int getCurrentUserLanguage();
}
