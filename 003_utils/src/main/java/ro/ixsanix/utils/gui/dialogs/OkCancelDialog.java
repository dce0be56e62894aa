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

/**
 * exemplu de utilizare:
 * OkCancelDialog anagDialog = new OkCancelDialog(tabbed, frame, "", 1.0, false);
 * anagDialog.setVisible(true);
 * if(anagDialog.isOK())
 * 
 */
public class OkCancelDialog extends JDialog 
{
	/**
	 * Stays false unless OK is pressed, so both Cancel and closing the window read as not
	 * confirmed.
	 */
	boolean confirmed = false;
	
	public OkCancelDialog(Component content,
		JFrame parent,
		String title,
		double proportionX,
		boolean setBounds)
	{
		// The dialog is modal, so setVisible(true) blocks until a button disposes it; isOK() is
		// meant to be read after that.
		super(parent, title, true);

		// Container layout dupa un GridBagLayout
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		//adaugam componenta de continut
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(0, 0, 0, 0);
		// The content takes all extra space, while the buttons get zero weight and keep their
		// preferred size in rows 1 and 2 below it.
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.CENTER;
		c.gridy = 0;
		c.gridx = 0;
		add(content, c);

		JButton okButton = new JButton("OK");
		c.weighty = 0.0;
		c.weightx = 0.0;
		c.gridy ++;
		c.insets = new Insets(8, 2, 2, 2);
		add(okButton, c);
		okButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e)
			{
				confirmed = true;
				dispose();
			}
		});

		//adaugam butonul de cancel
		JButton cancelButton = new JButton("Cancel");
		c.weighty = 0.0;
		c.weightx = 0.0;
		c.gridy ++;
		c.insets = new Insets(8, 2, 2, 2);
		add(cancelButton, c);
		cancelButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e)
			{
				confirmed = false;
				dispose();
			}
		});

		// When setBounds is false or there is no parent, this packed size and the default position
		// are kept.
		pack();

		if(setBounds && parent != null)
		{
			// determinam dimensiunea dialogului in functie de parinte
			int w = (int) (parent.getWidth() / proportionX);
			// Both sides are divided by proportionX, e.g. an 800x600 parent with 2.0 gives a
			// 400x300 dialog.
			int h = (int) (parent.getHeight() / proportionX);

			int x = 0;
			int y = 0;

			//determinam pozitia relativa
			if (parent != null)
			{
				int parentW = parent.getWidth();
				int parentH = parent.getHeight();
				// This centres the dialog on the parent; the checks below keep the top-left corner
				// from going negative.
				x = parent.getX() + (parentW - w) / 2;
				y = parent.getY() + (parentH - h) / 2;
			}

			//aducem la dimensiuni absolute
			if(x < 0)
				x = 0;
			if(y <0)
				y = 0;

			//se pozitioneaza dialogul
			setBounds(x, y, w, h);
		}
	}
	
	public boolean isOK()
	{
		return confirmed;
	}
}
