/*
 * Checks that the main window's tabs follow the licensed panels. The private licence builder is
 * called by reflection with one app, one extra module panel and one excluded panel. The window is
 * then built, and its tab titles are compared in order.
 */
package ro.ixsanix.restaurant;

import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTabbedPane;

import org.junit.Test;

import ro.ixsanix.utils.db.DbFixture;
import ro.ixsanix.utils.gui.GuiDriver;
import ro.ixsanix.utils.licensing.LicenseManager;

public class MainWindowTest {

	private static Vector<String> v(String... items) {
		return new Vector<String>(Arrays.asList(items));
	}

	@Test
	public void tabsAreTheLicensedPanelsOfTheAppAndModulesLessTheExcluded() throws Exception {
		DbFixture.start();
		// test only: the panels a checked licence would grant (deverFoodGold + ConfigPanel module - MeseGui)
		Method build = LicenseManager.class.getDeclaredMethod("buildValidPanels", Vector.class, Vector.class, Vector.class);
		// setAccessible lets the test call the private builder directly.
		build.setAccessible(true);
		build.invoke(LicenseManager.getInstance(), v("deverFoodGold"), v("ro.ixsanix.utils.config.gui.ConfigPanel"),
				v("ro.ixsanix.jocuri.gui.MeseGui"));
		// The first JTabbedPane in the content pane holds one tab per licensed panel that was
		// built.
		JTabbedPane tabs = GuiDriver.all(new VpMain().buildMainWindow().getContentPane(), JTabbedPane.class).get(0);
		Vector<String> titles = new Vector<String>();
		for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTitleAt(i));
		assertEquals(v("Alerte", "Editare mese", "Configurari"), titles);
	}
}
