/*
 * Runs a first program start against an empty database directory and a licence file with a wrong
 * checksum. It checks that the database is created, that the server module starts its backup
 * thread, and that the start ends at the exit for a missing licence, with the expected dialogs and
 * output.
 */
package ro.ixsanix.restaurant;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Test;

import ro.ixsanix.utils.Constants;
import ro.ixsanix.utils.FileUtils;
import ro.ixsanix.utils.db.DatabaseManager;
import ro.ixsanix.utils.gui.DialogScript;
import ro.ixsanix.utils.gui.GuiDriver;
import ro.ixsanix.xmllauncher.XmlLauncher;

public class VpMainTest {

	@Test
	public void firstStartCreatesTheDatabaseRunsModulesAndEndsInTheLicenceRequest() throws Exception {
		// Removing db makes the initialize mode create a fresh database and run the schema.
		FileUtils.removeFileRecurse(new File("db"));
		File dir = Files.createTempDirectory("launch").toFile();
		Files.write(new File(dir, "license.xml").toPath(),
				"<license checksum=\"0\" sequence=\"1\"><app name=\"deverFoodGold\" days=\"30\"/></license>".getBytes());
		XmlLauncher.launchingDir = dir.getPath();
		// Binding port 0 yields a free port, which is then released for the database server.
		ServerSocket socket = new ServerSocket(0);
		String port = socket.getLocalPort() + "";
		socket.close();
		// Any file chooser is cancelled; every other dialog gets OK.
		DialogScript script = new DialogScript((d, text) -> {
			if (!DialogScript.choose(d, null)) GuiDriver.click(d, "OK");
		});
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures standard output, where the checksum error is printed.
		System.setOut(new PrintStream(printed, true));
		// From here System.exit throws ExitRefused, which the catch takes as the expected end; the
		// finally restores exit and output even when the start fails in another way.
		DialogScript.forbidExit();
		try {
			VpMain.startProgram(new String[] { "-modules", "ro.ixsanix.utils.server.Module", "-dbType",
					Constants.CS_INITIALIZE + "", "-dbHost", "localhost", "-dbPort", port });
			fail("the start must end without a licence");
		} catch (DialogScript.ExitRefused e) {
		} finally {
			DialogScript.allowExit();
			System.setOut(out);
		}
		assertTrue(new File("db/service.properties").exists());
		boolean backup = false;
		for (Thread t : Thread.getAllStackTraces().keySet()) backup |= t.getName().equals("Backup");
		assertTrue("the server module starts the backup", backup);
		assertTrue(printed.toString().contains("Checksum incorect"));
		// Three dialogs: the missing-licence one first and the wrong-file one last.
		assertEquals(3, script.seen.size());
		assertTrue(script.seen.get(0).contains("Licenta inexistenta"));
		assertTrue(script.seen.get(2).contains("Fisier incorect"));
		assertFalse(DatabaseManager.getInstance().hasLicenseFiles());
		assertFalse(DatabaseManager.getInstance().hasLicensingConfigs());
	}
}
