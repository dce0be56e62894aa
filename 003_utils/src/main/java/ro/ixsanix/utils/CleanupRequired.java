package ro.ixsanix.utils;

/**
 * Panourile care trebuie sa elibereze resurse (fire, timere) cand sunt inchise.
 */
public interface CleanupRequired {

	public void cleanup();
}
