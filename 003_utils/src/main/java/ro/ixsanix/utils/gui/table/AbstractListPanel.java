package ro.ixsanix.utils.gui.table;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import ro.ixsanix.utils.ReflectedJPanel;

/**
 * Panel with a table of rows and an optional bottom panel. display() lays them out on a
 * GridBagLayout: the table in row 0, the bottom panel (when not null) in row 1.
 */
public abstract class AbstractListPanel extends ReflectedJPanel
{
	protected JTable table;
	protected AbstractTM tm;

	public abstract AbstractTM buildTableModel();

	public abstract JPanel getBottomPanel();

	public abstract Vector buildData();

	public abstract String[] buildColumns();

	public abstract Class[] buildTypes();

	/**
	 * Builds the model, loads the rows and lays out the table and the bottom panel.
	 */
	public void display()
	{
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.CENTER;
		c.insets = new Insets(2, 2, 2, 2);
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridx = 0;
		c.gridy = 0;
		tm = buildTableModel();
		tm.refresh(buildData());
		table = new JTable(tm);
		add(new JScrollPane(table), c);
		JPanel bottomPanel = getBottomPanel();
		if (bottomPanel != null)
		{
			c.weighty = 0;
			c.gridy++;
			add(bottomPanel, c);
		}
	}

	/**
	 * Reloads the rows from buildData().
	 */
	public void refreshTable()
	{
		tm.refresh(buildData());
	}
}
