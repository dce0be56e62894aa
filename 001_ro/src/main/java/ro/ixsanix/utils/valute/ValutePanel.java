/*
 * Swing list panel for currencies, built on AbstractListPanel. buildData fills the table from
 * ValuteLogic. The table model shows name, main flag and parity, and writes each accepted edit of
 * name or parity straight back through ValuteLogic.updateValuta. The bottom form adds a currency
 * and deletes the selected rows. After either action the table is reloaded and NomeclaturaLogic
 * listeners are notified with the code 456.
 */
package ro.ixsanix.utils.valute;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.nomenclatura.NomeclaturaLogic;
import ro.ixsanix.utils.Utils;
import ro.ixsanix.utils.gui.GuiUtils;
import ro.ixsanix.utils.gui.Validators;
import ro.ixsanix.utils.gui.dialogs.DialogUtils;
import ro.ixsanix.utils.gui.table.AbstractListPanel;
import ro.ixsanix.utils.gui.table.AbstractTM;
import ro.ixsanix.utils.gui.table.TmInterface;
import ro.ixsanix.utils.multilang.LangRoAll;

public class ValutePanel extends AbstractListPanel {
	private boolean principalaExists = false;

	@Override
	public AbstractTM buildTableModel() {
		// The callbacks receive the model's data vector, whose elements are the Valuta objects
		// returned by buildData.
		tm = new AbstractTM(buildColumns(), buildTypes(), new TmInterface() {

			@Override
			public Object getValueAt(int rowIndex, int columnIndex, Vector data) {
				Valuta v = (Valuta) data.get(rowIndex);
				// The column indexes follow the order in buildColumns. Any other index yields
				// null.
				switch(columnIndex) {
				case 0:
					return v.getDenumire();
				case 1:
					return v.isPrincipala();
				case 2:
					return v.getParitate();
				}
				return null;
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				// The principala column is read-only, so the main flag can be set only when a
				// currency is added.
				if(columnIndex == 0 || columnIndex == 2) {
					return true;
				}
				return false;
			}

			@Override
			public void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector data) {
				Valuta v = (Valuta) data.elementAt(rowIndex);
				switch(columnIndex) {
				case 0: {
					// buildTypes declares column 0 as String, so the editor hands back text.
					String denumire = (String) aValue;
					v.setDenumire(denumire);
					ValuteLogic.getInstance().updateValuta(v);
					break;
				}
				case 2:
					// Column 2 is also typed String, so the edited text is parsed here. For
					// example, "4.97" becomes 4.97 and is saved. Text that
					// Validators.correctDouble rejects is dropped, and no dialog is shown.
					String paritate = (String) aValue;
					if(Validators.correctDouble(paritate)) {
						Double paritateF = Double.valueOf(paritate);
						v.setParitate(paritateF);
						ValuteLogic.getInstance().updateValuta(v);
					}
					break;
				}
			}
		});
		return tm;
	}

	@Override
	public JPanel getBottomPanel() {
		// Column layout: label, growing name field, label, checkbox, label, growing parity field.
		// The "wrap" after the parity field puts the buttons on the next row.
		JPanel result = new JPanel(new MigLayout("fill", "[][grow][][][][grow]"));
		result.add(new JLabel("Denumire"));
		final JTextField denumireField = new JTextField();
		result.add(denumireField, "growx");
		
		result.add(new JLabel("Principala"));
		final JCheckBox principalaSelected = new JCheckBox();
		result.add(principalaSelected);
		
		result.add(new JLabel("Paritate"));
		final JTextField paritateField = new JTextField();
		result.add(paritateField, "growx, wrap");
		
		
		JButton adauga = new JButton("Adauga");
		adauga.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The name is checked first, then the parity. The first failure shows a dialog and
				// returns, so nothing is saved.
				String denumireString = denumireField.getText();
				if(!Validators.correctString(denumireString)) {
					DialogUtils.okDialog(GuiUtils.currentFrame, "Completati denumirea", LangRoAll.nuPotContinua);
					return;
				}
				boolean isPrincipala = principalaSelected.isSelected();
				String paritateString =  paritateField.getText();
				if(!Validators.correctDouble(paritateString)) {
					DialogUtils.okDialog(GuiUtils.currentFrame, "Valoare incorecta !", LangRoAll.nuPotContinua);
					Utils.setSelectionForTextField(paritateField);
					return;
				} 
				Double paritate = Double.valueOf(paritateString);
				ValuteLogic.getInstance().addValuta(new Valuta(denumireString, isPrincipala, paritate));
				// The table is reloaded from ValuteLogic so the new row appears with the data
				// ValuteLogic returns.
				refreshTable();
				NomeclaturaLogic.getInstance().notifyListeners(456);
				
				// The form is cleared only after a successful add, so rejected input stays in
				// place for correction.
				denumireField.setText("");
				principalaSelected.setSelected(false);
				paritateField.setText("");
			}
		});
		result.add(adauga);
		
		
		
		JButton sterge = new JButton("Sterge");
		sterge.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				if(DialogUtils.confirmDialog(GuiUtils.currentFrame, "Stergeti valutele selectate?", LangRoAll.atentie)) {
					// The selected Valuta objects are collected first, then deleted in a single
					// ValuteLogic call.
					int selectedRows[] = table.getSelectedRows();
					Vector data = tm.getData();
					Vector<Valuta> toDelete = new Vector<Valuta>();
					for (int row : selectedRows) {
						toDelete.add((Valuta) data.get(row));
					}
					ValuteLogic.getInstance().deleteValute(toDelete);
					refreshTable();
					NomeclaturaLogic.getInstance().notifyListeners(456);
				}
			}
		});
		result.add(sterge);
		return result;
	}

	@Override
	public Vector buildData() {
		return ValuteLogic.getInstance().getAllValute();
	}

	@Override
	public String[] buildColumns() {
		return new String[] {"Denumire", "Principala", "Val raportata la valuta principala"};
	}

	@Override
	public Class[] buildTypes() {
		// paritate is typed String so its editor returns text, which setValueAt parses.
		return new Class[] {String.class, Boolean.class, String.class};
	}

	@Override
	public void doStuff() {
		display();
	}
	
	/**
	 * Returns true at the first currency flagged as main. An empty vector gives false.
	 */
	private boolean existsValutaPrincipala(Vector<Valuta> data) {
		for (Valuta valuta : data) {
			if(valuta.isPrincipala()) {
				return true;
			}
		}
		return false;
	}

}
