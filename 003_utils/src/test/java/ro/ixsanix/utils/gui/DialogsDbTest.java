package ro.ixsanix.utils.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static ro.ixsanix.utils.gui.GuiDriver.onNextDialog;
import static ro.ixsanix.utils.gui.GuiDriver.typeKeys;

import javax.swing.JDialog;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.utils.db.DbFixture;
import ro.ixsanix.utils.gui.dialogs.CardInputDialog;
import ro.ixsanix.utils.gui.dialogs.LoginDialog;

/** The dialogs that read a card or code end as their settings say. */
public class DialogsDbTest {

	@BeforeClass
	public static void database() throws Exception {
		DbFixture.start();
	}

	@Test(timeout = 60000)
	public void cardAndCodeEndOnDelimiterOrLength() {
		// cardStopDelimiters is "?": the code ends on it and keeps it
		CardInputDialog card = new CardInputDialog(null, true, 20);
		onNextDialog(d -> typeKeys(((JDialog) d).getContentPane(), "1234?"));
		card.setVisible(true);
		assertEquals("1234?", card.getCodAutentificare());
		card = new CardInputDialog(null, true, 6);
		onNextDialog(d -> typeKeys(((JDialog) d).getContentPane(), "123456"));
		card.setVisible(true);
		assertEquals("123456", card.getCodAutentificare());
		// codAutentificareLength (10) characters typed outside the fields close the login
		onNextDialog(d -> typeKeys(((JDialog) d).getContentPane(), "1234567890"));
		LoginDialog login = new LoginDialog(null, true);
		assertEquals("1234567890", login.getCodAutentificare());
		assertFalse(login.isCancel());
	}
}
