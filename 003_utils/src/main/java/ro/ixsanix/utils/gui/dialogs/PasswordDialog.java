/*
 * Asks for a password in a dialog with a password field and an OK button, packed to fit and
 * centred over a given component. The constructor shows the dialog itself, so when modal is true
 * it returns only after OK or a close, and getPassword can then be read.
 */
package ro.ixsanix.utils.gui.dialogs;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPasswordField;

public class PasswordDialog extends JDialog 
{
    private JPasswordField passwordField;
    private JButton okButton;
    /**
     * Only the OK handler overwrites this, so closing the dialog any other way leaves this initial
     * text as the result.
     */
    private String password = "********";
    
    public PasswordDialog(Component parent, boolean modal, JFrame frame)
	{
		super(frame, "Introduceti parola", modal);
		createComponents();
		layoutComponents();
        pack();
        
        // pune dialogul in centrul componentei parinte
        int dialogWidth = this.getWidth();
        int dialogHeight = this.getHeight();
        // parent must be non-null; only its size and position are read, while frame is the owner.
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();
        // Example: parent at x 100 and 400 wide with a 200-wide dialog gives x = 100 + 100 = 200.
        int x = parent.getX() +  (parentWidth - dialogWidth) / 2;
        int y = parent.getY() +  (parentHeight - dialogHeight) / 2;
        this.setBounds(x, y, dialogWidth, dialogHeight);
        // For a modal dialog this call blocks until OK disposes the dialog.
        this.setVisible(true);
	}
    
    private void createComponents() 
    {
        passwordField = new JPasswordField(10);
        okButton = new JButton("OK");
        okButton.addActionListener(new ActionListener()
        {
			public final void actionPerformed(ActionEvent e) 
			{
				// JPasswordField hands back a char array, turned into a String here before the
				// dialog is disposed.
				password = new String(passwordField.getPassword());
				dispose();
			}
        	
        });
    }

    private void layoutComponents()
    {
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.CENTER;
        c.weightx = 0.5;
        c.insets = new Insets(10, 10, 10, 10);
        c.gridx = 0;
        c.gridy = 0;
        getContentPane().add(passwordField, c);
        c.gridx = 1;
        c.gridy = 0;
        getContentPane().add(okButton, c);
    }
    
    public String getPassword()
    {
    	return password;
    }
}
