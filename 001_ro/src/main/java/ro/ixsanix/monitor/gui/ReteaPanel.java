/*
 * Shows host and port entries from ReteaLogic in a table built through AbstractListPanel, with a
 * check interval and a button that asks a ReteaMonitorThread to refresh. The constructor runs
 * doStuff first, so the table exists and the renderer created in buildTableModel can be put on
 * each column except Monitor. Then initialize adds the controls and starts the thread. In edit
 * mode every cell is editable. saveConfigurations commits any open edit, passes the rows and the
 * time panel to ReteaLogic, and reloads the table.
 */
package ro.ixsanix.monitor.gui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ro.ixsanix.monitor.logic.ReteaLogic;
import ro.ixsanix.monitor.threads.ReteaMonitorThread;
import ro.ixsanix.utils.gui.table.AbstractListPanel;
import ro.ixsanix.utils.gui.table.AbstractTM;
import ro.ixsanix.utils.gui.table.TmInterface;
import ro.ixsanix.utils.multilang.LangRoAll;

public class ReteaPanel extends AbstractListPanel implements EditableStateListener{
														
	/**
	 * Order must match getTypes and the case indices in getValueAt and setValueAt.
	 */
	private static final String [] columns = { 	"host", "port", "Monitor"};

	private ReteaPanelCellRenderer renderer;
	
	private AbstractTM model;
	private TimePanel timePanel;
	private boolean isEditMode = false;
	
	public ReteaPanel(){
		doStuff();
		initialize();
		setPreferredSize(new Dimension(200,100));
		setMinimumSize(getPreferredSize());
	}

	/**
	 * Returns the class types for this list of data
	 */
	private Class[] getTypes() {
		// The port is typed String, so the table accepts any text in that column.
		Class[] types = new Class[]{
							String.class,
							String.class,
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
					
						ReteaPanelEntry e = (ReteaPanelEntry)modelData.elementAt(row);
						switch (column) {
							case 0 : return e.getHost();
							case 1 : return e.getPort();
							case 2 : return e.isMonitor();
						}
						return "out of bounds";
					}
				
					/**
					 * Returns true for the desired cells.
					 */
					public boolean isCellEditable(int row, int column) {
						// Unlike the disk panel, edit mode opens every column here, host and port
						// included.
						return isEditMode;
					}
				
					/**
					 * Sets the modified value.
					 */
					public void setValueAt(Object value, int row, int column, Vector modelData) {
						
						ReteaPanelEntry e = (ReteaPanelEntry)modelData.elementAt(row);
						switch (column) {
							case 0 : e.setHost((String)value);
								break;
							case 1 : e.setPort((String)value);
								break;
							case 2 : e.setMonitor(((Boolean)value).booleanValue());
								break;
						}
						tm.fireTableRowsUpdated(row,row);
					}
		});
		renderer = new ReteaPanelCellRenderer(model);		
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
			if (!column.getHeaderValue().equals("Monitor"))
				column.setCellRenderer(renderer);
		}
	}

	public JPanel getBottomPanel(){
		return null;
	}

	public Vector buildData(){
		return ReteaLogic.getVectorOfEntry();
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

	public TimeGetter getTimeGetter(){
		return timePanel;
	}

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
		 timePanel.setTime(ReteaLogic.getHours(), ReteaLogic.getMinutes());
		 timePanel.setEditableMode(false);
		 panel.add(timePanel, c);

		 c.gridx=2;		 
		 JButton buttonRefresh = new JButton(LangRoAll.verifica);
		 // Declared final so the button handler can capture it; one instance serves both the
		 // refresh button and the background run.
		 final ReteaMonitorThread thread = new ReteaMonitorThread(this);
		 buttonRefresh.addActionListener(new ActionListener(){
				 public void actionPerformed(ActionEvent e){
						// The button fetches no data itself; it only delegates to the thread
						// created above.
						thread.refresh();
		 		}
		  }); 
		 
		 panel.add(buttonRefresh, c);
		 c.gridx=0;
		 c.gridy=1;
		
		add(panel, c);
		
		// Started only after the time panel and button have been added.
		thread.start();
	}
	
	public void setEditable(boolean editable){
		isEditMode = editable;
		timePanel.setEditableMode(editable);
	} 

	public void saveConfigurations(){
		// Commits a cell still being edited, so its value is in the data passed to ReteaLogic.
		if (table.isEditing()) table.getCellEditor().stopCellEditing();
		// Passes the data vector as it is, whereas the disk panel first keys its rows by label.
		ReteaLogic.saveConfigurationData(getModel().getData(), timePanel);
		// the saved entries again, with a new blank row to fill
		refreshTable();
	}
}
