package ro.ixsanix.ecr.datecsgen3;

/**
 * Ce are driverul de spus utilizatorului: bonurile terminate, mesajele si intrebarile la care
 * asteapta raspuns.
 */
public interface UserNotifiyInterface {

	public void bonFinished(int nrBon, int nrZ, int idOrder, String orderIdentifier, int idCasa, boolean lastBon);

	public void showTextToUserAndWait(String text);

	public boolean askTextToUserAndWait(String text);
}
