/*
 * Message wrapping a single BonMarcaj, exposed through getBonMarcaj.
 */
package ro.ixsanix.vp_pda.v4.messages;

import ro.ixsanix.vp_pda.v4.BonMarcaj;

public class MarcajMessage extends AbstractMessage {
	private static final long serialVersionUID = 5086566284160696022L;
	private BonMarcaj bonMarcaj;
	public MarcajMessage(BonMarcaj bonMarcaj) {
		super();
		this.bonMarcaj = bonMarcaj;
	}

	public BonMarcaj getBonMarcaj() {
		return bonMarcaj;
	}

	@Override
	public String toString() {
		return "SeqNo: "+ getSeqNo() +" Marcaj : \n"+bonMarcaj.toString();
	}
}
