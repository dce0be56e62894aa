package ro.ixsanix.utils.gui.dialogs;

import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * One check box per item, columns per row. The items found in selected start checked.
 */
public class MultipleSelectionPanel extends JPanel
{
	private Vector items;
	private JCheckBox[] boxes;

	public MultipleSelectionPanel(Vector items, int columns, Vector selected)
	{
		super(new GridLayout(0, columns, 4, 4));
		this.items = items;
		boxes = new JCheckBox[items.size()];
		for (int i = 0; i < boxes.length; i++)
		{
			boxes[i] = new JCheckBox(String.valueOf(items.elementAt(i)), selected.contains(items.elementAt(i)));
			add(boxes[i]);
		}
	}

	/**
	 * The checked items, in the order of the items.
	 */
	public Vector getSelectedItems()
	{
		Vector result = new Vector();
		for (int i = 0; i < boxes.length; i++)
		{
			if (boxes[i].isSelected())
			{
				result.add(items.elementAt(i));
			}
		}
		return result;
	}
}
