/*
 * File logger kept as one instance: the first getInstance call fixes the threshold and the log
 * file, and later calls return that instance whatever their arguments. Every public log method
 * passes its fixed level to the synchronized log method, which drops messages above the threshold
 * and writes one timestamped line, plus the stack trace when a throwable is given.
 */
package ro.ixsanix.utils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Log in fisier. Nivelul dat la getInstance este cel mai mare nivel scris: 1 exceptii, 2 erori,
 * 3 avertismente, 4 info, 5 debug, 6 debug detaliat. Inainte de getInstance se scrie la System.err.
 */
public class Logger {

	/**
	 * Cand e true la getInstance, System.out si System.err se scriu si in fisierul de log.
	 */
	public static boolean grabOutput = false;

	/**
	 * Indexed by level number; index 0 stays empty because levels start at 1.
	 */
	private static final String[] LEVELS = { "", "EXCEPTION", "ERROR", "WARNING", "INFO", "DEBUG", "VERBOSE" };
	private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	private static Logger instance;

	private int level;
	private PrintStream out;

	private Logger(int level, String file) {
		this.level = level;
		try {
			// Append mode keeps earlier runs' lines, and autoflush sends each println to the file
			// at once.
			out = new PrintStream(new FileOutputStream(file, true), true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			out = System.err;
			// Returning here skips output grabbing, so the console is not copied into a log that
			// could not be opened.
			return;
		}
		if (grabOutput) {
			// Each Tee wraps the console stream current at this moment, so output still shows on
			// the console while also going to the log file.
			System.setOut(new PrintStream(new Tee(System.out, out), true));
			System.setErr(new PrintStream(new Tee(System.err, out), true));
		}
	}

	public static synchronized Logger getInstance(int level, String file) {
		if (instance == null) {
			instance = new Logger(level, file);
		}
		return instance;
	}

	private static synchronized void log(int level, Object source, String message, Throwable t) {
		// A message is dropped only when its level is above the threshold, e.g. with threshold 3
		// info (4) and debug (5) are dropped while errors (2) are written.
		if (instance != null && level > instance.level) {
			return;
		}
		PrintStream ps = instance == null ? System.err : instance.out;
		// A String source is used as the name itself, which lets static code pass a name such as
		// "Utils"; any other object logs its class name.
		String name = source instanceof String ? (String) source : source.getClass().getName();
		ps.println(TIME_FORMAT.format(new Date()) + " " + LEVELS[level] + " " + name + " : " + message);
		if (t != null) {
			t.printStackTrace(ps);
		}
	}

	public static void logException(Object source, Exception e) {
		log(1, source, e.toString(), e);
	}

	public static void logError(Object source, String message) {
		log(2, source, message, null);
	}

	public static void logError(Object source, Throwable t) {
		log(2, source, t.toString(), t);
	}

	public static void logWarning(Object source, String message) {
		log(3, source, message, null);
	}

	public static void logInfo(Object source, String message) {
		log(4, source, message, null);
	}

	public static void logDebug(Object source, String message) {
		log(5, source, message, null);
	}

	public static void logDebugVerbose(Object source, String message) {
		log(6, source, message, null);
	}

	/**
	 * Scrie acelasi text in consola initiala si in fisierul de log.
	 */
	private static class Tee extends OutputStream {
		private OutputStream console;
		private OutputStream file;

		Tee(OutputStream console, OutputStream file) {
			this.console = console;
			this.file = file;
		}

		public void write(int b) throws IOException {
			console.write(b);
			file.write(b);
		}

		public void write(byte[] b, int off, int len) throws IOException {
			console.write(b, off, len);
			file.write(b, off, len);
		}

		public void flush() throws IOException {
			console.flush();
			file.flush();
		}
	}
}
