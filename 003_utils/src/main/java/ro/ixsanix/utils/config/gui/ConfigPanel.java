/*
 * Builds a Swing panel that shows the configuration entries the Config singleton marks as
 * editable, in a two-column table with a read-only label and an editable value, above a row of
 * buttons. The panel's entries vector is handed to the table model through refresh, and the
 * model's callbacks read and write the ConfigEntry objects in the vector they receive. Save passes
 * the panel's entries to config.newValues. Save, cancel and restore-defaults all end by reloading
 * entries from config and refreshing the model, so the table always shows what config holds after
 * each action. The license button calls LicenseManager and leaves the table alone.
 */
package ro.ixsanix.utils.config.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

import ro.ixsanix.utils.ReflectedJPanel;
import ro.ixsanix.utils.Utils;
import ro.ixsanix.utils.config.Config;
import ro.ixsanix.utils.config.ConfigEntry;
import ro.ixsanix.utils.gui.dialogs.DialogUtils;
import ro.ixsanix.utils.gui.table.AbstractTM;
import ro.ixsanix.utils.gui.table.TmInterface;
import ro.ixsanix.utils.licensing.LicenseManager;
import ro.ixsanix.utils.multilang.LangRoAll;

public class ConfigPanel extends ReflectedJPanel
{

	/**
	 * Assigned only in createTablePanel, so initLayout must build the table panel before it calls
	 * refresh.
	 */
	private AbstractTM tableModel;

	/**
	 * The initial empty vector is replaced in initLayout and again after every save, cancel or
	 * defaults action, each time with a fresh list from config.
	 */
	private Vector entries = new Vector();

	private JButton saveButton;

	private JButton cancelButton;

	private JButton loadLicenseButton;

	private Config config = Config.getInstance();

	public ConfigPanel()
	{
		initLayout();
	}

	@Override
	public void doStuff()
	{
	}

	/**
	 * Lays out one column with two rows and reuses a single constraints object, so only gridy
	 * changes between rows.
	 */
	private void initLayout()
	{
		setLayout( new GridBagLayout() );

		GridBagConstraints c;
		c = new GridBagConstraints();
		c.insets = new Insets( 2, 2, 2, 2 );
		c.weightx = 1;
		c.weighty = 1;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 0;

		JPanel panelTable = createTablePanel();
		add( panelTable, c );

		// aici populez tabelul
		entries = config.getGuiEditableConfigs();
		// Works only because createTablePanel, called just above, has already assigned tableModel.
		tableModel.refresh( entries );

		// The button row gets weighty 0 and horizontal fill, so all extra vertical space goes to
		// the table in row 0.
		c.weighty = 0;
		c.fill = GridBagConstraints.HORIZONTAL;

		JPanel panelButtons = createButtonPanel();
		c.gridy++;
		add( panelButtons, c );

	}

