/*
 * Half-up rounding of float and double to a given number of decimals through BigDecimal.
 */
package ro.ixsanix.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FloatUtils {

	/**
	 * Rotunjire la decimals zecimale, jumatatea in sus.
	 */
	public static float roundFloat(float value, int decimals) {
		// Float.toString gives the short decimal form, so 2.675f rounds to 2.68.
		return new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP).floatValue();
	}

	public static double roundDoubleUp(double value, int decimals) {
		return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
	}
}
