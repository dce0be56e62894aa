/*
 * Static helpers that show modal dialogs and return the user's answer: confirmations, messages,
 * text and keypad input, and a button-grid item chooser. Most entry points first stop the splash
 * screen if one exists. They then block in setVisible or a JOptionPane call until the dialog
 * closes, and read the result captured by button listeners. getJDialog and getJDialogOKButton
 * build modal dialogs sized as a fraction of a parent frame and centred on it, and three of the
 * custom dialogs here are built with them.
 */
package ro.ixsanix.utils.gui.dialogs;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import ro.ixsanix.utils.AbstractAppInit;
import ro.ixsanix.utils.gui.GuiUtils;
import ro.ixsanix.utils.gui.keypad.VirtualKeypad2;
import ro.ixsanix.utils.gui.splash.SplashScreenMain;

/**
 * Clasa de utilitare pentru afisarea dialogurilor
 */
public class DialogUtils 
{

	/**
	 * @param parent
	 * @param title
	 * @param message
	 * @param dialogTitle
	 * @return
	 */
	public static boolean bigConfirmDialog(JFrame parent, String title, String message, String dialogTitle)
  {
    SplashScreenMain splashScreen = SplashScreenMain.getInstance();
    if (splashScreen != null)
    {
      splashScreen.stop();
    }
    // A one-element array lets the anonymous listeners write the answer back. It starts false, so
    // closing the window without pressing a button yields false.
    final boolean[] confirm = new boolean[1];
    final JPanel p = new JPanel(new GridBagLayout());
    GridBagConstraints layoutC = new GridBagConstraints();
    layoutC.fill = GridBagConstraints.BOTH;
    layoutC.insets = new Insets(2, 2, 2, 2);
    layoutC.weighty = 0;
    layoutC.weightx = 1;
    layoutC.gridheight = 1;
    layoutC.gridwidth = 1;
    layoutC.anchor = GridBagConstraints.CENTER;

    // titlul
    layoutC.gridwidth = 2;
    layoutC.gridy = 0;
    layoutC.gridx = 0;
		JLabel label = new JLabel(title); 
		p.add(label, layoutC);

    // mesajul
    layoutC.gridy++;
    layoutC.gridx = 0;
		layoutC.weighty = 1;
    JTextArea ta = new JTextArea(message);
		p.add(new JScrollPane(ta), layoutC);

    // continuam de la linia urmatoare
    layoutC.gridy++;
    layoutC.gridx = 0;
		layoutC.weighty = 0;
    p.add(new JLabel("Continuam"), layoutC);
    layoutC.gridwidth = 1;
    layoutC.fill = GridBagConstraints.NONE;
    
    // primul rand cu butoanele
    layoutC.gridy++;
    layoutC.gridx = 0;
    // butoane
    final JButton yesButton = new JButton("Yes");
    p.add(yesButton, layoutC);
    layoutC.gridx++;
    final JButton noButton = new JButton("No");
    p.add(noButton, layoutC);

    // The size that scale 1.2 gives here is replaced by the fixed bounds set just before showing.
    final JDialog d = getJDialog(p, parent, dialogTitle, 1.2);
    d.pack();

    // definim actiunile
    yesButton.addActionListener(new ActionListener()
    {
      
      public final void actionPerformed(ActionEvent e)
      {
        confirm[0] = true;
        d.dispose();
      }
    });

    noButton.addActionListener(new ActionListener()
    {
      
      public final void actionPerformed(ActionEvent e)
      {
        confirm[0] = false;
        d.dispose();
      }
    });

    d.pack();
    // The final position is fixed at screen point (100,100) with a size of 500x400, whatever the
    // parent's size.
    d.setBounds(100, 100, 500, 400);
    d.setVisible(true);
    // aici ajungem numai dupa ce l-am inchis
    return confirm[0];  
  }
  

