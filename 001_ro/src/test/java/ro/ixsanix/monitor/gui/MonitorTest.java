/*
 * Drives the monitor GUI panels against a test database: disk free-space thresholds, host
 * reachability checks, admin-guarded actions and the scheduled backup thread. The class setup
 * starts the database fixture and inserts one admin user, whose password the action tests log in
 * with. The helpers act, addHost and waitChecked script the Swing components and the modal dialogs
 * through DialogScript. backups counts zip files in the backup directory so a test can see whether
 * a backup was written. The tests share the database and that directory, so backup counts are
 * compared with a value taken before the action, not with fixed numbers.
 */
package ro.ixsanix.monitor.gui;

import static org.junit.Assert.*;
import static ro.ixsanix.utils.gui.GuiDriver.*;

import java.awt.Color;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.sql.Connection;
import java.util.Calendar;

import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.monitor.defaults.MonitorDefaults;
import ro.ixsanix.monitor.logic.DiskLogic;
import ro.ixsanix.monitor.logic.ReteaLogic;
import ro.ixsanix.monitor.threads.BackupThread;
import ro.ixsanix.utils.db.DbFixture;
import ro.ixsanix.utils.gui.DialogScript;
import ro.ixsanix.utils.multilang.LangRoAll;
import ro.ixsanix.utils.sql.SqlUtils;

public class MonitorTest {

	@BeforeClass
	public static void database() throws Exception {
		// The insert is committed explicitly so the admin row is stored before any test logs in.
		Connection conn = DbFixture.start().getFirstConnection();
		SqlUtils.executeUpdate("insert into users (name, password, admin) values ('admin', 'secret', 1)", conn);
		conn.commit();
	}

	/** Presses the action's button, logs in as admin with the password, and returns the message that follows. */
	private static String act(ActionsPanel panel, String button, String password) {
		// A dialog without a password field is the result message and gets Yes or OK; the login
		// dialog gets the admin name and the given password, then OK. Creating this script
		// replaces any script started before it.
		DialogScript dialogs = new DialogScript((d, text) -> {
			if (all(d, JPasswordField.class).isEmpty()) {
				DialogScript.YES.act(d, text);
				return;
			}
			all(d, JTextField.class).get(0).setText("admin");
			all(d, JPasswordField.class).get(0).setText(password);
			click(d, "OK");
		});
		click(panel, button);
		// Exactly two dialogs are expected, the login and the message after it; the seen list is
		// the failure text, so an unexpected dialog shows up in the report.
		assertEquals(dialogs.seen.toString(), 2, dialogs.seen.size());
		return dialogs.seen.get(1);
	}

	private static int backups() {
		// list returns null while the backup directory doesn't exist yet, which counts as zero
		// backups.
		String[] files = new File("backup").list((dir, name) -> name.endsWith(".zip"));
		return files == null ? 0 : files.length;
	}

	private static Color background(JTable table, int row) {
		// Asks the column-0 renderer for the row as unselected and unfocused, so the color
		// reflects the row's state rather than a selection highlight.
		return table.getCellRenderer(row, 0).getTableCellRendererComponent(table, "", false, false, row, 0).getBackground();
	}

	@Test(timeout = 60000)
	public void disksShowFreeSpaceAndThresholdsAreSaved() {
		DiskPanel panel = new DiskPanel();
		JTable table = all(panel, JTable.class).get(0);
		// One row per filesystem root, in the same order as listRoots.
		assertEquals(File.listRoots().length, panel.getModel().getRowCount());
		DiskPanelEntry disk = (DiskPanelEntry) panel.getModel().getObjectAt(0);
		assertEquals(File.listRoots()[0].getPath(), disk.getLabel());
		assertTrue(disk.getFreeSpace(), disk.getFreeSpace().matches("\\d+ (KB|MB|GB)"));
		assertEquals(MonitorDefaults.DEFAULT_DISK_WARNING_MB, disk.getWarning());

		panel.setEditable(true);
		// Column 2 is the warning threshold; Integer.MAX_VALUE is more than any free space, so
		// after the check the first disk is in warning but not critical, and is painted orange.
		panel.getModel().setValueAt(Integer.MAX_VALUE, 0, 2);
		((TimePanel) panel.getTimeGetter()).setTime(2, 30);
		// Saving pushes the thresholds and the 2:30 check time into DiskLogic, which the asserts
		// below read back.
		panel.saveConfigurations();
		click(panel, LangRoAll.verifica);
		disk = (DiskPanelEntry) panel.getModel().getObjectAt(0);
		assertTrue(disk.isWarning() && !disk.isCritical());
		assertEquals(Color.ORANGE, background(table, 0));
		assertEquals(2, DiskLogic.getHours());
		assertEquals(30, DiskLogic.getMinutes());

		// Raising column 3 as well makes the disk critical and red; DiskLogic's stored entry still
		// carries the warning set earlier, so both saves reached it.
		panel.getModel().setValueAt(Integer.MAX_VALUE, 0, 3);
		panel.saveConfigurations();
		click(panel, LangRoAll.verifica);
		assertTrue(((DiskPanelEntry) panel.getModel().getObjectAt(0)).isCritical());
		assertEquals(Color.RED, background(table, 0));
		assertEquals(Integer.MAX_VALUE, ((DiskPanelEntry) DiskLogic.getVectorOfEntry().get(0)).getWarning());
	}

