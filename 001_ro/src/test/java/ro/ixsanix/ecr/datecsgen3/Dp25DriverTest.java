package ro.ixsanix.ecr.datecsgen3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ro.ixsanix.ecr.EcrTestSupport.waitFor;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import org.junit.Test;

import fiscalprinter.stub.FiscalPrinterStub;
import ro.ixsanix.ecr.EcrTestSupport;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales.RegistrationOfSale;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales.Total;

/**
 * Dp25TcpImpl against the stand-in: reports, cash, a text (after a NAK), then a receipt queued by a
 * stopped driver that the next one prints after a lost connection.
 */
public class Dp25DriverTest {

	/** The driver checks its licence, then the test sets it licensed. */
	static class Licensed extends Dp25TcpImpl {

		Licensed(String port, UserNotifiyInterface notify) {
			super(port, new Vector<String>(), notify);
		}

		@Override
		public synchronized void licenceDriver() {
			super.licenceDriver();
			licensed = true;
		}
	}

	@Test
	public void reportsCashTextRestartAndLostConnection() throws Exception {
		final FiscalPrinterStub stub = EcrTestSupport.stubFor(new File("").getAbsoluteFile());
		final Vector<String> user = new Vector<String>();
		UserNotifiyInterface notify = new UserNotifiyInterface() {
			public void bonFinished(int nrBon, int nrZ, int idOrder, String orderIdentifier, int idCasa, boolean lastBon) {
				user.add(orderIdentifier + " " + nrBon + " " + lastBon);
			}

			public void showTextToUserAndWait(String text) {
				user.add(text);
			}

			public boolean askTextToUserAndWait(String text) {
				return true;
			}
		};
		int stubPort = stub.getPort();
		String port = "tcp=127.0.0.1=" + stubPort;
		final Dp25TcpImpl driver = new Licensed(port, notify);
		waitFor(() -> stub.received.contains("5A "));
		stub.nakNext(1);
		driver.printNonFiscal(new Vector<String>(Arrays.asList("Salut")));
		driver.printRaportX();
		driver.internalDebetingCrediting(12.5);
		driver.internalDebetingCrediting(-2);
		driver.printRaportZ();
		waitFor(() -> driver.getUnprintedBons() == 0);
		assertEquals("[5A , 26 , 2A Salut, 5C 1, 27 , 45 2, 46 +12.50, 46 -2.00, 45 0]", stub.received.toString());

		driver.stopRunning();
		Thread.sleep(500);
		stub.stop();
		Vector<Command> content = new Vector<Command>();
		content.add(new RegistrationOfSale("Cafea", 'A', 5.5, 2));
		content.add(new Total(null, null, 'P', null));
		driver.addBon(content, "R1");
		final FiscalPrinterStub stub2 = new FiscalPrinterStub(stubPort);
		stub2.start();
		stub2.dropNext();
		Dp25TcpImpl driver2 = new Licensed(port, notify);
		try {
			waitFor(() -> user.contains("R1 1 true"));
			assertTrue(user.toString(), user.contains("Casa de marcat NECONECTATA sau INCORECT CONFIGURATA ! Remediati si apasati OK !"));
			assertEquals("[5A , 30 1,1,1, 31 Cafea\tA5.50*2.000, 35 \tP, 38 , 71 ]", stub2.received.toString());
			assertEquals("R1|-1|1|OK", driver2.getFeedback("R1"));
			assertEquals("R2|NOT_FOUND", driver2.getFeedback("R2"));
		} finally {
			driver2.stopRunning();
			stub2.stop();
		}
	}

	@Test
	public void aRefusedCloseAndNaksEndInTheUsersChoice() throws Exception {
		final FiscalPrinterStub stub = EcrTestSupport.stubFor(new File("").getAbsoluteFile());
		final Vector<String> asked = new Vector<String>();
		UserNotifiyInterface skip = new UserNotifiyInterface() {
			public void bonFinished(int nrBon, int nrZ, int idOrder, String orderIdentifier, int idCasa, boolean lastBon) {
			}

			public void showTextToUserAndWait(String text) {
			}

			public boolean askTextToUserAndWait(String text) {
				asked.add(text);
				return false;
			}
		};
		final Dp25TcpImpl driver = new Licensed("tcp=127.0.0.1=" + stub.getPort(), skip);
		try {
			waitFor(() -> stub.received.contains("5A "));
			// no payment: the close is refused while the receipt is open, the receipt is cancelled and begun again
			Vector<Command> content = new Vector<Command>();
			content.add(new RegistrationOfSale("Cafea", 'A', 5.5, 2));
			driver.addBon(content, "R1");
			waitFor(() -> asked.size() == 1 && driver.getUnprintedBons() == 0);
			assertEquals(1, asked.size());
			assertEquals(3, Collections.frequency(stub.received, "30 1,1,1"));
			// every frame gets a NAK
			stub.nakNext(1000);
			driver.printRaportX();
			waitFor(() -> asked.size() == 2 && driver.getUnprintedBons() == 0);
			assertEquals(2, asked.size());
			assertEquals(0, driver.getUnprintedBons());
			assertFalse(stub.received.contains("45 2"));
		} finally {
			stub.nakNext(0);
			driver.stopRunning();
			stub.stop();
		}
	}
}
