package ro.ixsanix.ecr;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static ro.ixsanix.ecr.EcrTestSupport.waitFor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

import fiscalprinter.stub.FiscalPrinterStub;
import ro.ixsanix.utils.gui.DialogScript;
import ro.ixsanix.utils.gui.GuiDriver;
import ro.ixsanix.utils.multilang.LangRoAll;

/**
 * The scale modes in this JVM (their dialogs are answered here): the check dialog, then the
 * receipt, paid in full with the payment of conf/ecr/scala_ecr.properties (no default is given).
 */
public class EcrScaleTest {

	@Test
	public void scaleFileThenScaleDir() throws Exception {
		File cwd = new File("").getAbsoluteFile();
		final FiscalPrinterStub stub = EcrTestSupport.stubFor(cwd);
		Files.copy(new File(System.getProperty("basedir"), "conf/ecr/scala_ecr.properties").toPath(), new File(cwd, "conf/ecr/scala_ecr.properties").toPath(),
		    StandardCopyOption.REPLACE_EXISTING);
		File file = new File(cwd, "c1.xml");
		Files.write(file.toPath(), "<bon><produs denumire=\"Mere\" cantitate=\"1.250\" pret=\"4.50\"/></bon>".getBytes());
		DialogScript dialogs = new DialogScript((d, text) -> GuiDriver.click(d, text.startsWith(LangRoAll.confirmare) ? "Yes" : "OK"));
		DialogScript.forbidExit();
		try {
			EcrTestSupport.setLicensed(new String[0]);
			EcrMain.main(new String[] {"-scalaFile", file.getPath(), "-secondsWait", "60"});
			fail();
		} catch (DialogScript.ExitRefused e) {
			// the end of the last receipt
		}
		assertTrue(dialogs.seen.toString(), dialogs.seen.toString().contains("Mere CANT: 1.25 PRET UNITAR : 4.5"));
		assertTrue(stub.received.toString(), stub.received.toString().endsWith("31 Mere\tA4.50*1.250, 35 \tP, 38 , 71 ]"));
		assertTrue(new File(cwd, "c1.xml_done").exists());

		File dir = new File(cwd, "cantar");
		dir.mkdirs();
		Files.write(new File(dir, "c2.xml").toPath(), "<bon><produs denumire=\"Pere\" cantitate=\"2\" pret=\"3\" tva=\"B\"/></bon>".getBytes());
		Thread daemon = new Thread(() -> EcrMain.main(new String[] {"-scalaDir", dir.getPath(), "-secondsWait", "3"}));
		daemon.setDaemon(true);
		daemon.start();
		String pere = "31 Pere\tB3.00*2.000, 35 \tP, 38 , 71 ]";
		waitFor(() -> stub.received.toString().endsWith(pere) && new File(dir, "c2.xml_done").exists());
		assertTrue(stub.received.toString(), stub.received.toString().endsWith(pere));
		assertTrue(new File(dir, "c2.xml_done").exists());
		// the folder is still watched after its first pass and after -secondsWait: the program does not end
		Thread.sleep(3500);
		assertTrue(daemon.isAlive());
		File c3 = new File(cwd, "c3.xml");
		Files.write(c3.toPath(), "<bon><produs denumire=\"Gutui\" cantitate=\"1\" pret=\"2\" tva=\"B\"/></bon>".getBytes());
		Files.move(c3.toPath(), new File(dir, "c3.xml").toPath());
		String gutui = "31 Gutui\tB2.00*1.000, 35 \tP, 38 , 71 ]";
		waitFor(() -> stub.received.toString().endsWith(gutui) && new File(dir, "c3.xml_done").exists());
		assertTrue(stub.received.toString(), stub.received.toString().endsWith(gutui));
		assertTrue(new File(dir, "c3.xml_done").exists());
		DialogScript.allowExit();
	}
}
