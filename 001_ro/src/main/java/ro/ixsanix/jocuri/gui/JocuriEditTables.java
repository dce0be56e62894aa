/*
 * A Swing panel that lists the game tables in one read-only column and lets the user add or delete
 * them. Rows come from JocuriLogic.getMese(). Adding goes through a name field and button in the
 * bottom panel, and deleting through a double-click with confirmation. Both actions call
 * JocuriLogic and then refreshTable so the list is reloaded from the same source.
 */
package ro.ixsanix.jocuri.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import ro.ixsanix.jocuri.JocuriLogic;
import ro.ixsanix.jocuri.MasaJocuri;
import ro.ixsanix.utils.CleanupRequired;
import ro.ixsanix.utils.Utils;
import ro.ixsanix.utils.gui.Validators;
import ro.ixsanix.utils.gui.dialogs.DialogUtils;
import ro.ixsanix.utils.gui.table.AbstractListPanel;
import ro.ixsanix.utils.gui.table.AbstractTM;
import ro.ixsanix.utils.gui.table.TmInterface;
import ro.ixsanix.utils.multilang.LangRoAll;

public class JocuriEditTables extends AbstractListPanel implements CleanupRequired {

	public String[] buildColumns() {
		return new String[] { LangRoAll.masa };
	}

	/**
	 * One String class per column, matching the single column from buildColumns.
	 */
	public Class[] buildTypes() {
		return Utils.getStringClass(buildColumns().length);
	}

	public Vector buildData() {
		return JocuriLogic.getInstance().getMese();
	}

	public AbstractTM buildTableModel() {
		AbstractTM tm = new AbstractTM(buildColumns(), buildTypes(),
				new TmInterface() {

					// Left empty because isCellEditable rejects every cell, so no edit reaches
					// this method.
					public void setValueAt(Object aValue, int rowIndex,
							int columnIndex, Vector data) {
					}

					public boolean isCellEditable(int rowIndex, int columnIndex) {
						return false;
					}

					// Each element of data is a MasaJocuri; column 0 shows its label and any other
					// index yields null.
					public Object getValueAt(int rowIndex, int columnIndex,
							Vector data) {
						MasaJocuri mj = (MasaJocuri) data.elementAt(rowIndex);
						switch (columnIndex) {
						case 0:
							return mj.getLabel();
						}
						return null;
					}
				});
		return tm;
	}

	public JPanel getBottomPanel() {
		JPanel result = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 1.0;
		c.gridheight = 1;
		c.gridwidth = 1;
		// Adds only a 2-pixel gap above and below each component.
		c.insets = new Insets(2, 0, 2, 0);
		c.gridx = 0;
		c.gridy = 0;
		result.add(new JLabel("Nume masa"), c);
		c.gridx++;
		
		final JTextField numeMasaText = new JTextField(10);
		result.add(numeMasaText, c);
		
		// Kept so the listener can use this panel as the dialog parent, since this inside the
		// anonymous class refers to the listener.
		final JPanel parent = this;
		c.gridx++;
		JButton adaugare = new JButton(LangRoAll.adauga);
		adaugare.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String toAdd = numeMasaText.getText();
				// Validators.correctString decides whether the name is accepted; on rejection an
				// error dialog is shown and the typed text is kept.
				if (Validators.correctString(toAdd)) {
					JocuriLogic.getInstance().addMasa(toAdd);
					refreshTable();
					// Clears and refocuses the field so the next name can be typed straight away.
					numeMasaText.setText("");
					numeMasaText.requestFocus();
				}
				else {
					DialogUtils.errorDialog(parent, "Completati numele mesei", LangRoAll.nuPotContinua);
				}
			}
		});
		result.add(adaugare, c);
		result.setBorder(new TitledBorder("Adaugare masa"));
		return result;
	}

	public void doStuff() {
    	// The mouse listener is attached after display() to the table field inherited from
    	// AbstractListPanel.
    	display();
    	table.addMouseListener(new MouseListener() {

			public void mouseClicked(MouseEvent e) {}
			public void mouseEntered(MouseEvent e) {}
			public void mouseExited(MouseEvent e) {}

			// A double-click is detected on press through a click count of 2. rowAtPoint returns
			// -1 for a point below the last row, so such clicks are ignored.
			public void mousePressed(MouseEvent e) {
				JTable source = (JTable) e.getSource();
				int selRow = source.rowAtPoint(e.getPoint());
				if (selRow != -1 && e.getClickCount() == 2) {
					if (DialogUtils.confirmDialog(source, "Doriti sa stergem aceasta masa", LangRoAll.confirmare)) {
						// The clicked row index is mapped to its MasaJocuri through the model; its
						// id is deleted and the list reloaded.
						MasaJocuri mj = (MasaJocuri) tm.getObjectAt(selRow);
						JocuriLogic.getInstance().deleteMasa(mj.getId());
						refreshTable();
					}
				}
			}

			public void mouseReleased(MouseEvent e) {}
    		
    	});
	}

	/**
	 * Holds no resources, so there is nothing to release.
	 */
	public void cleanup() {
	}

}
