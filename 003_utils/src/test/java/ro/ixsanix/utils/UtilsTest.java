/*
 * Checks the Utils string helpers: splitting that keeps empty pieces, fixed-width padding on
 * either side, and decimal formatting that ignores the locale.
 */
package ro.ixsanix.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void splitStringKeepsEmptyPieces() {
		// Dp25TcpImpl reads the host and port as items 1 and 2 of "=host=port"
		assertEquals(Arrays.asList("", "127.0.0.1", "4999"), Utils.splitString("=127.0.0.1=4999", '='));
		// A trailing separator still yields an empty last piece.
		assertEquals(Arrays.asList("a", "", "b", ""), Utils.splitString("a,,b,", ','));
	}

	@Test
	public void getStringMaxSizePadsToSize() {
		assertEquals("05", Utils.getStringMaxSize(2, "5", '0', true));
		assertEquals("00000057", Utils.getStringMaxSize(8, "57", '0', true));
		assertEquals("ab  ", Utils.getStringMaxSize(4, "ab", ' ', false));
	}

	@Test
	public void decimalsUseDotWhateverTheLocale() {
		// The Romanian locale writes decimals with a comma, so this exposes any locale-dependent
		// formatting. The default stays changed for the rest of the JVM.
		Locale.setDefault(new Locale("ro", "RO"));
		// VirtualKeypad2 parses the text back with Float.parseFloat
		assertEquals("1.500", Utils.getString3Decimals(1.5f));
		assertEquals("2.50", Utils.getString2Decimals(2.5));
	}
}
