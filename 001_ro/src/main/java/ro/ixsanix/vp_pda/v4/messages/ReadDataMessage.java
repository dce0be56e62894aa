/*
 * Message with no fields; its type alone is the signal.
 */
package ro.ixsanix.vp_pda.v4.messages;

public class ReadDataMessage extends AbstractMessage {
	private static final long serialVersionUID = 1789208449054355648L;

	@Override
	public String toString() {
		return "ReadDataMessage";
	}

}
