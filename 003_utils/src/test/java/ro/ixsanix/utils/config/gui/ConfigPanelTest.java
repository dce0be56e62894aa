/*
 * Drives ConfigPanel through its buttons. An edited value is saved and survives into a new panel,
 * renunta discards an edit, and Valori implicite restores defaults only after a Yes in the
 * confirmation dialog.
 */
package ro.ixsanix.utils.config.gui;

import static org.junit.Assert.*;

import javax.swing.JTable;

import org.junit.Test;

import ro.ixsanix.utils.db.DbFixture;
import ro.ixsanix.utils.gui.GuiDriver;
import ro.ixsanix.utils.multilang.LangRoAll;

public class ConfigPanelTest {

	/**
	 * Rows are found by the label in column 0. An unknown label throws IllegalArgumentException
	 * instead of returning -1.
	 */
	private static int row(JTable table, String label) {
		for (int i = 0; i < table.getRowCount(); i++)
			if (label.equals(table.getValueAt(i, 0))) return i;
		throw new IllegalArgumentException(label);
	}

	private static String shown(ConfigPanel panel, String label) {
		JTable table = GuiDriver.all(panel, JTable.class).get(0);
		return (String) table.getValueAt(row(table, label), 1);
	}

	private static void edit(ConfigPanel panel, String label, String value) {
		JTable table = GuiDriver.all(panel, JTable.class).get(0);
		table.setValueAt(value, row(table, label), 1);
	}

	@Test
	public void savesDiscardsAndRestoresDefaultsAfterConfirmation() throws Exception {
		DbFixture.start();
		ConfigPanel panel = new ConfigPanel();
		assertEquals("backup", shown(panel, "backupLocation"));
		edit(panel, "backupLocation", "copii");
		GuiDriver.click(panel, LangRoAll.salveaza);
		panel = new ConfigPanel();
		assertEquals("copii", shown(panel, "backupLocation"));

		edit(panel, "backupLocation", "altceva");
		GuiDriver.click(panel, LangRoAll.renunta);
		assertEquals("copii", shown(panel, "backupLocation"));

		// The answer is registered before the click that opens the dialog. After No, a fresh panel
		// still reads copii from the database.
		GuiDriver.onNextDialog(d -> GuiDriver.click(d, "No"));
		GuiDriver.click(panel, "Valori implicite");
		assertEquals("copii", shown(new ConfigPanel(), "backupLocation"));
		GuiDriver.onNextDialog(d -> GuiDriver.click(d, "Yes"));
		GuiDriver.click(panel, "Valori implicite");
		assertEquals("backup", shown(panel, "backupLocation"));
	}
}
