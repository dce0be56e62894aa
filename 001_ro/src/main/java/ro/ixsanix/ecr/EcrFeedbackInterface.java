package ro.ixsanix.ecr;

import ro.ixsanix.ecr.datecs.nativeImpl.MP55Impl;

/**
 * Primeste rezultatul fiecarui bon terminat de casa de marcat.
 */
public interface EcrFeedbackInterface {

	/**
	 * @param lastBon true cand nu mai e niciun bon in coada casei
	 */
	public void bonFinished(int idOrder, int nrBon, int nrZ, int idCasa, MP55Impl.CASA_EXPLAIN_MESSAGES explain_messages, String orderIdentifier, boolean lastBon);
}
