/*
 * Builds a Swing panel of maintenance buttons and two schedule displays. The Update Program,
 * Trimite loguri and Trimite baza buttons each open a LoginDialog and, depending on what was
 * entered, show a "not implemented" error. The backup and verify buttons first ask UsersLogic for
 * an admin login, then call ActionsLogic.actionsImpl and report the boolean result in a dialog.
 * Two read-only TimePanels show schedules loaded from ActionsLogic, and the backup one is handed
 * to a BackupThread that initialize starts. setEditable and saveConfigurations act on both
 * TimePanels, which exist only once initialize has run.
 */
package ro.ixsanix.monitor.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import ro.ixsanix.monitor.logic.ActionsLogic;
import ro.ixsanix.monitor.threads.BackupThread;
import ro.ixsanix.users.User;
import ro.ixsanix.users.UsersLogic;
import ro.ixsanix.utils.gui.GuiUtils;
import ro.ixsanix.utils.gui.dialogs.DialogUtils;
import ro.ixsanix.utils.gui.dialogs.LoginDialog;
import ro.ixsanix.utils.multilang.LangRoAll;

public class ActionsPanel extends JPanel implements EditableStateListener {
	
	/**
	 * Created in initialize, which the constructor calls, so setEditable and saveConfigurations
	 * can rely on it after construction.
	 */
	private TimePanel timePanelVerifica;
	private TimePanel timePanelBackup;

	/**
	 * Only started in initialize; nothing in this panel stops it.
	 */
	private BackupThread backupThread;
	
	public ActionsPanel(){
		initialize();
	}
	
