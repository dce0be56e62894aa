package ro.ixsanix.utils.gui.table;

import java.util.Vector;

/**
 * The cell access of an AbstractTM. data is the Vector the model holds, one element per row.
 */
public interface TmInterface
{
	Object getValueAt(int rowIndex, int columnIndex, Vector data);

	boolean isCellEditable(int rowIndex, int columnIndex);

	void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector data);
}
