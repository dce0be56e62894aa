/*
 * Drives each modal dialog through GuiDriver: onNextDialog is always set up before the call that
 * shows the dialog, because that call blocks until the dialog closes. The helper thread then fills
 * in fields and clicks buttons found by their text, some by the look and feel's option pane labels
 * and others by literal labels.
 */
package ro.ixsanix.utils.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static ro.ixsanix.utils.gui.GuiDriver.all;
import static ro.ixsanix.utils.gui.GuiDriver.click;
import static ro.ixsanix.utils.gui.GuiDriver.onNextDialog;

import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.Test;

import ro.ixsanix.utils.gui.dialogs.DialogUtils;
import ro.ixsanix.utils.gui.dialogs.FileDialog;
import ro.ixsanix.utils.gui.dialogs.LoginDialog;
import ro.ixsanix.utils.gui.dialogs.OkCancelDialog;
import ro.ixsanix.utils.gui.dialogs.PasswordDialog;
import ro.ixsanix.utils.gui.splash.SplashScreenMain;

/** The dialogs and controls of 003_utils give back what the user typed or chose. */
public class DialogsTest {

	/**
	 * Read from the look and feel, so clicks match the option pane's OK label in whatever locale
	 * runs the test.
	 */
	private static final String OK = UIManager.getString("OptionPane.okButtonText");

	/**
	 * Each call makes a new, unshown 800x600 frame used only as the owner.
	 */
	private static JFrame frame() {
		JFrame frame = new JFrame();
		frame.setBounds(0, 0, 800, 600);
		return frame;
	}

	@Test(timeout = 30000)
	public void dialogUtilsGiveTheAnswer() {
		// The splash screen is started first so the later assertion can show that opening a
		// confirm dialog clears SplashScreenMain's instance.
		SplashScreenMain.start();
		onNextDialog(d -> click(d, UIManager.getString("OptionPane.yesButtonText")));
		assertTrue(DialogUtils.confirmDialog(null, "Stergem", "Atentie"));
		assertNull("the dialog closes the splash screen", SplashScreenMain.getInstance());

		onNextDialog(d -> {
			all(d, JTextField.class).get(0).setText("Masa 5");
			click(d, OK);
		});
		assertEquals("Masa 5", DialogUtils.inputDialog(null, "Nume", ""));
		// the initial value fills the field, the message is the prompt
		onNextDialog(d -> click(d, OK));
		assertEquals("Masa", DialogUtils.inputDialog(null, "Nume", "Masa"));

		// The chooser shows each item as a button and returns the text of the one clicked; the 2
		// and false arguments are passed as they stand.
		onNextDialog(d -> click(d, "beta"));
		assertEquals("beta", DialogUtils.getItemChooserDialog(new Vector<String>(Arrays.asList("alfa", "beta", "gama")), 2, false));

		onNextDialog(d -> click(d, "No"));
		assertFalse(DialogUtils.bigConfirmDialog(frame(), "Titlu", "Mesaj", "Confirmare"));
	}

	@Test(timeout = 30000)
	public void virtualKeypadGivesTheTypedNumber() {
		// limitDecimal keeps one dot; the backspace drops the last digit
		onNextDialog(d -> {
			// Trace: 1, 2 and the first dot give "12."; the second dot is ignored; 5 and 7 give
			// "12.57"; <- drops the 7, and OK returns "12.5". The initial 1.5 is absent because
			// GuiDriver waits for the focus, on which the keypad clears its text.
			for (String key : new String[] { "1", "2", ".", ".", "5", "7", "<-", "OK" }) click(d, key);
		});
		assertEquals("12.5", DialogUtils.virtualKeyboardInputDialog(frame(), "Cantitate", 1.5f, 14, true));
	}

