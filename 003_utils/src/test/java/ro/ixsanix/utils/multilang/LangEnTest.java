/*
 * Checks that LangEn.enghishLite overwrites LangRoAll's static Romanian texts with English ones;
 * the first assertion needs a JVM where nothing has switched them yet.
 */
package ro.ixsanix.utils.multilang;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LangEnTest {

	@Test
	public void enghishLiteSwitchesSharedTexts() {
		assertEquals("Nu pot continua", LangRoAll.nuPotContinua);
		LangEn.enghishLite();
		assertEquals("Cannot continue", LangRoAll.nuPotContinua);
		assertEquals("Table", LangRoAll.masa);
	}
}
