/*
 * Shows disk entries from DiskLogic in a table built through AbstractListPanel, with a check
 * interval and a button that reloads the rows. The constructor calls doStuff first, which displays
 * the table and then puts DiskPanelCellRenderer on each column except Monitor. That renderer is
 * created in buildTableModel, so the model has to be built before the columns are updated. Cells
 * can be edited only in edit mode and only in the threshold and Monitor columns.
 * saveConfigurations commits any open edit, keys the entries by label and hands them, with the
 * time panel, to DiskLogic. A DiskMonitorThread is given this panel and started at the end of
 * construction.
 */
package ro.ixsanix.monitor.gui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ro.ixsanix.monitor.logic.DiskLogic;
import ro.ixsanix.monitor.threads.DiskMonitorThread;
import ro.ixsanix.utils.gui.table.AbstractListPanel;
import ro.ixsanix.utils.gui.table.AbstractTM;
import ro.ixsanix.utils.gui.table.TmInterface;
import ro.ixsanix.utils.multilang.LangRoAll;

public class DiskPanel extends  AbstractListPanel implements EditableStateListener {
	
	/**
	 * The position of each name must match the entry at the same index in getTypes and the case
	 * indices in getValueAt and setValueAt.
	 */
	private static final String [] columns = { 	"Nume",
											"Liber",
											"Warning(MB)",
											"Critical(MB)",
											"Monitor"};

	private DiskPanelCellRenderer renderer;
	
	private AbstractTM model;
	private TimePanel timePanel;
	/**
	 * isCellEditable reads this on every query, so changing it takes effect without rebuilding the
	 * model.
	 */
	private boolean isEditMode = false;
	
	public DiskPanel(){
		doStuff();
		initialize();
		setPreferredSize(new Dimension(350,140));
		setMinimumSize(getPreferredSize());

		// Started last, after initialize has created timePanel.
		new DiskMonitorThread(this).start();
	}

	/**
	 * Returns the class types for this list of data
	 */
	private Class[] getTypes() {
		// Liber is typed String because getFreeSpace returns formatted text such as "3 GB", while
		// the thresholds are Integer in MB.
		Class[] types = new Class[]{
							String.class,
							String.class,
							Integer.class,
							Integer.class,
							Boolean.class
		};
		return types;
	}
	public AbstractTM buildTableModel() {
		model = new AbstractTM(	columns, getTypes(), 
						new TmInterface() {
				
					/**
					 * Returns the value contained at the indicated row/column from the 
					 * given data Vector.
					 */
					public Object getValueAt(int row, int column, Vector modelData) {
					
						DiskPanelEntry e = (DiskPanelEntry)modelData.elementAt(row);
						switch (column) {
							case 0 : return e.getLabel();
							case 1 : return e.getFreeSpace();
							case 2 : return e.getWarning();
							case 3 : return e.getCritical();
							case 4 : return e.isMonitor();
						}
						// Returned for any column outside 0 to 4.
						return "out of bounds";
					}
				
					/**
					 * Returns true for the desired cells.
					 */
					public boolean isCellEditable(int row, int column) {
						if (! isEditMode) 	return false;
						// Columns 2, 3 and 4 (Warning, Critical, Monitor) are editable; the name
						// and free-space columns never are.
						if (column > 1) return true;
						return false;
					}
				
					/**
					 * Sets the modified value.
					 */
					public void setValueAt(Object value, int row, int column, Vector modelData){
						System.out.println("setValue");
						
						DiskPanelEntry e = (DiskPanelEntry)modelData.elementAt(row);
						switch (column) {
							case 0 : e.setLabel((String)value);
								break;
							// Column 1 is not editable, so this case runs only on a direct
							// setValueAt call; the Integer is widened to long and read as
							// kilobytes.
							case 1 : e.setFreeSpace(((Integer)value).intValue());
								break;
							// A cleared cell arrives as null and is stored as 0; since free MB is
							// never below 0, that threshold then never sets its flag.
							case 2 : if (value == null) e.setWarning(0);
									else
										e.setWarning(((Integer)value).intValue());
								break;
							case 3 : if (value == null) e.setCritical(0);
								else
									e.setCritical(((Integer)value).intValue());
								break;
							case 4 : e.setMonitor(((Boolean)value).booleanValue());
								break;
						}
						tm.fireTableRowsUpdated(row,row);
					}
		});
		renderer = new DiskPanelCellRenderer(model);		
		return model;
	}
	
