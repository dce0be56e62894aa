package ro.ixsanix.jocuri.gui;

import static org.junit.Assert.*;
import static ro.ixsanix.utils.gui.GuiDriver.*;

import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.jocuri.JocuriLogic;
import ro.ixsanix.utils.config.Config;
import ro.ixsanix.utils.db.DbFixture;
import ro.ixsanix.utils.gui.DialogScript;
import ro.ixsanix.utils.multilang.LangRoAll;
import ro.ixsanix.utils.sql.SqlUtils;

public class JocuriTest {
	private static Connection conn;

	@BeforeClass
	public static void database() throws Exception {
		conn = DbFixture.start().getFirstConnection();
	}

	private static long[] row(String sql) throws Exception {
		ResultSet rs = SqlUtils.executeQuery(sql, conn);
		long[] ret = rs.next() ? new long[] { rs.getLong(1), rs.getLong(2) } : null;
		rs.close();
		conn.commit();
		return ret;
	}

	private static void hideAll() throws Exception {
		SqlUtils.executeUpdate("update game_tables set status = 2", conn);
		conn.commit();
	}

	@Test(timeout = 60000)
	public void tablesAreAddedAndSoftDeleted() throws Exception {
		hideAll();
		JocuriEditTables panel = new JocuriEditTables();
		panel.doStuff();
		JTable table = all(panel, JTable.class).get(0);
		JTextField name = all(panel, JTextField.class).get(0);
		for (String masa : new String[] { "Biliard 1", "Biliard 2" }) {
			name.setText(masa);
			click(panel, LangRoAll.adauga);
		}
		assertEquals(2, table.getRowCount());
		DialogScript dialogs = new DialogScript(DialogScript.YES);
		click(panel, LangRoAll.adauga);
		assertTrue(dialogs.seen.toString(), dialogs.seen.get(0).contains("| Completati numele mesei"));
		assertEquals(2, table.getRowCount());

		Rectangle cell = table.getCellRect(0, 0, true);
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 1, cell.y + 1, 2, false));
		assertEquals(2, dialogs.seen.size());
		assertEquals(1, table.getRowCount());
		assertEquals("Biliard 2", table.getValueAt(0, 0));
		assertEquals(1, JocuriLogic.getInstance().getMese().size());
		assertEquals(2, row("select status, id from game_tables where label = 'Biliard 1'")[0]);
	}

	@Test(timeout = 60000)
	public void tablesRunTheirTimers() throws Exception {
		hideAll();
		Config.getInstance().updateValueAndCommit("jocuriMesePerLine", "2");
		for (String masa : new String[] { "A", "B", "C" }) {
			JocuriLogic.getInstance().addMasa(masa);
		}
		long now = System.currentTimeMillis();
		PreparedStatement ps = conn.prepareStatement("update game_tables set start = ?, durata = 600000 where label = 'C'");
		ps.setLong(1, now - 60000);
		ps.executeUpdate();
		conn.commit();

		MeseGui gui = new MeseGui();
		gui.doStuff();
		List<MasaEntry> mese = all(gui, MasaEntry.class);
		assertEquals(3, mese.size());
		GridBagLayout layout = (GridBagLayout) gui.getLayout();
		assertEquals(0, layout.getConstraints(mese.get(1)).gridy);
		assertEquals(1, layout.getConstraints(mese.get(2)).gridy);

		// C was running: its timer resumes with about nine minutes left
		JLabel timpC = all(mese.get(2), JLabel.class).get(0);
		String shown = timpC.getText();
		assertTrue(shown, shown.startsWith("00:08:5"));
		while (shown.equals(timpC.getText())) {
			Thread.sleep(100);
		}

		MasaEntry a = mese.get(0);
		all(a, JTextField.class).get(0).setText("30");
		click(a, LangRoAll.start);
		long[] started = row("select start, durata from game_tables where label = 'A'");
		assertTrue(started[0] >= now);
		assertEquals(30 * 60000, started[1]);
		assertTrue(all(a, JLabel.class).get(0).getText().startsWith("00:"));

		click(a, LangRoAll.stop);
		long[] tracked = row("select t.start, t.durata from game_tracking t, game_tables g where g.id = t.id_table and g.label = 'A'");
		assertEquals(started[0], tracked[0]);
		assertTrue(tracked[1] >= 0 && tracked[1] < 60000);
		assertArrayEquals(new long[] { -1, -1 }, row("select start, durata from game_tables where label = 'A'"));
		assertEquals("--:--:--", all(a, JLabel.class).get(0).getText());
	}
}