	/** Fills the blank row in edit mode and saves with the switch while the port is still being typed. */
	private static void addHost(AlertePanel alerte, int port) {
		ReteaPanel panel = all(alerte, ReteaPanel.class).get(0);
		JTable table = all(panel, JTable.class).get(0);
		click(alerte, LangRoAll.modifica);
		// The last row is the blank row that edit mode offers for a new host.
		int row = table.getRowCount() - 1;
		table.setValueAt("127.0.0.1", row, 0);
		table.setValueAt(true, row, 2);
		((TimePanel) panel.getTimeGetter()).setTime(0, 5);
		// The port cell is left open in its editor and not committed, so the save click must pick
		// up the typed text.
		table.editCellAt(row, 1);
		((JTextField) table.getEditorComponent()).setText(String.valueOf(port));
		click(alerte, LangRoAll.salveaza);
	}

	private static ReteaPanelEntry waitChecked(ReteaPanel panel, int row, boolean reachable) throws Exception {
		ReteaPanelEntry e = (ReteaPanelEntry) panel.getModel().getObjectAt(row);
		// Polls until the background check has answered with the expected reachability; if it
		// never does, the test's timeout ends the loop.
		while (e.isUnknown() || e.isReachable() != reachable) {
			Thread.sleep(100);
		}
		return e;
	}

	@Test(timeout = 60000)
	public void hostsAreCheckedAndSaved() throws Exception {
		// One port keeps listening and one is bound and then closed, so a connect to it is
		// refused; both are on loopback.
		ServerSocket open = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		ServerSocket closed = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		closed.close();
		AlertePanel alerte = new AlertePanel();
		alerte.doStuff();
		addHost(alerte, open.getLocalPort());
		addHost(alerte, closed.getLocalPort());
		assertEquals(0, ReteaLogic.getHours());
		assertEquals(5, ReteaLogic.getMinutes());

		ReteaPanel panel = new ReteaPanel();
		// A new ReteaPanel reloads from storage: the two saved hosts plus the blank row, which
		// stays unknown.
		assertEquals(3, panel.getModel().getRowCount());
		assertEquals(String.valueOf(open.getLocalPort()), waitChecked(panel, 0, true).getPort());
		assertEquals(String.valueOf(closed.getLocalPort()), waitChecked(panel, 1, false).getPort());
		assertTrue(((ReteaPanelEntry) panel.getModel().getObjectAt(2)).isUnknown());
		JTable table = all(panel, JTable.class).get(0);
		assertEquals(Color.GREEN, background(table, 0));
		assertEquals(Color.RED, background(table, 1));

		// Closing the listener and checking again must turn row 0 unreachable.
		open.close();
		click(panel, LangRoAll.verifica);
		waitChecked(panel, 0, false);
	}

	@Test(timeout = 60000)
	public void actionsNeedAnAdminLogin() throws Exception {
		ActionsPanel panel = new ActionsPanel();
		Thread.sleep(1100); // backups are named by the second: not the one of another test's backup
		int before = backups();
		// The right password runs the backup and adds exactly one zip file.
		assertTrue(act(panel, "Backup baza", "secret").contains("| Operatie efectuata"));
		assertEquals(before + 1, backups());

		assertTrue(act(panel, "Verifica baza", "secret").contains("| Baza date fara probleme"));

		// A wrong password shows the login error, and no backup is written.
		assertTrue(act(panel, "Backup baza", "wrong").contains("| " + LangRoAll.utilizatorSauParolaIncorecta));
		assertEquals(before + 1, backups());

		// These three actions still ask for the login and then report that they are not
		// implemented.
		for (String button : new String[] { "Update Program", "Trimite loguri", "Trimite baza" }) {
			assertTrue(act(panel, button, "secret").contains("| " + LangRoAll.functieNeimplementata));
		}
	}

	@Test(timeout = 60000)
	public void backupThreadBacksUpOnSchedule() throws Exception {
		int before = backups();
		Calendar now = Calendar.getInstance();
		// In the last 5 seconds of a minute the test waits first, so the hour and minute read
		// below are still current when the thread starts.
		if (now.get(Calendar.SECOND) > 55) {
			Thread.sleep(5000);
			now = Calendar.getInstance();
		}
		TimePanel time = new TimePanel();
		// The schedule is the current hour and minute, so the thread should back up right away;
		// the loop waits for a new zip, and the 60-second timeout fails the test if none appears.
		time.setTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
		new BackupThread(time).start();
		while (backups() == before) {
			Thread.sleep(200);
		}
	}
}
