/*
 * Static date helpers on the default-time-zone Calendar; addDaysToDate and setTimeToDate together
 * drive getDaysInPerioada, which walks a period one midnight at a time.
 */
package ro.ixsanix.utils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

public class DateUtils {

	/**
	 * Adds whole calendar days, so the time of day stays the same; a negative count moves back.
	 */
	public static Date addDaysToDate(Date date, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTime();
	}

	/**
	 * 1 ianuarie 2000, ora 00:00.
	 */
	public static Date getStartOfCentury() {
		return new GregorianCalendar(2000, Calendar.JANUARY, 1).getTime();
	}

	public static Date setTimeToDate(Date date, int hour, int minute, int second, int millis) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, second);
		c.set(Calendar.MILLISECOND, millis);
		return c.getTime();
	}

	/**
	 * Ora si minutul, "HH:mm".
	 */
	public static String getTimeFromDate(Date date) {
		return new SimpleDateFormat("HH:mm").format(date);
	}

	/**
	 * Fiecare zi din perioada, de la ziua din start pana la ziua din stop inclusiv, la ora 00:00.
	 */
	public static Vector<Date> getDaysInPerioada(Date start, Date stop) {
		Vector<Date> result = new Vector<Date>();
		// The loop starts at midnight of the start day and stops after the stop moment, e.g. start
		// on the 5th at 10:30 and stop on the 7th at 09:00 give the 5th, 6th and 7th; a stop
		// before that first midnight gives an empty vector.
		for (Date d = setTimeToDate(start, 0, 0, 0, 0); !d.after(stop); d = addDaysToDate(d, 1)) {
			result.add(d);
		}
		return result;
	}

	public static Timestamp getCurrentTimestamp() {
		return new Timestamp(System.currentTimeMillis());
	}
}