	@Test(timeout = 30000)
	public void okCancelDialogTellsTheButton() {
		// One instance is shown twice, and isOK reports only the button pressed last.
		OkCancelDialog dialog = new OkCancelDialog(new JLabel("Continut"), frame(), "Titlu", 1.0, false);
		onNextDialog(d -> click(d, "OK"));
		dialog.setVisible(true);
		assertTrue(dialog.isOK());
		onNextDialog(d -> click(d, "Cancel"));
		dialog.setVisible(true);
		assertFalse(dialog.isOK());
	}

	@Test(timeout = 30000)
	public void passwordDialogGivesThePasswordOnlyOnOk() {
		JFrame frame = frame();
		onNextDialog(d -> {
			all(d, JPasswordField.class).get(0).setText("secret");
			click(d, "OK");
		});
		assertEquals("secret", new PasswordDialog(frame, true, frame).getPassword());
		// Closing the window instead of pressing OK gives the fixed mask "********", neither the
		// typed text nor null.
		onNextDialog(d -> {
			all(d, JPasswordField.class).get(0).setText("secret");
			d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
		});
		assertEquals("********", new PasswordDialog(frame, true, frame).getPassword());
	}

	@Test(timeout = 30000)
	public void loginDialogGivesUserAndPasswordOrReset() {
		onNextDialog(d -> {
			all(d, JTextField.class).get(0).setText("admin");
			all(d, JPasswordField.class).get(0).setText("1234");
			click(d, "OK");
		});
		// The constructor itself shows the modal dialog and returns only after the helper presses
		// OK, so the getters read the filled fields.
		LoginDialog login = new LoginDialog(null, true);
		assertEquals("admin", login.getUserName());
		assertEquals("1234", login.getPassword());
		assertFalse(login.isCancel());
		// Reset closes the dialog and marks it cancelled.
		onNextDialog(d -> click(d, "Reset"));
		assertTrue(new LoginDialog(null, true).isCancel());
	}

	@Test(timeout = 30000)
	public void fileDialogAddsTheExtensionOrGivesNull() throws Exception {
		onNextDialog(d -> {
			// The chooser sits inside the dialog; its first text field is the file name box, and
			// the approve button is found by the chooser UI's text, which varies by look and feel.
			JFileChooser chooser = all(d, JFileChooser.class).get(0);
			all(chooser, JTextField.class).get(0).setText("raport");
			click(chooser, chooser.getUI().getApproveButtonText(chooser));
		});
		String location = FileDialog.getSaveDialogLocation(null, "Salvare", "csv");
		// "csv" is appended to the bare name, and the result is compared as canonical paths
		// against the same name in the working directory.
		assertEquals(new File("raport.csv").getCanonicalPath(), new File(location).getCanonicalPath());
		// Cancelling gives null; the "xml,json" filter string is passed as it stands.
		onNextDialog(d -> all(d, JFileChooser.class).get(0).cancelSelection());
		assertNull(FileDialog.getLoadDialogLocation(null, "Licenta", "xml,json"));
	}

	@Test(timeout = 30000)
	public void simpleDateSelectorJoinsDateAndTime() {
		// With a start date set, the first of getDates is that date exactly, time of day included.
		SimpleDateSelector selector = new SimpleDateSelector(true);
		Date date = new GregorianCalendar(2024, Calendar.MARCH, 15, 14, 45).getTime();
		selector.setStartDate(date);
		assertEquals(date, selector.getDates()[0]);
		// another day typed, and a time that is no time: an error, then midnight
		List<JTextField> fields = all(selector, JTextField.class);
		// Field 0 takes the date as day.month.two-digit year and field 1 the time; "9:xx" opens an
		// error dialog, which the helper dismisses with OK.
		fields.get(0).setText("01.02.24");
		fields.get(1).setText("9:xx");
		onNextDialog(d -> click(d, OK));
		Date[] dates = selector.getDates();
		assertEquals(new GregorianCalendar(2024, Calendar.FEBRUARY, 1).getTime(), dates[0]);
		// Both results are the same Date object, not just equal copies.
		assertSame(dates[0], dates[1]);
	}
}
