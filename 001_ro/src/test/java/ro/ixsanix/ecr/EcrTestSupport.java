package ro.ixsanix.ecr;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.Callable;

import fiscalprinter.stub.FiscalPrinterStub;

/**
 * The stand-in of the fiscal printer on a free port, and a licence code for its serial made here in
 * the tests only, the way the driver checks it.
 */
public class EcrTestSupport {

	public static String licenceFor(String serie) throws Exception {
		StringBuffer hex = new StringBuffer();
		for (byte b : MessageDigest.getInstance("SHA1").digest((serie + 87 + "LICENSE_SALT_PLACEHOLDER").getBytes())) {
			hex.append(Integer.toHexString(0xFF & b));
		}
		return hex.toString();
	}

	/** A stand-in on a free port and, in dir, the gen3 settings that reach it. */
	public static FiscalPrinterStub stubFor(File dir) throws Exception {
		FiscalPrinterStub stub = new FiscalPrinterStub(0);
		stub.start();
		new File(dir, "conf/ecr").mkdirs();
		Files.write(new File(dir, "conf/ecr/datecsgen3.properties").toPath(), ("port=tcp=127.0.0.1=" + stub.getPort() + "\n").getBytes());
		new File(dir, "_datecs_gen3_persistent_product_list").delete();
		new File(dir, "_datecs_gen3_persistent_feedback_list").delete();
		return stub;
	}

	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300 && !condition.call(); i++) {
			Thread.sleep(100);
		}
	}
}