	public AbstractTM getModel(){
		return model;
	}
	
	
	private void updateJTableColumns(JTable table){
		
		// every column except "Monitor" uses the custom renderer
		TableColumnModel colModel = table.getColumnModel();
		for (Enumeration columnEnum = colModel.getColumns(); columnEnum.hasMoreElements(); ) {
			TableColumn column = (TableColumn)columnEnum.nextElement();
			// The match is on the header text, so renaming "Monitor" in columns would give that
			// column the custom renderer too.
			if (!column.getHeaderValue().equals("Monitor"))
				column.setCellRenderer(renderer);
		}
	}

	public JPanel getBottomPanel(){
		return null;
	}

	public Vector buildData(){
		return DiskLogic.getVectorOfEntry();
	}

	public String[] buildColumns(){
		return columns;
	}

	public Class[] buildTypes(){
		return getTypes();
	}

	public void doStuff(){
		display();
		updateJTableColumns(table);
	}
	
	/**
	 * Builds a row holding a label, the time panel and a refresh button; the first gridx and gridy
	 * values are overwritten before any add, and the row is finally added to this container at
	 * column 0, row 1.
	 */
	private void initialize(){
		GridBagConstraints c = new GridBagConstraints();
		c.gridx=0;
		c.gridy=1;
		
		 JPanel panel = new JPanel();
		 panel.setLayout(new GridBagLayout());
		 
		 c.gridx=0;
		 c.gridy=0;
		 c.anchor = GridBagConstraints.CENTER;
		 c.fill  = GridBagConstraints.NONE;
		 panel.add(new JLabel("Verifica "), c);
		 c.gridx=1;
		 c.gridy=0;
		 timePanel = new TimePanel();
		 timePanel.setTime(DiskLogic.getHours(), DiskLogic.getMinutes());
		 timePanel.setEditableMode(false);
		 panel.add(timePanel, c);
		 c.gridx=2;
		 JButton buttonRefresh = new JButton(LangRoAll.verifica);
		 buttonRefresh.addActionListener(new ActionListener(){
			 
			 public void actionPerformed(ActionEvent e){
				 // Fetches a fresh vector from DiskLogic and gives it to the model; edits not yet
				 // saved are not sent to DiskLogic first.
				 AbstractTM tm = getModel();
				 Vector vector = DiskLogic.getVectorOfEntry();
				 tm.refresh(vector);
			 }
		  }); 
		 
		 panel.add(buttonRefresh, c);
		 c.gridx=0;
		 c.gridy=1;
		
		add(panel, c);
	}
	
	public TimeGetter getTimeGetter(){
		return timePanel;
	}

	/**
	 * Keys entries by label: with duplicate labels the later entry replaces the earlier one, and a
	 * null label throws, because Hashtable rejects null keys.
	 */
	private Hashtable getDiskHashtable(Vector vector){
		Hashtable table = new Hashtable();
		for (Iterator iterator = vector.iterator(); iterator.hasNext(); ){
			DiskPanelEntry diskPanelEntry = (DiskPanelEntry)iterator.next();
			table.put(diskPanelEntry.getLabel(), diskPanelEntry);
		}
		return table;
	}

	public void setEditable(boolean editable){
		isEditMode = editable;
		timePanel.setEditableMode(editable);
	} 

	public void saveConfigurations(){
		// stopCellEditing writes the value still in the editor into the model; without it, the
		// last value typed would be missing from the save.
		if (table.isEditing()) table.getCellEditor().stopCellEditing();
		DiskLogic.saveConfigurationData(getDiskHashtable(getModel().getData()), timePanel);
	}
	
}
