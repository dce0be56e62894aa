/*
 * Login dialog that collects a user name and password, or an authentication code typed while the
 * content pane has focus. The constructor builds and lays out the fields, centres the window on
 * the parent and shows it. For a modal dialog the constructor therefore returns only after the
 * dialog closes, and callers then read isCancel, getUserName, getPassword or getCodAutentificare.
 * OK copies both fields into userName and password, Reset marks the dialog cancelled, and a code
 * of the configured length closes it without a button.
 */
package ro.ixsanix.utils.gui.dialogs;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import ro.ixsanix.utils.config.Config;
import ro.ixsanix.utils.multilang.LangRoAll;

public class LoginDialog extends JDialog
{

	/** username **/
  private String userName = "";
  /** password **/
  private String password = "********";
  private JTextField userField;
  private JPasswordField passwordField;
  private JButton resetButton;
  private JButton okButton;


  /**
   * Collects characters typed while the content pane itself has focus; keystrokes typed into the
   * text fields go to those fields, not here.
   */
  private String codeBuffer = "";
  public static String title = "Autentificare";

  /**
   * Only Reset sets this, so closing the window or completing a code leaves it false; callers must
   * also look at which values were filled.
   */
  private boolean cancelled = false;
  /**
   * @param parent
   * @param modal
   */
  public LoginDialog(Frame parent, boolean modal)
  {
    // title is a public static field, so changing it affects only dialogs created afterwards.
    super(parent, title, modal);
    createComponents();
    layoutComponents();
    pack();
    
    // stabilim pozitia ferestrei in functie de ce se va afisa effectiv
    int w = this.getWidth();
    int h = this.getHeight();
    int x = 0;
    int y = 0;
    if (parent != null)
    {
      int maxW = parent.getWidth();
      int maxH = parent.getHeight();
      x = parent.getX() + ((maxW - w) / 2);
      y = parent.getY() + ((maxH - h) / 2);
    }
    if (x < 0)
    {
      x = 0;
    }
    if (y < 0)
    {
      y = 0;
    }
    setBounds(x, y, w, h);

    // Because the dialog is shown from the constructor, a later setUserName cannot prefill the
    // field; it only changes what getUserName returns.
    setVisible(true);
}


  private void createComponents()
  {
    // The field starts with userName, which is "" here because field initialisers run before the
    // constructor body.
    userField = new JTextField(userName, 10);
    passwordField = new JPasswordField(10);
    
    okButton = new JButton("OK");
    okButton.addActionListener(new ActionListener()
    {
    	public final void actionPerformed(ActionEvent e)
    	{
    		userName = userField.getText();
    		// The password arrives as a char array and is copied into a String.
    		password = new String(passwordField.getPassword());
    		dispose();
    	}
    }
    );
    resetButton = new JButton("Reset");
    resetButton.addActionListener(new ActionListener()
    {
    	public final void actionPerformed(ActionEvent e)
    	{
        cancelled = true;
    		dispose();
    	}
    }
    );
    
    userField.addKeyListener(new KeyListener()
    { 
      public final void keyPressed(KeyEvent e)
      {
        // nothing
      }
      public final void keyReleased(KeyEvent e)
      {
      	// Enter in the user field moves focus to the password field, and Enter there presses OK,
      	// so login works from the keyboard alone.
      	if (e.getKeyCode() == KeyEvent.VK_ENTER)
      	{
      		passwordField.requestFocus();
      	}
      }
      public final void keyTyped(KeyEvent e)
      {
        // nothing
      }
    });

    passwordField.addKeyListener(new KeyListener()
    { 
      public final void keyPressed(KeyEvent e)
      {
        // nothing
      }
      public final void keyReleased(KeyEvent e)
      {
      	if (e.getKeyCode() == KeyEvent.VK_ENTER)
      	{
      		okButton.doClick();
      	}
      }
      public final void keyTyped(KeyEvent e)
      {
        // nothing
      }
    });    
  }


  public boolean isCancel()
  {
    return cancelled;
  }

  
  private void layoutComponents()
  {
    getContentPane().setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.weightx = 0.5;
    gbc.insets = new Insets(10, 10, 10, 10);
    gbc.gridx = 0;
    gbc.gridy = 0;
    // utilizator
    getContentPane().add(new JLabel(LangRoAll.utilizator), gbc);
    gbc.gridx = 1;
    gbc.gridy = 0;
    getContentPane().add(userField, gbc);
    gbc.gridx = 2;
    gbc.gridy = 0;
    getContentPane().add(okButton, gbc);

    gbc.gridx = 0;
    gbc.gridy = 1;
    // parola
    getContentPane().add(new JLabel(LangRoAll.parola), gbc);
    gbc.gridx = 1;
    gbc.gridy = 1;
    getContentPane().add(passwordField, gbc);
    gbc.gridx = 2;
    gbc.gridy = 1;
    getContentPane().add(resetButton, gbc);
    
    getContentPane().setFocusable(true);
    getContentPane().addKeyListener(new KeyListener()
    { 
      public final void keyPressed(KeyEvent e)
      {
        // nothing
      }
      public final void keyReleased(KeyEvent e)
      {
        // nothing
      }
      public final void keyTyped(KeyEvent e)
      {
        codeBuffer += String.valueOf(e.getKeyChar());
        // Each keystroke reads "codAutentificareLength" from config and compares it with ==. With
        // 6, the sixth character closes the dialog; since the buffer grows one character at a
        // time, a value of 0 or less is never reached.
        if (codeBuffer.length() == Config.getInstance().getInt("codAutentificareLength"))
        {
          // inchidem fereastra si citim codul
          dispose();
        }
      }
    });    
    // Initial focus goes to the content pane, so typing before clicking a field builds the code
    // rather than the user name.
    getContentPane().requestFocus();
  }


  public String getUserName()
  {
    return userName;
  }


  /**
   * @param userName
   */
  public void setUserName(String userName)
  {
    this.userName = userName;
  }


  /**
   * @return String
   */
  public String getPassword()
  {
    return password;
  }


  public String getCodAutentificare()
  {
    return this.codeBuffer;
  }

}
