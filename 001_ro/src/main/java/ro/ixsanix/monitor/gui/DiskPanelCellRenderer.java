/*
 * Gives every cell of a disk table row a background taken from that row's DiskPanelEntry in the
 * model. Critical is checked before warning, so a critical disk shows red even if it is also
 * flagged as a warning.
 */
package ro.ixsanix.monitor.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ro.ixsanix.utils.gui.table.AbstractTM;

/**
 * Colours a disk row red when critical, orange when warning.
 */
public class DiskPanelCellRenderer extends DefaultTableCellRenderer {
	private AbstractTM model;

	public DiskPanelCellRenderer(AbstractTM model) {
		this.model = model;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Uses the view row as a model index, so the table must not be sorted or filtered.
		DiskPanelEntry e = (DiskPanelEntry) model.getObjectAt(row);
		// Selected rows keep the selection colours set by super; unselected ones get a fresh
		// background on every call because the renderer is reused.
		if (!isSelected) {
			setBackground(e.isCritical() ? Color.RED : e.isWarning() ? Color.ORANGE : table.getBackground());
		}
		return this;
	}
}
