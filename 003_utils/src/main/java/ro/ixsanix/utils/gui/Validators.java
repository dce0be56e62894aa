/*
 * Static checks for form input. Each one reports whether a string is non-blank, or parses as an
 * int, float, double or date in the given format, and turns the parse exception into false.
 */
package ro.ixsanix.utils.gui;

import java.text.DateFormat;
import java.text.ParseException;

public class Validators {

	/**
	 * Nenul si nu doar spatii.
	 */
	public static boolean correctString(String s) {
		return s != null && s.trim().length() > 0;
	}

	public static boolean correctInteger(String s) {
		try {
			// Integer.parseInt reports null as a NumberFormatException, so null gives false here
			// even though NullPointerException is not caught.
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static boolean correctFloat(String s) {
		try {
			Float.parseFloat(s);
			return true;
		} catch (NumberFormatException | NullPointerException e) {
			return false;
		}
	}

	public static boolean correctDouble(String s) {
		try {
			Double.parseDouble(s);
			return true;
		} catch (NumberFormatException | NullPointerException e) {
			return false;
		}
	}

	public static boolean correctDate(String s, DateFormat format) {
		try {
			format.parse(s);
			return true;
		} catch (ParseException | NullPointerException e) {
			return false;
		}
	}
}