  /**
   * @param parent
   * @param msg
   * @param title
   * @return
   */
  public static int confirmAndCancelDialog(Component parent, String msg, String title)
  { 
    SplashScreenMain splashScreen = SplashScreenMain.getInstance();
    if (splashScreen != null)
    {
      splashScreen.stop();
    }
  	// JOptionPane returns CLOSED_OPTION (-1) when the window is closed, so the loop shows the
  	// question again until a button is pressed. The result is YES_OPTION, NO_OPTION or
  	// CANCEL_OPTION, and " ?" is appended to the message.
  	int n = -1;
  	while (n == -1)
  	{
    	n = JOptionPane.showConfirmDialog(parent, msg + " ?", title, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
  	}
  	return n;
  }
     
  
  /**
   * @param parent
   * @param msg
   * @param title
   * @return boolean
   */
  public static boolean confirmDialog(Component parent, String msg, String title)
  { 
    SplashScreenMain splashScreen = SplashScreenMain.getInstance();
    if (splashScreen != null)
    {
      splashScreen.stop();
    }
  	int n = -1;
  	// Same loop as above, so closing the window cannot end the question; only Yes returns true.
  	while (n == -1)
  	{
    	n = JOptionPane.showConfirmDialog(parent, msg + " ?", title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
  	}
  	return n == JOptionPane.YES_OPTION;
  }
     


  
  /**
   * @param parent
   * @param msg
   * @param title
   */
  public static void okDialog(Component parent, String msg, String title)
  {
    SplashScreenMain splashScreen = SplashScreenMain.getInstance();
    if (splashScreen != null)
    {
      splashScreen.stop();
    }
  	JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.INFORMATION_MESSAGE);
  }
     

  /**
   * @param msg
   * @param title
   */
  public static void okFocusEaterDialog(String msg, String title)
  {
    SplashScreenMain splashScreen = SplashScreenMain.getInstance();
    if (splashScreen != null)
    {
      splashScreen.stop();
    }
    // The frame stored in GuiUtils.currentFrame becomes the parent, and getJDialog uses its size
    // and position for the dialog.
    JFrame parent = GuiUtils.currentFrame;
    htmlOkFocusEaterDialog(parent, msg, title);
  }
     

  /**
   * @param parent
   * @param msg
   * @param initialValue
   * @return
   */
  public static String inputDialog(Component parent, String msg, String initialValue)
  {
    return JOptionPane.showInputDialog(parent, msg, initialValue);
  }

  
  /**
   * @param parent
   * @param msg
   * @param scale
   * @param fontSize
   * @param allowDecimal
   * @return
   */
  public static String virtualKeyboardInputDialog(JFrame parent, String msg, float scale,
                                                  int fontSize, boolean allowDecimal)
  {
    // The keypad sits in a modal dialog with an OK button. setVisible blocks until the dialog
    // closes, then the keypad's current value is returned, including when the window is closed
    // without OK.
    VirtualKeypad2 keypad = new VirtualKeypad2(fontSize, allowDecimal);
    final JDialog d = getJDialogOKButton(keypad, parent, msg, scale);
    d.setVisible(true);
  	return keypad.getValueS();
  }

  
  /**
   * @param parent
   * @param msg
   * @param title
   */
  public static void htmlOKDialog(Component parent, String msg, String title)
  {
    SplashScreenMain splashScreen = SplashScreenMain.getInstance();
    if (splashScreen != null)
    {
      splashScreen.stop();
    }
  	// Wrapping the text in html tags makes Swing render msg as HTML, so msg may carry tags such as
  	// <br> and a literal '<' needs escaping.
  	StringBuffer sb = new StringBuffer(10000);
  	sb.append("<html>");
  	sb.append(msg);
  	sb.append("</html>");
  	JOptionPane.showMessageDialog(parent, sb.toString(), title, JOptionPane.INFORMATION_MESSAGE);
  }
     
  
  /**
   * @param parent
   * @param msg
   * @param title
   */
  public static void errorDialog(Component parent, String msg, String title)
  {
    SplashScreenMain splashScreen = SplashScreenMain.getInstance();
    if (splashScreen != null)
    {
      splashScreen.stop();
    }
  	// In daemon mode no dialog appears; "title: msg" is printed to standard output and the call
  	// returns at once.
  	if (!AbstractAppInit.daemon)
  	{
    	JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.ERROR_MESSAGE);
  	}
  	else
  	{
  		System.out.println(title + ": " + msg);
  	}
  }


