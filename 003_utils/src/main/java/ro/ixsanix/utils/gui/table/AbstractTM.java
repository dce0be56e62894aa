package ro.ixsanix.utils.gui.table;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over a Vector of row objects. The cells are read and written through the
 * TmInterface; setValueAt fires no event, the interface does it when it needs to.
 */
public class AbstractTM extends AbstractTableModel
{
	private String[] columns;
	private Class[] types;
	private TmInterface tmInterface;
	private Vector data = new Vector();

	public AbstractTM(String[] columns, Class[] types, TmInterface tmInterface)
	{
		this.columns = columns;
		this.types = types;
		this.tmInterface = tmInterface;
	}

	/**
	 * The model keeps the given Vector itself, not a copy, and redraws every row.
	 */
	public void refresh(Vector data)
	{
		this.data = data;
		fireTableDataChanged();
	}

	public Vector getData()
	{
		return data;
	}

	public Object getObjectAt(int row)
	{
		return data.elementAt(row);
	}

	public int getRowCount()
	{
		return data.size();
	}

	public int getColumnCount()
	{
		return columns.length;
	}

	public String getColumnName(int column)
	{
		return columns[column];
	}

	public Class getColumnClass(int column)
	{
		return types[column];
	}

	public Object getValueAt(int rowIndex, int columnIndex)
	{
		return tmInterface.getValueAt(rowIndex, columnIndex, data);
	}

	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return tmInterface.isCellEditable(rowIndex, columnIndex);
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		tmInterface.setValueAt(aValue, rowIndex, columnIndex, data);
	}
}
