/*
 * Loads a licence file whose checksum doesn't match through the configuration panel's button. It
 * checks that the user sees the replacement prompt, the checksum error and the invalid-licence
 * message, in that order, and that no licence file gets stored in the database.
 */
package ro.ixsanix.utils.licensing;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.utils.config.gui.ConfigPanel;
import ro.ixsanix.utils.db.DatabaseManager;
import ro.ixsanix.utils.db.DbFixture;
import ro.ixsanix.utils.gui.DialogScript;
import ro.ixsanix.utils.gui.GuiDriver;

public class LicenseLoadTest {

	@BeforeClass
	public static void setUp() throws Exception {
		DbFixture.start();
	}

	/** Confirms, acknowledges and picks the file in the chooser; every other dialog gets OK. */
	private static DialogScript user(final File licence) {
		// Clicks Yes on the question about loading another licence and picks the given file in a
		// chooser; any other dialog gets OK.
		return new DialogScript((d, text) -> {
			if (text.contains("Incarcam alta licenta")) GuiDriver.click(d, "Yes");
			else if (!DialogScript.choose(d, licence)) GuiDriver.click(d, "OK");
		});
	}

	private static File licence(String text) throws Exception {
		// The temporary file holds exactly the given XML text.
		File f = File.createTempFile("licenta", ".xml");
		Files.write(f.toPath(), text.getBytes());
		return f;
	}

	@Test
	public void configPanelButtonRefusesAWrongChecksum() throws Exception {
		File f = licence("<license checksum=\"abc\" sequence=\"7\"><app name=\"deverFoodGold\" days=\"30\"/></license>");
		DialogScript script = user(f);
		GuiDriver.click(new ConfigPanel(), "Incarca licenta");
		// Five dialogs in all; only the ones at indexes 1, 3 and 4 have their text checked.
		assertEquals(5, script.seen.size());
		assertTrue(script.seen.get(1).contains("Inlocuire licenta"));
		assertTrue(script.seen.get(3).contains("Checksum incorect"));
		assertTrue(script.seen.get(4).contains("Licenta invalida"));
		assertFalse(DatabaseManager.getInstance().hasLicenseFiles());
	}
}
