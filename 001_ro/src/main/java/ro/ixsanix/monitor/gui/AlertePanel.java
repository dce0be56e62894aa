/*
 * Lays out the disk and network panels side by side, with the actions panel under them across both
 * columns and an edit toggle below. Turning the toggle on makes all three panels editable. Turning
 * it off makes each panel save its settings and then go read-only.
 */
package ro.ixsanix.monitor.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;

import ro.ixsanix.utils.ReflectedJPanel;
import ro.ixsanix.utils.multilang.LangRoAll;

/**
 * Holds the disk, network and actions panels. The switch puts them in edit mode; switched back it
 * saves their settings.
 */
public class AlertePanel extends ReflectedJPanel {

	/**
	 * Disk, network and actions panels, in that order, which the toggle handler walks.
	 */
	private EditableStateListener[] panels;

	public void doStuff() {
		setLayout(new GridBagLayout());
		DiskPanel diskPanel = new DiskPanel();
		ReteaPanel reteaPanel = new ReteaPanel();
		ActionsPanel actionsPanel = new ActionsPanel();
		panels = new EditableStateListener[] { diskPanel, reteaPanel, actionsPanel };
		diskPanel.setBorder(new TitledBorder("Disk"));
		reteaPanel.setBorder(new TitledBorder("Retea"));

		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.weighty = 1;
		add(diskPanel, c);
		c.gridx = 1;
		add(reteaPanel, c);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 2;
		// The actions row does not grow, so extra height goes to the disk and network row.
		c.weighty = 0;
		add(actionsPanel, c);

		final JToggleButton edit = new JToggleButton(LangRoAll.modifica);
		edit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean editable = edit.isSelected();
				for (EditableStateListener panel : panels) {
					// Saves only when the toggle is turned off, and before the panel leaves edit
					// mode.
					if (!editable) {
						panel.saveConfigurations();
					}
					panel.setEditable(editable);
				}
				// The label names what the next click will do.
				edit.setText(editable ? LangRoAll.salveaza : LangRoAll.modifica);
			}
		});
		c.gridy = 2;
		// The button keeps its preferred size, centred across the two columns it still spans.
		c.fill = GridBagConstraints.NONE;
		add(edit, c);
	}
}
