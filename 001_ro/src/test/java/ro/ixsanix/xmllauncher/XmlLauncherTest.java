/*
 * Runs the XML launcher on a copy of the example folder in which the application class is replaced
 * by App, whose startProgram only keeps its arguments. One test checks the order of the arguments
 * built from the files. The other checks that two section files, or none, end the run before the
 * application starts.
 */
package ro.ixsanix.xmllauncher;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import ro.ixsanix.ecr.EcrFactory;
import ro.ixsanix.utils.gui.DialogScript;

public class XmlLauncherTest {

	public static class App {
		/**
		 * Static so the test can read what the launcher passed; it is reset to null before each
		 * run that must be refused.
		 */
		static String[] args;

		public static void startProgram(String[] args) {
			App.args = args;
		}
	}

	/** The README's example folder, naming App as the application. */
	private static File example() throws Exception {
		File dir = Files.createTempDirectory("example").toFile();
		// The basedir system property gives the project folder that holds the example.
		for (File f : new File(System.getProperty("basedir"), "example").listFiles()) {
			String text = new String(Files.readAllBytes(f.toPath())).replace("ro.ixsanix.restaurant.VpMain", App.class.getName());
			Files.write(new File(dir, f.getName()).toPath(), text.getBytes());
		}
		return dir;
	}

	private static void refused(File dir) {
		App.args = null;
		DialogScript.forbidExit();
		try {
			XmlLauncher.main(new String[] { dir.getPath() });
			fail("must end the run");
		} catch (DialogScript.ExitRefused e) {
		} finally {
			DialogScript.allowExit();
		}
		// null means startProgram was never reached.
		assertNull(App.args);
	}

	@Test
	public void buildsTheArgumentsOfTheExampleFolderInOrder() throws Exception {
		XmlLauncher.main(new String[] { example().getPath() });
		List<String> args = Arrays.asList(App.args);
		assertEquals(Arrays.asList("-modules", "ro.ixsanix.utils.server.Module"), args.subList(0, 2));
		// The three database options may come in any order within positions 2 to 7; only the value
		// of -dbType is checked to follow its flag.
		assertTrue(args.subList(2, 8).containsAll(Arrays.asList("-dbType", "4", "-dbHost", "localhost", "-dbPort", "1527")));
		assertEquals(args.get(args.indexOf("-dbType") + 1), "4");
		assertEquals(Arrays.asList("-section", "1", "-ecrType", "datecsgen3"), args.subList(8, 12));
		assertEquals(12, args.size());
		// The launcher also leaves the printer's properties in EcrFactory, keyed by printer type.
		assertEquals("tcp=127.0.0.1=9100", EcrFactory.launcherProperties.get("datecsgen3").getProperty("port"));
	}

	@Test
	public void refusesTwoOrNoSectionFiles() throws Exception {
		File dir = example();
		// First a second section file is added, then both are removed.
		Files.copy(new File(dir, "section.xml").toPath(), new File(dir, "section2.xml").toPath());
		refused(dir);
		new File(dir, "section.xml").delete();
		new File(dir, "section2.xml").delete();
		refused(dir);
	}
}
