/*
 * Message with no fields; its type alone is the signal.
 */
package ro.ixsanix.vp_pda.v4.messages;

public class RefreshTableMessage extends AbstractMessage {
	private static final long serialVersionUID = 9040721711099058886L;

	@Override
	public String toString() {
		return "RefreshTableMessage";
	}

}
