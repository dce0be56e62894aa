package ro.ixsanix.utils.gui;

import java.awt.Dialog;
import java.awt.Window;
import java.security.Permission;
import java.security.Policy;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Plays the user of a chain of modal dialogs: each new dialog's texts (title and labels) are
 * recorded in seen and answered on the event thread. Also forbids System.exit while a call runs.
 */
public class DialogScript extends Thread {

	public interface Answer {
		void act(Dialog d, String text) throws Exception;
	}

	public final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
	private final List<Window> handled = new ArrayList<Window>();
	private final Answer answer;

	private static DialogScript current;

	/** Yes on a JOptionPane, or its OK. */
	public static final Answer YES = (d, text) -> GuiDriver.all(d, JOptionPane.class).get(0).setValue(JOptionPane.YES_OPTION);

	/** Replaces the script started before (one user at a time). */
	public DialogScript(Answer answer) {
		if (current != null) current.interrupt();
		current = this;
		this.answer = answer;
		setDaemon(true);
		start();
	}

	public void run() {
		try {
			while (true) {
				Thread.sleep(100);
				for (Window w : Window.getWindows()) {
					if (w instanceof Dialog && w.isShowing() && !handled.contains(w)) {
						handled.add(w);
						final Dialog d = (Dialog) w;
						StringBuffer sb = new StringBuffer(d.getTitle());
						for (JLabel label : GuiDriver.all(d, JLabel.class)) sb.append(" | ").append(label.getText());
						final String text = sb.toString();
						seen.add(text);
						// a JOptionPane resets its value when its shown event comes: answer after it
						Thread.sleep(100);
						SwingUtilities.invokeLater(() -> {
							try {
								answer.act(d, text);
							} catch (Exception e) {
								e.printStackTrace();
							}
						});
					}
				}
			}
		} catch (InterruptedException e) {
		}
	}

	/** The JOptionPane's text field gets the value, then OK. */
	public static void type(Dialog d, String value) {
		GuiDriver.all(d, JTextField.class).get(0).setText(value);
		GuiDriver.click(d, "OK");
	}

	/** Null file: cancel the chooser. */
	public static boolean choose(Dialog d, java.io.File file) {
		List<JFileChooser> choosers = GuiDriver.all(d, JFileChooser.class);
		if (choosers.isEmpty()) return false;
		if (file == null) {
			choosers.get(0).cancelSelection();
		} else {
			choosers.get(0).setSelectedFile(file);
			choosers.get(0).approveSelection();
		}
		return true;
	}

	public static class ExitRefused extends SecurityException {
	}

	/** From now on System.exit throws ExitRefused; allowExit undoes it. */
	public static void forbidExit() {
		// Derby checks its own permissions once a security manager is set: grant everything
		Policy.setPolicy(new Policy() {
			public boolean implies(ProtectionDomain domain, Permission permission) {
				return true;
			}
		});
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				// JFrame.setDefaultCloseOperation(EXIT_ON_CLOSE) asks too: refuse only Runtime.exit
				for (StackTraceElement e : new Throwable().getStackTrace())
					if (e.getClassName().equals("java.lang.Runtime") && e.getMethodName().equals("exit")) throw new ExitRefused();
			}
		});
	}

	public static void allowExit() {
		System.setSecurityManager(null);
	}
}