  /**
   * @param parent
   * @param msg
   * @param title
   */
  public static void htmlOkFocusEaterDialog(JFrame parent, String msg, String title)
  {
  	StringBuffer sb = new StringBuffer(10000);
  	sb.append("<html>");
  	sb.append(msg);
  	sb.append("</html>");
  	JPanel p = new JPanel();
  	p.setLayout(new GridBagLayout());
  	GridBagConstraints gbc = new GridBagConstraints();
  	gbc.fill = GridBagConstraints.NONE;
  	gbc.insets = new Insets(2, 2, 2, 2);
  	gbc.weightx = 0;
  	gbc.weighty = 0;
  	gbc.gridheight = 1;
  	gbc.gridwidth = 1;
  	gbc.anchor = GridBagConstraints.CENTER;
  	gbc.gridy = 0;
  	gbc.gridx = 0;
  	p.add(new JLabel(sb.toString()), gbc);
  	gbc.gridy++;
  	final JButton okButton = new JButton("OK"); 
  	p.add(okButton, gbc);

		// Making the panel a focus cycle root keeps Tab traversal inside it.
		p.setFocusCycleRoot(true);
  
    // Scale 3.5 makes the dialog about 1/3.5 of the parent's width and height.
    final JDialog d = getJDialog(p, parent, title, 3.5);  
  	d.pack();

  	okButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent e)
      {
        d.dispose();
      }
    });
    d.setVisible(true);
  }


  /**
   * @param panel
   * @param parent
   * @param title
   * @param scale
   * @return JDialog
   */
  public static JDialog getJDialog(Component panel, JFrame parent, String title, double scale)
  {
    // Always modal, so a caller's setVisible(true) blocks until the dialog is disposed.
    final JDialog d = new JDialog(parent, title, true);

    d.setLayout(new GridBagLayout());
  	GridBagConstraints gbc = new GridBagConstraints();
  	gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(0, 0, 0, 0);
  	gbc.weightx = 1;
  	gbc.weighty = 1;
  	gbc.gridheight = 1;
  	gbc.gridwidth = 1;
  	gbc.anchor = GridBagConstraints.CENTER;
  	gbc.gridy = 0;
  	gbc.gridx = 0;
    // The single cell has weight 1 and BOTH fill, so the panel grows with the dialog.
    d.add(panel, gbc);
    d.pack();

    // facem o scalare aici fata de dimensiunea ferestrei parinte
    int w = (int) (parent.getWidth() / scale);
    int h = (int) (parent.getHeight() / scale);
    int x = 0;
    int y = 0;
    if (parent != null)
    {
      int maxW = parent.getWidth();
      int maxH = parent.getHeight();
      x = parent.getX() + ((maxW - w) / 2);
      y = parent.getY() + ((maxH - h) / 2);
    }
    // Clamping keeps the corner from going left of or above the screen origin, which a dialog
    // larger than its parent, with scale below 1, near the edge could cause.
    if (x < 0)
    {
      x = 0;
    }
    if (y < 0)
    {
      y = 0;
    }
    d.setBounds(x, y, w, h);

    return d;
  }



  /**
   * @param panel
   * @param parent
   * @param title
   * @param scale
   * @return JDialog
   */
  public static JDialog getJDialogOKButton(Component panel, JFrame parent, String title, double scale)
  {
    final JDialog d = new JDialog(parent, title, true);

    d.setLayout(new GridBagLayout());
  	GridBagConstraints gbc = new GridBagConstraints();
  	gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(0, 0, 0, 0);
  	gbc.weightx = 1;
  	gbc.weighty = 1;
  	gbc.gridheight = 1;
  	gbc.gridwidth = 1;
  	gbc.anchor = GridBagConstraints.CENTER;
  	gbc.gridy = 0;
  	gbc.gridx = 0;
    d.add(panel, gbc);

    // The OK button goes in a second row with zero weight, so extra space goes to the panel, with
    // an 8 px gap above the button.
    final JButton okButton = new JButton("OK");
    gbc.weighty = 0;
    gbc.weightx = 0;
    gbc.gridy++;
    gbc.insets = new Insets(8, 2, 2, 2);
    d.add(okButton, gbc);
    okButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent arg0)
      {
        d.dispose();
      }
    });
    d.pack();

    // facem o scalare aici fata de dimensiunea ferestrei parinte
    int w = (int) (parent.getWidth() / scale);
    int h = (int) (parent.getHeight() / scale);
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
    d.setBounds(x, y, w, h);

    return d;
  }


  /**
   * Modal dialog with one button per item, columns per row. Returns the item whose button was
   * pressed. Closing the window gives null only when cancelable; otherwise an item must be chosen.
   * @param items
   * @param columns
   * @param cancelable
   * @return Object
   */
  public static Object getItemChooserDialog(Vector items, int columns, boolean cancelable)
  {
    SplashScreenMain splashScreen = SplashScreenMain.getInstance();
    if (splashScreen != null)
    {
      splashScreen.stop();
    }
    final Object[] chosen = new Object[1];
    final JDialog d = new JDialog(GuiUtils.currentFrame, "Alegeti", true);
    // A GridLayout with 0 rows fills row by row, so 7 items in 3 columns give 3 rows with one
    // button in the last. Because rows is 0, columns must be positive.
    JPanel p = new JPanel(new GridLayout(0, columns, 4, 4));
    for (int i = 0; i < items.size(); i++)
    {
      final Object item = items.elementAt(i);
      // The label is String.valueOf(item), so a null item shows "null" and returns null when
      // pressed, the same result as a cancelled dialog.
      JButton itemButton = new JButton(String.valueOf(item));
      itemButton.addActionListener(new ActionListener()
      {
        public final void actionPerformed(ActionEvent e)
        {
          chosen[0] = item;
          d.dispose();
        }
      });
      p.add(itemButton);
    }
    d.add(new JScrollPane(p));
    if (!cancelable)
    {
      // When not cancelable, the window's close button is ignored, so only an item button ends the
      // dialog.
      d.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    }
    d.pack();
    d.setLocationRelativeTo(GuiUtils.currentFrame);
    d.setVisible(true);
    return chosen[0];
  }
}
