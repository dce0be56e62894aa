package ro.ixsanix.vp_pda.v4.messages;

import java.io.Serializable;

/**
 * A message between the PDA and the server. Each message takes the next sequence number when it is
 * made.
 */
public abstract class AbstractMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	private static int lastSeqNo = 0;
	private int seqNo;

	public AbstractMessage() {
		synchronized (AbstractMessage.class) {
			seqNo = ++lastSeqNo;
		}
	}

	public int getSeqNo() {
		return seqNo;
	}
}
