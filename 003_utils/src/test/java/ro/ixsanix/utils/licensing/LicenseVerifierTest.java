package ro.ixsanix.utils.licensing;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class LicenseVerifierTest {

	@Test
	public void checksumMismatchIsRejectedAndTheDiskIdIsReadOrNull() throws Exception {
		File f = File.createTempFile("licenta", ".xml");
		Files.write(f.toPath(), ("<license checksum=\"0123abcd\" sequence=\"4\"><systemProperty name=\"hdd1SerNumber\" value=\"ANY\"/>"
				+ "<app name=\"deverFoodGold\" days=\"365\"/></license>").getBytes());
		StringBuffer sequence = new StringBuffer();
		assertFalse(LicenseVerifier.verifyChecksum(f.getPath(), sequence));
		assertEquals("4", sequence.toString());

		String id = LicenseVerifier.getHddID();
		assertTrue("a disk id or null: " + id, id == null || id.trim().length() > 0);
	}
}
