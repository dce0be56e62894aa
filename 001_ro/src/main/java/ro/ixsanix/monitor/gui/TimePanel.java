/*
 * Two spinners, hours 0–23 and minutes 0–59, with a colon between them. Through TimeGetter,
 * schedule readers get the current spinner values, and setEditableMode enables or disables both
 * spinners together.
 */
package ro.ixsanix.monitor.gui;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Hours and minutes of a schedule, read-only until setEditableMode(true).
 */
public class TimePanel extends JPanel implements TimeGetter {
	private JSpinner hours = new JSpinner(new SpinnerNumberModel(0, 0, 23, 1));
	private JSpinner minutes = new JSpinner(new SpinnerNumberModel(0, 0, 59, 1));

	public TimePanel() {
		add(hours);
		add(new JLabel(":"));
		add(minutes);
	}

	public void setTime(int h, int m) {
		hours.setValue(h);
		minutes.setValue(m);
	}

	public void setEditableMode(boolean editable) {
		hours.setEnabled(editable);
		minutes.setEnabled(editable);
	}

	public int getHours() {
		// Both models are built with Integer values and setTime stores autoboxed ints, so the cast
		// holds.
		return ((Integer) hours.getValue()).intValue();
	}

	public int getMinutes() {
		return ((Integer) minutes.getValue()).intValue();
	}
}
