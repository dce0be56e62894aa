/*
 * Gives every cell of a host table row a background from that row's ReteaPanelEntry in the model.
 * An unknown entry is tested first, so its reachable flag is ignored until a check makes it known.
 */
package ro.ixsanix.monitor.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ro.ixsanix.utils.gui.table.AbstractTM;

/**
 * Colours a host row green when reachable, red when not, and leaves unknown ones plain.
 */
public class ReteaPanelCellRenderer extends DefaultTableCellRenderer {
	private AbstractTM model;

	public ReteaPanelCellRenderer(AbstractTM model) {
		this.model = model;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Uses the view row as a model index, so the table must not be sorted or filtered.
		ReteaPanelEntry e = (ReteaPanelEntry) model.getObjectAt(row);
		if (!isSelected) {
			// Unselected rows only; a selected row keeps the selection colours set by super.
			setBackground(e.isUnknown() ? table.getBackground() : e.isReachable() ? Color.GREEN : Color.RED);
		}
		return this;
	}
}