	/**
	 * Adds every component and starts a BackupThread, so it should run once: a second call would
	 * add the components again and start a second thread.
	 */
	public void initialize(){
		setLayout(new GridBagLayout());
		
		// One constraints object is reused for every add; each block resets every field, because
		// GridBagLayout copies the constraints when a component is added, so values left over from
		// an earlier block would otherwise carry into the next.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx=0;
		c.gridy=0;
		// A width of 2 makes this button span both columns used by the two buttons in row 1.
		c.gridwidth=2;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.CENTER;
		c.weightx = 0.1;
		c.weighty = 0.1;
		c.insets = new Insets(0,2,3,2);
		
		JButton buttonUpdate = new JButton("Update Program");
		add(buttonUpdate, c);
		
		buttonUpdate.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ev){
					LoginDialog dialog = new LoginDialog(GuiUtils.currentFrame, true);
					
					String user = dialog.getUserName();
					String passwd = dialog.getPassword();
					String cod = dialog.getCodAutentificare();
					// the upload feature is not available yet
					if (user!=null && user.length() != 0 && passwd != null && passwd.length() !=0 || cod.length() !=0 ){
						// Reached when the user name and password are both non-empty, or when the
						// code is non-empty; the return ends the handler either way.
						DialogUtils.errorDialog(GuiUtils.currentFrame, LangRoAll.functieNeimplementata, LangRoAll.nuPotContinua);
						return;
					}
				}
			}
		);
		
		c.gridx=0;
		c.gridy=1;
		c.gridwidth=1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.CENTER;
		c.weightx = 0.1;
		c.weighty = 0;
		c.insets = new Insets(2,0,0,2);
		JButton buttonTrimiteLoguri = new JButton("Trimite loguri");
		add(buttonTrimiteLoguri, c);

		buttonTrimiteLoguri.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ev){
					LoginDialog dialog = new LoginDialog(GuiUtils.currentFrame, true);
					
					String user = dialog.getUserName();
					String passwd = dialog.getPassword();
					String cod = dialog.getCodAutentificare();
					// Because && binds tighter than ||, this reads as (user and password both
					// non-empty) or (code non-empty); with every field empty, no message appears.
					if (user!=null && user.length() != 0 && passwd != null && passwd.length() !=0 || cod.length() !=0 ){
						DialogUtils.errorDialog(GuiUtils.currentFrame, LangRoAll.functieNeimplementata, LangRoAll.nuPotContinua);
						return;
					}
				}
			}
		);

		// Column 1 of row 1, beside Trimite loguri; the insets put a 2-pixel gap between the two
		// buttons.
		c.gridx=1;
		c.gridy=1;
		c.gridwidth=1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.CENTER;
		c.weightx = 0.1;
		c.weighty = 0;
		c.insets = new Insets(2,2,0,0);
		 JButton buttonTrimiteBaza = new JButton("Trimite baza");
		 add(buttonTrimiteBaza, c);

		buttonTrimiteBaza.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ev){
					LoginDialog dialog = new LoginDialog(GuiUtils.currentFrame, true);
					
					String user = dialog.getUserName();
					String passwd = dialog.getPassword();
					String cod = dialog.getCodAutentificare();
					// Same test as the two handlers above, with the same outcome.
					if (user!=null && user.length() != 0 && passwd != null && passwd.length() !=0 || cod.length() !=0 ){
						DialogUtils.errorDialog(GuiUtils.currentFrame, LangRoAll.functieNeimplementata, LangRoAll.nuPotContinua);
						return;
					}
				}
			}
		);
		
		// Row 2 holds two titled sub-panels side by side: backup in column 0 and verification in
		// column 1.
		c.gridx=0;
		c.gridy=2;
		c.gridwidth=1;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.CENTER;
		c.weightx = 0;
		c.weighty = 0;
		c.insets = new Insets(0,0,0,0);		
		
		JPanel panelBackupBaza = new JPanel(new GridBagLayout());
		panelBackupBaza.setBorder(new TitledBorder("backup"));
		add(panelBackupBaza, c);
		
		// These coordinates now address the grid inside panelBackupBaza, so they restart at 0,0; a
		// width of 3 spans that inner grid.
		c.gridx=0;
		c.gridy=0;
		c.gridwidth=3;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.CENTER;
		c.weightx = 1;
		c.weighty = 0.0;
		c.insets = new Insets(0,0,3,0);
		JButton buttonBackUpBaza = new JButton("Backup baza");
		panelBackupBaza.add(buttonBackUpBaza, c);

		buttonBackUpBaza.addActionListener(new ActionListener(){

				public void actionPerformed(ActionEvent ev){
					// A null result leaves the handler with no action and no message.
					User u = UsersLogic.getInstance().requestAdminLogin(GuiUtils.currentFrame, true, true);
					if (u!=null){
						
						// Only the boolean result decides between the success dialog and the error
						// dialog.
						boolean b = ActionsLogic.actionsImpl.backupDB(true, "monitor");
						if (b)
							DialogUtils.okDialog(GuiUtils.currentFrame, "Operatie efectuata", LangRoAll.succes);
						else	
							DialogUtils.errorDialog(GuiUtils.currentFrame, "Operatie neefectuata", LangRoAll.eroare);
							
					}
				}
			}
						
		);

		c.gridx=0;
		c.gridy=1;
		c.gridwidth=3;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.CENTER;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets = new Insets(0,0,3,0);
		timePanelBackup = new TimePanel();
		
		// Read-only until setEditable(true) is called.
		timePanelBackup.setEditableMode(false);
		// The stored schedule is loaded before the thread is created, so the thread receives a
		// panel that already holds it.
		timePanelBackup.setTime(ActionsLogic.getHoursBackupPanel(), ActionsLogic.getMinutesBackupPanel());
		// The thread holds the same TimePanel instance that setEditable and saveConfigurations act
		// on.
		backupThread = new BackupThread(timePanelBackup);
		backupThread.start();
		panelBackupBaza.add(timePanelBackup, c);
		
		// Column 1 of row 2, beside the backup sub-panel.
		c.gridx=1;
		c.gridy=2;
		c.gridwidth=1;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.CENTER;
		c.weightx = 0;
		c.weighty = 0.0;
		c.insets = new Insets(0,0,0,0);	

		JPanel panelVerificaBaza = new JPanel(new GridBagLayout());
		panelVerificaBaza.setBorder(new TitledBorder("verificare"));
		add(panelVerificaBaza, c);
		
		
		c.gridx=0;
		c.gridy=0;
		c.gridwidth=3;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.CENTER;
		c.weightx = 1;
		c.weighty = 0.0;
		c.insets = new Insets(0,0,3,0);
		JButton buttonVerificaBaza = new JButton("Verifica baza");
		 
		panelVerificaBaza.add(buttonVerificaBaza, c);

		buttonVerificaBaza.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ev){
					User u = UsersLogic.getInstance().requestAdminLogin(GuiUtils.currentFrame, true, true);
					if (u!=null){
						// A false result shows the urgent integrity warning rather than a plain
						// error.
						boolean b = ActionsLogic.actionsImpl.verifyDB();  
						if (b)
							DialogUtils.okDialog(GuiUtils.currentFrame, "Baza date fara probleme", LangRoAll.succes);
						else	
							DialogUtils.errorDialog(GuiUtils.currentFrame, "URGENT !! Probleme de integritate ale bazei de date. Contactati suportul tehnic !", "ATENTIE");
							
					}
				}
			}
		);

		c.gridx=0;
		c.gridy=1;
		c.gridwidth=3;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.CENTER;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets = new Insets(0,0,3,0);
		// Unlike the backup panel, this one is given to no thread here.
		timePanelVerifica = new TimePanel();
		timePanelVerifica.setEditableMode(false);
		timePanelVerifica.setTime(ActionsLogic.getHoursVerifyPanel(), ActionsLogic.getMinutesVerifyPanel());
		panelVerificaBaza.add(timePanelVerifica, c);

	}
	
	/**
	 * Toggles both schedule panels together; the buttons stay enabled in either mode.
	 */
	public void setEditable(boolean editable) {
		timePanelVerifica.setEditableMode(editable);
		timePanelBackup.setEditableMode(editable);
	}
	
	/**
	 * Passes the verify panel first and the backup panel second; this order has to match the
	 * parameters of saveConfigurationData.
	 */
	public void saveConfigurations(){
		ActionsLogic.saveConfigurationData(timePanelVerifica, timePanelBackup);
	}
	
}
