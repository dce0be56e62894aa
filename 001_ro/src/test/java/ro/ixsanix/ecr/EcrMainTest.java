package ro.ixsanix.ecr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ro.ixsanix.ecr.EcrTestSupport.waitFor;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import fiscalprinter.stub.FiscalPrinterStub;
import ro.ixsanix.utils.FileUtils;

/**
 * EcrMain in a child JVM (it ends with System.exit), in its own folder, against the stand-in; licensed
 * runs go through EcrTestSupport.main, which sets the driver licensed.
 */
public class EcrMainTest {

	private File dir = new File("ecrmain").getAbsoluteFile();
	private FiscalPrinterStub stub;
	private Process process;

	@Before
	public void setUp() throws Exception {
		FileUtils.removeFileRecurse(dir);
		dir.mkdirs();
		stub = EcrTestSupport.stubFor(dir);
	}

	@After
	public void tearDown() {
		if (process != null) {
			process.destroy();
		}
		stub.stop();
	}

	private Process ecrMain(boolean licensed, String... args) throws Exception {
		List<String> command = new ArrayList<String>();
		command.add(System.getProperty("java.home") + "/bin/java");
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		command.add((licensed ? EcrTestSupport.class : EcrMain.class).getName());
		command.add("-ecrType");
		command.add("datecsgen3");
		for (String arg : args) {
			command.add(arg);
		}
		process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "out" + args[0] + ".txt")).start();
		return process;
	}

	private File write(String name, String text) throws Exception {
		File file = new File(dir, name);
		Files.write(file.toPath(), text.getBytes());
		return file;
	}

	private String errorsFile(File folder, String identifier) throws Exception {
		for (File f : folder.listFiles()) {
			if (f.getName().startsWith("errors_" + identifier + "_")) {
				return new String(Files.readAllBytes(f.toPath()));
			}
		}
		return null;
	}

	@Test
	public void xmlFileLicensedThenNativeFileWithAWrongCode() throws Exception {
		write("bon.xml", "<bon><produs denumire=\"Paine\" cantitate=\"2\" pret=\"2.50\" tva=\"B\"/>"
		    + "<produs denumire=\"Lapte\" cantitate=\"1\" pret=\"6.00\" pretDupaDiscount=\"5.50\" tva=\"B\"/>"
		    + "<comentariu text=\"Multumim\"/><plata tip=\"Numerar\" ecr=\"P\" suma=\"6.00\"/><plata tip=\"Card\" ecr=\"N\" suma=\"5.00\"/></bon>");
		// the last payment of the file pays the rest; it ends as soon as the last receipt is done, long before -secondsWait
		assertTrue(ecrMain(true, "-file", "bon.xml", "-secondsWait", "120").waitFor(60, TimeUnit.SECONDS));
		assertEquals("[5A , 30 1,1,1, 31 Paine\tB2.50*2.000, 31 Lapte\tB5.50*1.000, 36 Multumim, 35 \tP6.00, 35 \tN, 38 , 71 ]", stub.received.toString());
		assertEquals("OK;Z=-1|NR=1|UNIQUE_ID=bon", errorsFile(dir, "bon"));

		// a wrong licence code: the licence text instead of the receipt, then the end after -secondsWait
		stub.received.clear();
		write("bon.inp", "49,Cafea\tA5.50*2\n53,\tP\n");
		assertTrue(ecrMain(false, "-nativefile", "bon.inp", "-licenseCode", "0123abcd", "-secondsWait", "6").waitFor(60, TimeUnit.SECONDS));
		assertTrue(stub.received.toString(), stub.received.contains("2A 123456"));
		assertFalse(stub.received.toString().contains("30 1,1,1"));
		assertEquals(null, errorsFile(dir, "1"));
	}

	@Test
	public void nativeDirDaemon() throws Exception {
		final File in = new File(dir, "in");
		in.mkdirs();
		write("in/a.inp", "49,Cafea\tA5.50*2\r\n53,\tP\r\n");
		// a file that cannot be renamed _done is not printed (else it would be at every pass)
		new File(in, "c.inp_done/x").mkdirs();
		write("in/c.inp", "49,Suc\tA3.00\n53,\tP\n");
		ecrMain(true, "-nativedir", "in", "-secondsWait", "2");
		waitFor(() -> errorsFile(in, "a") != null);
		// the folder is still watched after -secondsWait
		Thread.sleep(2500);
		Files.move(write("b.inp", "49,Ceai\tA4.00\n\n53,\tN\n").toPath(), new File(in, "b.inp").toPath());
		waitFor(() -> errorsFile(in, "b") != null);
		assertTrue(errorsFile(in, "a").matches("OK;Z=-1\\|NR=[12]\\|UNIQUE_ID=a"));
		assertTrue(new File(in, "a.inp_done").exists() && new File(in, "b.inp_done").exists());
		assertTrue(stub.received.toString(), stub.received.contains("31 Ceai\tA4.00") && stub.received.contains("35 \tN"));
		assertFalse(stub.received.toString(), stub.received.toString().contains("Suc"));
		assertTrue(process.isAlive());
	}

	@Test
	public void webServerReceiptAndFeedback() throws Exception {
		ServerSocket free = new ServerSocket(0);
		final int port = free.getLocalPort();
		free.close();
		ecrMain(true, "-webserverport", "" + port);
		final String[] answer = new String[1];
		waitFor(() -> (answer[0] = http(port, "bon?id=w1", "49,Cafea\tA5.50*2\n53,\tP\n")) != null);
		assertEquals("w1|OK", answer[0]);
		waitFor(() -> !http(port, "feedback?id=w1", null).endsWith("NOT_FOUND"));
		assertEquals("w1|-1|1|OK", http(port, "feedback?id=w1", null));
		assertTrue(stub.received.toString(), stub.received.contains("31 Cafea\tA5.50*2"));
		assertEquals("w2|NOT_FOUND", http(port, "feedback?id=w2", null));
	}

	private static String http(int port, String path, String body) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/" + path).openConnection();
			if (body != null) {
				c.setDoOutput(true);
				try (OutputStream out = c.getOutputStream()) {
					out.write(body.getBytes());
				}
			}
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes());
			}
		} catch (Exception e) {
			return null;
		}
	}
}
