/*
 * Message carrying the table id and the user id for an "Incasat" event.
 */
package ro.ixsanix.vp_pda.v4.messages;

public class IncasatMessage extends AbstractMessage {
	private static final long serialVersionUID = 7094485749875407791L;
	private int idTable;
	private int idUser;
	public IncasatMessage(int idTable, int idUser) {
		super();
		this.idTable = idTable;
		this.idUser = idUser;
	}
	public int getIdTable() {
		return idTable;
	}
	public int getIdUser() {
		return idUser;
	}
	@Override
	public String toString() {
		return "Incasat idUser = "+idUser+ " idTable = "+idTable;
	}
	
	
	
}
