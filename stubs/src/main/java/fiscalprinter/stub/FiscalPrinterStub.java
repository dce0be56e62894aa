/*
 * A stand-in for a Datecs gen3 fiscal printer (the device itself), for tries and tests on this
 * machine: it listens on a TCP port of 127.0.0.1, answers each frame of the driver the way the
 * device does (status bytes, diagnostic with a fiscal module number, last document number,
 * open/closed receipt state) and prints every command it receives. It prints no paper and keeps
 * no fiscal memory.
 */
package fiscalprinter.stub;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FiscalPrinterStub {

	private static final Charset CHARSET = Charset.forName("windows-1250");

	private int port;
	private ServerSocket serverSocket;
	private volatile Socket client;

	/** The diagnostic answers with it; the driver takes its last six characters as the serial. */
	public volatile String fiscalModule = "DB4100123456";
	public volatile boolean receiptOpen;
	public volatile boolean nonFiscalOpen;
	public volatile int lastDocNumber;
	/** Each command received, as its code in hex, a space and its parameters. */
	public final List<String> received = Collections.synchronizedList(new ArrayList<String>());

	private volatile int nakCount;
	private volatile boolean dropNext;
	private double receiptTotal;
	private double receiptPaid;
	private double cash;
	private int zNumber;
	/** Error bits of the status bytes 0 and 1 for the current answer. */
	private int error0;
	private int error1;

	public FiscalPrinterStub(int port) {
		this.port = port;
	}

	/** Port 0 takes a free one; getPort tells which. */
	public void start() throws IOException {
		serverSocket = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
		Thread thread = new Thread("FiscalPrinterStub " + getPort()) {
			public void run() {
				while (!serverSocket.isClosed()) {
					try {
						client = serverSocket.accept();
						System.out.println("[stub] connected " + client.getRemoteSocketAddress());
						serve(client);
					} catch (Exception e) {
						System.out.println("[stub] " + e);
					}
					closeClient(false);
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void stop() {
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
		closeClient(false);
	}

	/** The next count frames get a NAK instead of an answer. */
	public void nakNext(int count) {
		nakCount = count;
	}

	/** The next frame gets no answer: the connection is reset, as when the cable is pulled. */
	public void dropNext() {
		dropNext = true;
	}

	private void closeClient(boolean reset) {
		Socket s = client;
		if (s != null) {
			try {
				if (reset) {
					s.setSoLinger(true, 0);
				}
				s.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Frame: 0x01, length (0x20 + bytes from itself to 0x05), sequence, command, parameters, 0x05,
	 * four check sum bytes (sum of the bytes after 0x01 up to 0x05, four nibbles + 0x30), 0x03.
	 */
	private void serve(Socket socket) throws IOException {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		OutputStream out = socket.getOutputStream();
		int b;
		while ((b = in.read()) != -1) {
			if (b != 0x01) {
				continue;
			}
			int length = in.read();
			byte[] rest = new byte[length - 0x20 + 4];
			in.readFully(rest);
			int bodyEnd = length - 0x20 - 1;
			int sum = length;
			for (int i = 0; i < bodyEnd; i++) {
				sum += rest[i] & 0xFF;
			}
			int seq = rest[0] & 0xFF;
			int cmd = rest[1] & 0xFF;
			String parameters = new String(rest, 2, bodyEnd - 3, CHARSET);
			String line = String.format("%02X %s", cmd, parameters);
			System.out.println("[stub] << " + line.replace("\t", "<TAB>").replace("\n", "<LF>"));
			if (!Arrays.equals(crc(sum), Arrays.copyOfRange(rest, bodyEnd, bodyEnd + 4)) || nakCount > 0) {
				nakCount = Math.max(0, nakCount - 1);
				System.out.println("[stub] >> NAK");
				out.write(0x15);
				out.flush();
				continue;
			}
			if (dropNext) {
				dropNext = false;
				System.out.println("[stub] dropping the connection");
				closeClient(true);
				return;
			}
			received.add(line);
			String data;
			try {
				data = answer(cmd, parameters);
			} catch (RuntimeException e) {
				error0 = 0x21; // general error, syntax error
				data = "";
			}
			out.write(answerFrame(seq, cmd, data));
			out.flush();
		}
	}

	private static byte[] crc(int sum) {
		byte[] crc = new byte[4];
		for (int i = 0; i < 4; i++) {
			crc[i] = (byte) (0x30 + ((sum >> (12 - 4 * i)) & 0x0F));
		}
		return crc;
	}

	/**
	 * 0x01, length, sequence, command, data, 0x04, six status bytes, 0x05, check sum, 0x03.
	 */
	private byte[] answerFrame(int seq, int cmd, String data) {
		byte[] text = data.getBytes(CHARSET);
		byte[] frame = new byte[text.length + 17];
		frame[0] = 0x01;
		frame[1] = (byte) (0x20 + text.length + 11);
		frame[2] = (byte) seq;
		frame[3] = (byte) cmd;
		System.arraycopy(text, 0, frame, 4, text.length);
		int p = 4 + text.length;
		frame[p] = 0x04;
		frame[p + 1] = (byte) (0x80 | error0);
		frame[p + 2] = (byte) (0x80 | error1);
		frame[p + 3] = (byte) (0x80 | (receiptOpen ? 0x08 : 0) | (nonFiscalOpen ? 0x20 : 0));
		frame[p + 4] = (byte) 0x80;
		frame[p + 5] = (byte) 0x86; // serial and fiscal module numbers set, tax number set
		frame[p + 6] = (byte) 0x98; // tax rates set, fiscalized
		frame[p + 7] = 0x05;
		int sum = 0;
		for (int i = 1; i <= p + 7; i++) {
			sum += frame[i] & 0xFF;
		}
		System.arraycopy(crc(sum), 0, frame, p + 8, 4);
		frame[p + 12] = 0x03;
		return frame;
	}

	private String answer(int cmd, String parameters) {
		error0 = 0;
		error1 = 0;
		boolean open = receiptOpen || nonFiscalOpen;
		switch (cmd) {
		case 0x5A: // diagnostic
			return "1.00RO 01JAN24 1200,FFFF,00000000,DT" + fiscalModule.substring(fiscalModule.length() - 6) + "," + fiscalModule;
		case 0x71: // last document printed
			return String.format("%07d", lastDocNumber);
		case 0x30: // open fiscal receipt
			if (!deny(open)) {
				receiptOpen = true;
				receiptTotal = 0;
				receiptPaid = 0;
			}
			return (lastDocNumber + 1) + "," + (lastDocNumber + 1);
		case 0x31: // sale: text TAB tax group price[*quantity]
			if (!deny(!receiptOpen)) {
				String[] priceAndQuantity = parameters.substring(parameters.indexOf('\t') + 2).split("[,;]")[0].split("\\*");
				receiptTotal += Double.parseDouble(priceAndQuantity[0]) * (priceAndQuantity.length > 1 ? Double.parseDouble(priceAndQuantity[1]) : 1);
			}
			return "";
		case 0x35: // total: [text] TAB mode [amount]
			if (deny(!receiptOpen)) {
				return "";
			}
			String amount = parameters.substring(parameters.indexOf('\t') + 2);
			receiptPaid += amount.isEmpty() ? receiptTotal - receiptPaid : Double.parseDouble(amount);
			return receiptPaid >= receiptTotal - 0.001 ? String.format(Locale.US, "R%.2f", receiptPaid - receiptTotal)
			    : String.format(Locale.US, "D%.2f", receiptTotal - receiptPaid);
		case 0x38: // close fiscal receipt, once paid
			if (!deny(!receiptOpen || receiptPaid < receiptTotal - 0.001)) {
				receiptOpen = false;
				lastDocNumber++;
			}
			return lastDocNumber + "," + lastDocNumber;
		case 0x3C: // cancel fiscal receipt
			if (!deny(!receiptOpen)) {
				receiptOpen = false;
			}
			return "";
		case 0x26: // open non-fiscal receipt
			if (!deny(open)) {
				nonFiscalOpen = true;
			}
			return "" + (lastDocNumber + 1);
		case 0x2A: // non-fiscal text
			deny(!nonFiscalOpen);
			return "";
		case 0x36: // fiscal text
			deny(!receiptOpen);
			return "";
		case 0x27: // close non-fiscal receipt
			if (!deny(!nonFiscalOpen)) {
				nonFiscalOpen = false;
				lastDocNumber++;
			}
			return "" + lastDocNumber;
		case 0x5C: // separating line
			deny(!open);
			return "";
		case 0x45: // daily report: '0' Z, '2' X
			if (!deny(open)) {
				zNumber += parameters.startsWith("0") ? 1 : 0;
				lastDocNumber++;
			}
			return zNumber + ",0.00,0.00,0.00,0.00,0.00";
		case 0x46: // cash in / out: signed amount
			if (!deny(open)) {
				cash += parameters.isEmpty() ? 0 : Double.parseDouble(parameters);
			}
			return String.format(Locale.US, "P,%.2f,0.00,0.00", cash);
		case 0x6D: // duplicate of the last receipt
			if (!deny(open)) {
				lastDocNumber++;
			}
			return "";
		default:
			error0 = 0x22; // general error, invalid command code
			return "";
		}
	}

	/** When the condition holds: general error, command not permitted. */
	private boolean deny(boolean condition) {
		if (condition) {
			error0 = 0x20;
			error1 = 0x02;
		}
		return condition;
	}

	/** Run line: java -cp target/classes fiscalprinter.stub.FiscalPrinterStub PORT */
	public static void main(String[] args) throws Exception {
		FiscalPrinterStub stub = new FiscalPrinterStub(args.length > 0 ? Integer.parseInt(args[0]) : 9100);
		stub.start();
		System.out.println("[stub] fiscal printer stand-in listening on 127.0.0.1:" + stub.getPort());
		Thread.currentThread().join();
	}
}
