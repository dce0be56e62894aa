/*
 * Lays out one MasaEntry per active game table in a grid whose width comes from the config key
 * jocuriMesePerLine. Tables that were running are resumed and registered with JocuriLogic.
 */
package ro.ixsanix.jocuri.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.border.TitledBorder;

import ro.ixsanix.jocuri.JocuriLogic;
import ro.ixsanix.jocuri.MasaJocuri;
import ro.ixsanix.utils.ReflectedJPanel;
import ro.ixsanix.utils.config.Config;

public class MeseGui extends ReflectedJPanel {
	private JocuriLogic logic = JocuriLogic.getInstance();
	
	public void display(Vector mese, int mesePerLine) {
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.CENTER;
		c.insets = new Insets(2,2,2,2);
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridx = 0;
		c.gridy = 0;
		// i counts entries from 1, so the grid wraps after every mesePerLine-th entry. With 3 per
		// line, entries 1-3 fill row 0 and entry 4 starts row 1 at gridx 0. A mesePerLine of 0
		// throws ArithmeticException.
		int i = 1;
		for (Iterator iter = mese.iterator(); iter.hasNext();) {
			MasaJocuri element = (MasaJocuri) iter.next();
			MasaEntry current = new MasaEntry(element);
			// A start other than -1 means the table was running, so its saved start, duration and
			// stop are restored and handed to recoverTable.
			if (element.getStart() != -1) {
				current.start(element.getStart(), element.getDurata(), element.getStop());
				logic.recoverTable(element.getId(), current);
			}
			current.setBorder(new TitledBorder(element.getLabel()));
			add(current, c);
			c.gridx++;
			if (i%mesePerLine == 0) {
				c.gridy++;
				c.gridx = 0;
			}
			i++; 
		}
	}

	public void doStuff() {
		init();
	}
	
	private void init() {
		int mesePerLine = Config.getInstance().getInt("jocuriMesePerLine");
		display(logic.getMese(), mesePerLine);
	}
}
