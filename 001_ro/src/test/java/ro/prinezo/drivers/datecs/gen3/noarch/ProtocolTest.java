/*
 * Checks the fiscal printer protocol: the framing and check sum of a command, the check sum and
 * type of a reply, and the decoding of reply data into typed responses. It also checks the status
 * bits that become info, error and warning texts, and a whole receipt run by ProtocolThread
 * against a printer stub on a local socket. That test replaces the socket setup and the licence
 * step with test code. A dynamic proxy records the log lines and the printed-document feedback,
 * feeding a blocking queue that the test waits on.
 */
package ro.prinezo.drivers.datecs.gen3.noarch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import fiscalprinter.stub.FiscalPrinterStub;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.informationToHost.DiagnosticInformation;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales.RegistrationOfSale;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales.Total;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.DiagnosticResponse;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.LastDocumentPrinted;

public class ProtocolTest {

	@Test
	public void framesAndCheckSums() {
		// 0x01, 0x20 + 4, 0x20 + 1, 0x5A, 0x05, sum 0x24+0x21+0x5A+0x05 = 0x00A4 as nibbles + 0x30, 0x03
		assertArrayEquals(new byte[] {0x01, 0x24, 0x21, 0x5A, 0x05, 0x30, 0x30, 0x3A, 0x34, 0x03}, new DiagnosticInformation().getBytes(1));
		// reply 0x71 "42" under sequence 5: 0x2D + 0x25 + 0x71 + '4' + '2' + 0x04 + 6 * 0x80 + 0x05 = 0x0432
		Response response = new Response(new byte[] {0x71, '4', '2'}, new byte[] {(byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80});
		assertArrayEquals(new byte[] {0x30, 0x34, 0x33, 0x32}, response.getCrc(5));
		assertEquals(3, response.getTipRaspuns());
		// Reply data 0x71 followed by "42" builds a LastDocumentPrinted whose number is 42.
		assertEquals(42, ((LastDocumentPrinted) Response.buildResponse(response.getData())).getLastDocNumber());
		// The fiscal module number is the fifth comma-separated field; a reply with no commas
		// yields null.
		assertEquals("DB4100123456", ((DiagnosticResponse) Response.buildResponse("Z1.00RO 01JAN24 1200,FFFF,00000000,DT123456,DB4100123456".getBytes())).getNumberFiscalModule());
		assertNull(((DiagnosticResponse) Response.buildResponse("Z1.00RO".getBytes())).getNumberFiscalModule());
		// A reply code that is not recognised yields no response object.
		assertNull(Response.buildResponse(new byte[] {0x2A}));
	}

	@Test
	public void statusTextsNakAndTimeout() {
		// not permitted (+ general error), fiscal receipt open, no paper
		Response response = new Response(new byte[] {0x31}, new byte[] {(byte) 0xA0, (byte) 0x82, (byte) 0x89, (byte) 0x80, (byte) 0x80, (byte) 0x80});
		// A reply with error status bits set still counts as correct; its errors are read
		// separately.
		assertTrue(response.isCorectResponse());
		assertEquals("[(INFO) A fiscal receipt is open.]", response.getInfos().toString());
		assertEquals("[General error., Command cannot be performed in current fiscal mode, No paper.]", response.getErrors().toString());
		assertTrue(response.getWarnings().isEmpty());
		// Empty responses marked as NAK or timeout are not correct and carry no status texts; a
		// timeout's reply type is 0.
		Response nak = new Response();
		nak.setNakResponse(true);
		Response timeout = new Response();
		timeout.setTimeout(true);
		assertFalse(nak.isCorectResponse() || timeout.isCorectResponse());
		assertTrue(nak.getErrors().isEmpty() && nak.getInfos().isEmpty());
		assertEquals(0, timeout.getTipRaspuns());
	}

	/**
	 * Against the device stand-in: a receipt left open is cancelled, a NAK makes the command go
	 * again, the receipt's key comes back with its document number, and every reply passes the
	 * check sum and sequence checks.
	 */
	@Test
	public void receiptThroughProtocolThread() throws Exception {
		final FiscalPrinterStub stub = new FiscalPrinterStub(0);
		// The stub begins with a receipt open and last document 6, so the thread must cancel that
		// receipt first, and the new receipt becomes 7.
		stub.receiptOpen = true;
		stub.lastDocNumber = 6;
		stub.start();
		// Deletes any file left at the queue's path by an earlier run.
		new File("_protocol_test_queue").delete();
		final Vector<String> log = new Vector<String>();
		final BlockingQueue<String> feedback = new ArrayBlockingQueue<String>(5);
		ProtocolThread thread = new ProtocolThread() {
			// Connects straight to the stub on loopback and hands its streams to the thread;
			// returns false if connecting fails.
			public boolean restartSocket() {
				try {
					Socket socket = new Socket("127.0.0.1", stub.getPort());
					inputStream = socket.getInputStream();
					outputStream = socket.getOutputStream();
					return true;
				} catch (Exception e) {
					return false;
				}
			}

			// Reports the serial read from the device instead of licensing; the test expects this
			// line first.
			public void licenceDriver() {
				feedback.add("serie " + serie);
			}
		};
		thread.bonsQueue = new QueBoonAbstract("_protocol_test_queue");
		// The proxy implements every LogerInterface method: addLog calls go to log, the
		// printed-document callback goes to the queue as key, number and flag, and every other
		// call does nothing.
		thread.logerInterface = (LogerInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {LogerInterface.class}, (proxy, method, args) -> {
			if (method.getName().startsWith("addLog")) {
				log.add((String) args[0]);
			} else if (method.getName().equals("translateLastDocumentPrint")) {
				feedback.add(args[1] + " " + ((LastDocumentPrinted) args[0]).getLastDocNumber() + " " + args[2]);
			}
			// Methods returning boolean need a non-null Boolean, or unboxing the proxy's result
			// would throw.
			return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
		});
		thread.start();
		try {
			// poll waits up to 20 seconds and returns null on timeout, so a stuck thread fails the
			// assert instead of hanging the test.
			assertEquals("serie 123456", feedback.poll(20, TimeUnit.SECONDS));
			assertFalse(stub.receiptOpen);
			// The stub answers the next command with a NAK, so the thread must send it again and
			// log "NACK !!".
			stub.nakNext(1);
			Vector<Command> content = new Vector<Command>();
			content.add(new RegistrationOfSale("Cafea", 'A', 5.5, 2));
			content.add(new Total(null, null, 'P', null));
			// Queued under key K1; the expected feedback is K1, document 7 and true.
			thread.addBon(content, "K1");
			assertEquals("K1 7 true", feedback.poll(20, TimeUnit.SECONDS));
			// Leaves out the first command the stub received; the rest must match in the order
			// they were sent.
			assertEquals("[3C , 38 , 35 \tP, 38 , 5A , 30 1,1,1, 31 Cafea\tA5.50*2.000, 35 \tP, 38 , 71 ]",
			    stub.received.subList(1, stub.received.size()).toString());
			assertTrue(log.contains("NACK !!"));
			for (String line : log) {
				assertFalse(line, line.contains("CRC ERROR") || line.contains("OUT OF SEQUENCE"));
			}
		} finally {
			// Stopped in finally, so a failed assert leaves no running thread or open stub behind.
			thread.stopRunning();
			stub.stop();
		}
	}
}
