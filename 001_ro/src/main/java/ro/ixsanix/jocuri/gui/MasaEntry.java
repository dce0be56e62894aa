/*
 * One game table as a panel: a large countdown, the booked interval, a minutes field and
 * start/stop buttons. Start checks the minutes and asks JocuriLogic to store the start time and
 * register this panel. If that works, start() shows the interval, and JocuriLogic's once-a-second
 * timer then calls refresh. Stop tells JocuriLogic and resets the display. start() can also be
 * called with stored values to show a table that is already running.
 */
package ro.ixsanix.jocuri.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ro.ixsanix.jocuri.JocuriLogic;
import ro.ixsanix.jocuri.MasaJocuri;
import ro.ixsanix.utils.DateUtils;
import ro.ixsanix.utils.gui.Validators;
import ro.ixsanix.utils.gui.dialogs.DialogUtils;
import ro.ixsanix.utils.multilang.LangRoAll;

/**
 * One game table: the minutes to book, start/stop, and the time left (red once it is over).
 */
public class MasaEntry extends JPanel {
	private static final String CLEAR = "--:--:--";
	/**
	 * The absolute time in ms when the booked time ends; refresh counts against it.
	 */
	private long stop;
	private JLabel interval = new JLabel(" ");
	private JLabel timp = new JLabel(CLEAR);
	private JTextField minute = new JTextField(4);
	private JButton startButton = new JButton(LangRoAll.start);
	private JButton stopButton = new JButton(LangRoAll.stop);

	public MasaEntry(final MasaJocuri masa) {
		super(new GridBagLayout());
		timp.setFont(timp.getFont().deriveFont(Font.BOLD, 24f));
		GridBagConstraints c = new GridBagConstraints();
		c.gridwidth = 3;
		add(timp, c);
		c.gridy = 1;
		add(interval, c);
		c.gridy = 2;
		c.gridwidth = 1;
		add(minute, c);
		add(startButton, c);
		add(stopButton, c);
		// Only start is enabled at first; start() and the stop handler swap the two buttons.
		stopButton.setEnabled(false);

		startButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!Validators.correctInteger(minute.getText())) {
					DialogUtils.errorDialog(MasaEntry.this, "Completati minutele", LangRoAll.nuPotContinua);
					return;
				}
				// For example, 15 minutes becomes 900000 ms.
				long durata = Long.parseLong(minute.getText().trim()) * 60000L;
				long start = JocuriLogic.getInstance().startMasa(masa.getId(), durata, MasaEntry.this);
				// -1 means the start could not be stored, so the panel stays idle.
				if (start != -1) {
					start(start, durata, start + durata);
				}
			}
		});
		stopButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// stopMasa takes this panel off the ticking list first, so the cleared text is not
				// overwritten by a later tick.
				JocuriLogic.getInstance().stopMasa(masa.getId());
				timp.setText(CLEAR);
				// Undoes the red that refresh sets once the booked time is over.
				timp.setForeground(getForeground());
				interval.setText(" ");
				minute.setText("");
				startButton.setEnabled(true);
				stopButton.setEnabled(false);
			}
		});
	}

	/**
	 * Shows a running table: booked from start for durata, until stop.
	 */
	public void start(long start, long durata, long stop) {
		this.stop = stop;
		// Converts the duration back to whole minutes, e.g. 900000 ms gives 15.
		minute.setText(String.valueOf(durata / 60000L));
		interval.setText(DateUtils.getTimeFromDate(new Date(start)) + " - " + DateUtils.getTimeFromDate(new Date(stop)));
		startButton.setEnabled(false);
		stopButton.setEnabled(true);
		refresh();
	}

	/**
	 * Shows the time left, or the time over it in red.
	 */
	public void refresh() {
		// ms turns negative once stop has passed. For example, 90 s late gives left = 90 and
		// "-00:01:30". Hours do not wrap, so 3725 s shows as 01:02:05.
		long ms = stop - System.currentTimeMillis();
		long left = Math.abs(ms) / 1000;
		timp.setForeground(ms < 0 ? Color.RED : getForeground());
		timp.setText((ms < 0 ? "-" : "") + String.format("%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
	}
}
