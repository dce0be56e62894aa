/*
 * Exercises the currency panel from start to finish: two currencies are added, an empty name and a
 * comma decimal are refused, a row is edited in the table, and the main currency is deleted.
 * saved() renders every stored currency as name, a star if it is the main one, an equals sign and
 * the rate, so one string compares the whole store. A listener on the nomenclature logic counts
 * the change events.
 */
package ro.ixsanix.utils.valute;

import static org.junit.Assert.*;
import static ro.ixsanix.utils.gui.GuiDriver.*;

import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.nomenclatura.NomeclaturaLogic;
import ro.ixsanix.utils.db.DbFixture;
import ro.ixsanix.utils.gui.DialogScript;

public class ValuteTest {

	@BeforeClass
	public static void database() throws Exception {
		DbFixture.start();
	}

	private static String saved() {
		String ret = "";
		for (Valuta v : ValuteLogic.getInstance().getAllValute()) {
			ret += v.getDenumire() + (v.isPrincipala() ? "*" : "") + "=" + v.getParitate() + " ";
		}
		return ret;
	}

	@Test(timeout = 60000)
	public void currenciesAreAddedEditedAndDeleted() {
		final Vector<Integer> events = new Vector<Integer>();
		// Records the id of each event the nomenclature logic sends.
		NomeclaturaLogic.getInstance().addListener(id -> events.add(id));
		ValutePanel panel = new ValutePanel();
		panel.doStuff();
		JTable table = all(panel, JTable.class).get(0);
		List<JTextField> fields = all(panel, JTextField.class);
		JTextField denumire = fields.get(0), paritate = fields.get(1);

		denumire.setText("RON");
		all(panel, JCheckBox.class).get(0).setSelected(true);
		paritate.setText("1");
		click(panel, "Adauga");
		denumire.setText("EUR");
		paritate.setText("4.97");
		click(panel, "Adauga");
		// The rate typed as "1" comes back as 1.0 because it is stored and printed as a
		// floating-point number.
		assertEquals("RON*=1.0 EUR=4.97 ", saved());
		assertEquals(2, table.getRowCount());
		assertEquals(2, events.size());

		DialogScript dialogs = new DialogScript(DialogScript.YES);
		click(panel, "Adauga");
		assertTrue(dialogs.seen.toString(), dialogs.seen.get(0).contains("| Completati denumirea"));
		denumire.setText("USD");
		// A comma decimal is refused with an error dialog, and nothing is stored.
		paritate.setText("4,5");
		click(panel, "Adauga");
		assertTrue(dialogs.seen.toString(), dialogs.seen.get(1).contains("| Valoare incorecta !"));
		assertEquals("RON*=1.0 EUR=4.97 ", saved());

		table.setValueAt("Euro", 1, 0);
		table.setValueAt("5.01", 1, 2);
		// A rate that is not a number is dropped, and 5.01 stays.
		table.setValueAt("x", 1, 2);
		assertEquals("RON*=1.0 Euro=5.01 ", saved());

		table.setRowSelectionInterval(0, 0);
		click(panel, "Sterge");
		// The delete adds one confirmation dialog, which is answered Yes.
		assertEquals(dialogs.seen.toString(), 3, dialogs.seen.size());
		assertEquals("Euro=5.01 ", saved());
		assertEquals(1, table.getRowCount());
		// The last event, sent for the delete, carries id 456.
		assertEquals(Integer.valueOf(456), events.lastElement());
	}
}
