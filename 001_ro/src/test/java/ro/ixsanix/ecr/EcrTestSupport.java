package ro.ixsanix.ecr;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import fiscalprinter.stub.FiscalPrinterStub;
import ro.ixsanix.ecr.datecsgen3.DatecsGen3CashRegister;
import ro.prinezo.drivers.datecs.gen3.noarch.ProtocolThread;

/**
 * The stand-in of the fiscal printer on a free port, and the driver set licensed here in the tests
 * only (no licence code is made).
 */
public class EcrTestSupport {

	/** EcrMain with its driver set licensed: the child JVM of EcrMainTest runs this. */
	public static void main(String[] args) throws Exception {
		setLicensed(args);
		EcrMain.main(args);
	}

	/**
	 * Builds the program's cash register (EcrMain keeps it), waits until its driver has checked the
	 * licence against the serial of the device, then sets the driver licensed.
	 */
	public static void setLicensed(String[] args) throws Exception {
		final AbstractCashRegister ecr = EcrLogic.getInstance(args, true, null).getEcr();
		final Field checked = DatecsGen3CashRegister.class.getDeclaredField("licenceChecked");
		Field driver = DatecsGen3CashRegister.class.getDeclaredField("driver");
		Field licensed = ProtocolThread.class.getDeclaredField("licensed");
		checked.setAccessible(true);
		driver.setAccessible(true);
		licensed.setAccessible(true);
		waitFor(() -> {
			synchronized (ecr) {
				return checked.getBoolean(ecr);
			}
		});
		Object thread = driver.get(ecr);
		synchronized (thread) {
			licensed.setBoolean(thread, true);
		}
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