	private JPanel createButtonPanel()
	{
		// Kept so the anonymous listener can pass the panel as the dialog parent; inside the
		// listener, this would be the listener.
		final ConfigPanel owner = this;
		JPanel panelButtons = new JPanel( new GridBagLayout() );
		GridBagConstraints c;
		c = new GridBagConstraints();
		c.insets = new Insets( 2, 2, 2, 2 );
		c.weightx = 1;
		c.weighty = 0;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.CENTER;
		// Fill NONE with weightx 1 keeps each button at its preferred size, centred in an equally
		// wide cell.
		c.fill = GridBagConstraints.NONE;
		c.gridx = 0;
		c.gridy = 0;

		saveButton = new JButton( LangRoAll.salveaza );
		saveButton.addActionListener( new ActionListener()
		{
			public final void actionPerformed( ActionEvent e )
			{
				// Pushes the edited values, then reloads, so the table shows what config actually
				// stored.
				config.newValues( entries );
				entries = config.getGuiEditableConfigs();
				tableModel.refresh( entries );
			}
		} );
		panelButtons.add( saveButton, c );

		c.gridx += 2;
		cancelButton = new JButton( LangRoAll.renunta );
		cancelButton.addActionListener( new ActionListener()
		{
			public final void actionPerformed( ActionEvent e )
			{
				// Discards unsaved edits by reloading the stored values.
				entries = config.getGuiEditableConfigs();
				tableModel.refresh( entries );
			}
		} );
		panelButtons.add( cancelButton, c );

		c.gridx += 2;
		// The same cancelButton field now holds the restore-defaults button, which sits at column
		// 4.
		cancelButton = new JButton( "Valori implicite" );
		cancelButton.addActionListener( new ActionListener()
		{
			public final void actionPerformed( ActionEvent e )
			{
				// Defaults are written and the table reloaded only if the user confirms.
				if ( DialogUtils.confirmDialog( owner,
						"Aceasta operatie modifica setarile si poate " + "impacta negativ modul de lucru. Sunteti sigur",
						"ATENTIE" ) )
				{
					config.setDefaultValues();
					entries = config.getGuiEditableConfigs();
					tableModel.refresh( entries );
				}
			}
		} );
		panelButtons.add( cancelButton, c );

		c.gridx += 2;
		// Placed at column 6, since gridx steps by 2 for each button: 0, 2, 4, 6.
		loadLicenseButton = new JButton( "Incarca licenta" );
		loadLicenseButton.addActionListener( new ActionListener()
		{
			public final void actionPerformed( ActionEvent e )
			{
				// The table is not refreshed after a license load.
				LicenseManager.getInstance().loadNewLicenseAttempt( false, false, false );
			}
		} );
		panelButtons.add( loadLicenseButton, c );

		return panelButtons;
	}

	private JPanel createTablePanel()
	{
		JPanel panelTable = new JPanel( new GridBagLayout() );
		GridBagConstraints c;
		c = new GridBagConstraints();
		c.insets = new Insets( 2, 2, 2, 2 );
		c.weightx = 0.5;
		c.weighty = 1;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 0;

		String[] columnNames = new String[] { "Nume", LangRoAll.valoare };

		// The model gets the column names, one class per column from Utils.getStringClass, and the
		// callbacks below.
		tableModel = new AbstractTM( columnNames, Utils.getStringClass( columnNames.length ), new TmInterface()
		{
			public final Object getValueAt( int rowIndex, int columnIndex, Vector entries )
			{
				// Row index maps straight to the vector index.
				ConfigEntry entry = ( ConfigEntry ) entries.elementAt( rowIndex );
				switch ( columnIndex )
				{
					case 0:
						return entry.getLabel();

					case 1:
						return entry.getValue();

					default:
						return "";
				}
			}

			// Only the value column can be edited; the label column and any other index are
			// read-only.
			public final boolean isCellEditable( int rowIndex, int columnIndex )
			{
				switch ( columnIndex )
				{
					case 0:
						return false;

					case 1:
						return true;

					default:
						return false;
				}
			}

			public final void setValueAt( Object value, int rowIndex, int columnIndex, Vector entries )
			{
				ConfigEntry entry = ( ConfigEntry ) entries.elementAt( rowIndex );
				switch ( columnIndex )
				{
					case 0:
						break;

					case 1:
						// Edited values are cast to String. Writes to the label column, or to any
						// column with no case, change nothing.
						entry.setValue( ( String ) value );
						break;
				}
			}
		} );

		JTable table = new JTable( tableModel );
		JScrollPane scroller = new JScrollPane( table );
		panelTable.add( scroller, c );

		// facem ca modificarea celulei sa fie valida si la pierderea
		// focusului
		table.putClientProperty( "terminateEditOnFocusLost", Boolean.TRUE );

		panelTable.setBorder( new TitledBorder( "Configurari" ) );
		return panelTable;
	}

	/**
	 * Empties the table by giving the model an empty vector; the entries field and config are left
	 * unchanged.
	 */
	public void cleanup()
	{
		tableModel.refresh( new Vector() );
	}
}
