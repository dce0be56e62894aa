/*
 * Dialog that captures a code typed into its content pane and closes itself when a configured stop
 * character arrives or the code reaches a given length. The constructor builds a single label,
 * packs the window and centres it over the parent, but does not show it. The caller shows it and
 * afterwards reads getCodAutentificare. A key listener appends every typed character to codeBuffer
 * and disposes the dialog when input ends.
 */
package ro.ixsanix.utils.gui.dialogs;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;

import ro.ixsanix.utils.Logger;
import ro.ixsanix.utils.Utils;
import ro.ixsanix.utils.config.Config;

public class CardInputDialog extends JDialog
{

	/**
	 * Holds the accumulated characters, including the stop character when one ends the code; it
	 * stays partial if the window is closed some other way.
	 */
	private String codeBuffer = "";
  private static String defaultMessage = "Introduceti cardul";
  private static String defaultTitle = "Citire card";
  private String labelText;
  private int codeLength;

	/**
   * @param parent
   * @param modal
   * @param codeLength
   */
  public CardInputDialog(Frame parent, boolean modal, int codeLength)
  {
    this(parent, modal, codeLength, defaultTitle, defaultMessage);
  }

  /**
   * @param parent
   * @param modal
   * @param codeLength
   * @param title
   * @param message
   */
  public CardInputDialog(Frame parent, boolean modal, int codeLength, String title, String message)
  {
    super(parent, title, modal);
    this.labelText = message;
    this.codeLength = codeLength;
  	initComponents();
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

  }


  private void initComponents()
  {
    getContentPane().setLayout(new GridBagLayout());
    GridBagConstraints gridC = new GridBagConstraints();
    gridC.fill = GridBagConstraints.BOTH;
    gridC.anchor = GridBagConstraints.CENTER;
    gridC.weightx = 1.0;
    gridC.insets = new Insets(20, 20, 20, 20);
    gridC.gridy = 0;
    gridC.gridx = 0;
    JLabel lbl = new JLabel(this.labelText);
    lbl.setForeground(Color.RED);
    lbl.setFont(new Font(null, Font.BOLD, 16));
    getContentPane().add(lbl, gridC);
    
    getContentPane().setFocusable(true);
    // creeaza un vector cu caractere care marcheaza sfarsitul codului
    String delim = Config.getInstance().getString("cardStopDelimiters");
    // The stop delimiters come from the "cardStopDelimiters" config entry split on commas, and
    // only the first character of each entry is compared, so "?,;" ends the code on '?' or ';'.
    final Vector stopDelimiters = Utils.splitString(delim, ',');
    getContentPane().addKeyListener(new KeyListener()
    {

      public final void keyPressed(KeyEvent e)
      {
        // nimic
      }

      public final void keyReleased(KeyEvent e)
      {
        // nimic
      }

      public final void keyTyped(KeyEvent e)
      {
        char crtChar = e.getKeyChar();
        codeBuffer += String.valueOf(crtChar);
        Logger.logDebugVerbose(this, "Key : \"" + crtChar + "\"");
        boolean endOfCode = false;
        for (int i = 0; i < stopDelimiters.size() && !endOfCode; i++)
        {
          if (crtChar == ((String)stopDelimiters.elementAt(i)).charAt(0))
          {
            endOfCode = true;
          }
        }
        // With codeLength 10, typing "1234?" closes at '?' and leaves "1234?", while ten plain
        // digits close on the tenth key. A codeLength of 0 or less closes on the first key.
        if (endOfCode || codeBuffer.length() >= codeLength)
        {
          // inchidem fereastra si citim codul
          dispose();
          Logger.logDebug(this, "Am citit : \"" + codeBuffer + "\"");
        }
      }
    });
    // Focus has to land on the content pane, made focusable above, or keyTyped never fires.
    getContentPane().requestFocus();
  }

  public String getCodAutentificare()
  {
    return this.codeBuffer;
  }

}
