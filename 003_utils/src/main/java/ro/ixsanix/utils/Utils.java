package ro.ixsanix.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JTextField;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Utils {

	/**
	 * Numele acestui calculator, citit o data la pornire.
	 */
	public static String localComputerName = getLocalComputerName();

	public static void systemExit() {
		System.exit(0);
	}

	public static String getLocalComputerName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			Logger.logException("Utils", e);
			return "localhost";
		}
	}

	/**
	 * Valoarea care urmeaza dupa numele parametrului in linia de comanda, sau defaultValue.
	 */
	public static String getCmdlineValue(String name, String[] args, String defaultValue) {
		for (int i = 0; i < args.length - 1; i++) {
			if (args[i].equals(name)) {
				return args[i + 1];
			}
		}
		return defaultValue;
	}

	/**
	 * Imparte textul dupa separator. Bucatile goale raman: "=a=b" da "", "a", "b".
	 */
	public static Vector<String> splitString(String s, char separator) {
		Vector<String> result = new Vector<String>();
		int start = 0;
		int pos;
		while ((pos = s.indexOf(separator, start)) >= 0) {
			result.add(s.substring(start, pos));
			start = pos + 1;
		}
		result.add(s.substring(start));
		return result;
	}

	/**
	 * Completeaza textul cu pad (la stanga sau la dreapta) pana la size caractere; un text mai lung
	 * este taiat la size caractere.
	 */
	public static String getStringMaxSize(int size, String s, Character pad, boolean padLeft) {
		StringBuffer sb = new StringBuffer(s);
		while (sb.length() < size) {
			if (padLeft) {
				sb.insert(0, pad.charValue());
			} else {
				sb.append(pad.charValue());
			}
		}
		return sb.substring(0, size);
	}

	/**
	 * Doua zecimale, cu punct zecimal.
	 */
	public static String getString2Decimals(double value) {
		return String.format(Locale.US, "%.2f", value);
	}

	/**
	 * Trei zecimale, cu punct zecimal (VirtualKeypad2 il citeste inapoi cu Float.parseFloat).
	 */
	public static String getString3Decimals(double value) {
		return String.format(Locale.US, "%.3f", value);
	}

	public static Class[] getStringClass(int columns) {
		Class[] result = new Class[columns];
		for (int i = 0; i < columns; i++) {
			result[i] = String.class;
		}
		return result;
	}

	public static void importXml(DefaultHandler handler, String file) throws IOException, SAXException {
		SAXParser parser = new SAXParser();
		parser.setContentHandler(handler);
		parser.setErrorHandler(handler);
		parser.parse(new File(file).toURI().toString());
	}

	/**
	 * Textul unui dialog cu o lista: titlul, antetul si cate un element pe linie.
	 */
	public static String getStringForJDialogList(String title, String header, Vector<String> items) {
		StringBuffer sb = new StringBuffer(title);
		if (header.length() > 0) {
			sb.append("\n").append(header);
		}
		for (String item : items) {
			sb.append("\n").append(item);
		}
		return sb.toString();
	}

	/**
	 * Resursa din class path, cu nume relativ la radacina (ex. "sql/schema.sql"); null daca lipseste.
	 */
	public static InputStream getResource(String name) {
		return Utils.class.getClassLoader().getResourceAsStream(name);
	}

	public static void setSelectionForTextField(JTextField field) {
		field.requestFocusInWindow();
		field.selectAll();
	}
}
