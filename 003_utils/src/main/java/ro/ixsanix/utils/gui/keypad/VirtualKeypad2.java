/*
 * A numeric entry panel: a red read-only display above a grid of digit buttons, a decimal point
 * and a backspace. Button clicks and, when the display is made editable, key releases in it both
 * edit the valueText string; updateValue then reparses it into the float value and rewrites the
 * display. Only button actions notify the registered KeypadListener objects. Focus reaching the
 * display clears the entry.
 */
package ro.ixsanix.utils.gui.keypad;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import ro.ixsanix.utils.Logger;
import ro.ixsanix.utils.Utils;

public class VirtualKeypad2 extends JPanel 
{
	/**
	 * Raw Vector holding KeypadListener objects, notified in the order they were added.
	 */
	private Vector listeners = new Vector();
	private JTextField display = new JTextField();
	private int fontSize;
	/**
	 * Text being edited; the display is set only from this string, inside updateValue.
	 */
	private String valueText = "";
	private boolean limitDecimal;
	private Insets buttonMargin;
	private Insets padding;
	private int fill;
	/**
	 * Last successfully parsed number; when parsing fails and limitDecimal is false it keeps its
	 * previous value.
	 */
	private float value;
	
	public String getValueS()
	{
		return valueText;
	}
	
	public void addKeypadListener(KeypadListener listener)
	{
		listeners.add(listener);
	}
	
	public VirtualKeypad2(int fontSize, boolean limitDecimal)
	{
		// A null margin makes each button use its default look-and-feel margin.
		this(fontSize, limitDecimal, null, new Insets(0,7,7,7), GridBagConstraints.BOTH);
	}
	
	public VirtualKeypad2(int fontSize, boolean limitDecimal, Insets buttonMargin, Insets padding, int fill)
	{
		this.limitDecimal = limitDecimal;
		this.fontSize = fontSize;
		this.buttonMargin = buttonMargin;
		this.padding = padding;
		this.fill = fill;
		// Always null here, so no titled border is ever set.
		String title = null;
		buildLayout(title);
	}
	
	public void setNumberEditable(boolean isEditable)
	{
		display.setEditable(isEditable);
	}
	
	private void buildLayout(String title)
	{
		// Container layout dupa un GridBagLayout
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		// adaugam borduri fizic
		if (title != null)
			setBorder(new TitledBorder(title));

		// ceata constrangerile panelului
		c.fill = fill;
		c.anchor = GridBagConstraints.CENTER;
		c.weightx = 1.0f;
		c.weighty = 1.0f;
		c.insets = padding;
		c.gridx = 0;
		c.gridy = 0;
		// The display spans all three button columns; the button rows set gridwidth back to 1.
		c.gridwidth = 3;

		display.setEditable(false);
		display.setFont(new Font(null, Font.BOLD,  fontSize+2));
		display.setForeground(Color.RED);
		add(display, c);
		
		display.addKeyListener(new KeyListener()
		{
			public void keyPressed(KeyEvent arg0) {
				
			}

			public void keyReleased(KeyEvent arg0) {
				// && binds tighter than ||, so any digit is accepted, and a dot only when none is
				// present or limitDecimal is false.
				if(arg0.getKeyChar() >= '0' && arg0.getKeyChar() <= '9' || (arg0.getKeyChar() == '.' && ( !valueText.contains(".") || ( !limitDecimal ) )))
					valueText += String.valueOf(arg0.getKeyChar());
				if(arg0.getKeyCode() == KeyEvent.VK_BACK_SPACE)
					valueText = valueText.substring(0, Math.max(0, valueText.length() - 1));
				// Whatever the field inserted itself is replaced by valueText here, so the display
				// always mirrors that string.
				updateValue();
			}

			public void keyTyped(KeyEvent arg0) {
			}
		});
		
		display.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent e) 
			{
				reset();
			}

			public void focusLost(FocusEvent e) {
			}
		});
		
		c.gridwidth = 1;
		c.gridy++;

		c.gridx = 0;
		add(createDigitButton(7), c);

		c.gridx = 1;
		add(createDigitButton(8), c);

		c.gridx = 2;
		add(createDigitButton(9), c);

		c.gridy++;

		c.gridx = 0;
		add(createDigitButton(4), c);

		c.gridx = 1;
		add(createDigitButton(5), c);

		c.gridx = 2;
		add(createDigitButton(6), c);
		
		c.gridy++;

		c.gridx = 0;
		add(createDigitButton(1), c);

		c.gridx = 1;
		add(createDigitButton(2), c);

		c.gridx = 2;
		add(createDigitButton(3), c);

		// Bottom row: dot, 0, backspace.
		c.gridy++;
		
		c.gridx = 0;
		JButton dot = new JButton(".");
		dot.setFont(new Font(null, Font.BOLD,  fontSize+2));
		dot.setForeground(Color.RED);
		dot.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0) 
			{
				appendDecimal();
			}
		});
		// Not focusable, so a click never pulls focus off the display and back, which would reset
		// the entry.
		dot.setFocusable(false);
		dot.setMargin(buttonMargin);
		add(dot, c);
		
		c.gridx = 1;
		add(createDigitButton(0), c);
		
		c.gridx = 2;
		JButton backspace = new JButton("<-");
		backspace.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0) 
			{
				removeLastChar();
			}
		});
		backspace.setForeground(Color.RED);
		backspace.setFont(new Font(null, Font.BOLD,  fontSize+2));
		backspace.setFocusable(false);
		backspace.setMargin(buttonMargin);
		add(backspace, c);
	}
	
	private JButton createDigitButton(final int digit)
	{
		JButton ret = new JButton("" + digit);
		ret.setFont(new Font(null, Font.PLAIN,  fontSize));
		ret.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) 
			{
			    // The action command defaults to the button label, so button 7 yields 7.
			    String text = evt.getActionCommand();
			    try
			    {
			    	int key = Integer.parseInt(text);
			    	appendDigit(key);
			    }
			    catch(NumberFormatException e)
			    {
			    	Logger.logException(this, e);
			    }
			}
		});
		ret.setFocusable(false);
		ret.setMargin(buttonMargin);
		return ret;
	}
	
	private void appendDecimal()
	{
		// With limitDecimal, a second dot is ignored; without it, "1.2." is kept even though it
		// cannot parse.
		if( !valueText.contains(".") || !this.limitDecimal)
			valueText += ".";
		
		updateValue();
		
		// Listeners run after updateValue, so getValue and getValueS already reflect the change.
		for(Iterator iterator = listeners.iterator(); iterator.hasNext();)
		{
			KeypadListener listener = (KeypadListener) iterator.next();
			listener.decimalPressed();
		}
	}
	
	private void removeLastChar()
	{
		// With empty text nothing changes and no listener is called.
		if(valueText.length() > 0)
		{
			valueText = valueText.substring(0, valueText.length()-1);
			
			updateValue();
			
			for(Iterator iterator = listeners.iterator(); iterator.hasNext();)
			{
				KeypadListener listener = (KeypadListener) iterator.next();
				listener.backspace();
			}
		}
	}
	
	private void appendDigit(int key)
	{
		valueText += key;
		
		updateValue();
		
		for(Iterator iterator = listeners.iterator(); iterator.hasNext();)
		{
			KeypadListener listener = (KeypadListener) iterator.next();
			listener.keypadPressed(key);
		}
	}
	
	private void updateValue()
	{
		try
		{
			// "12.5" gives 12.5; "", "." and "1.2." throw NumberFormatException.
			value = Float.parseFloat(valueText);
		}
		catch(NumberFormatException e)
		{
			// Example: with limitDecimal, pressing "." first makes "." which fails to parse, so
			// the text is wiped back to "".
			if(limitDecimal)
			{
				value = 0;
				valueText = "";
			}
		}
		finally
		{
			display.setText(valueText);
		}
	}

	public void setNumber(float val)
	{
		// value comes from reparsing the formatted text rather than from val directly.
		valueText = Utils.getString3Decimals(val);
		updateValue();
	}
	
	public void reset()
	{
		// "" never parses, so with limitDecimal false getValue keeps the old number after a reset.
		valueText = "";
		updateValue();
	}
	
	public float getValue()
	{
		return value;
	}
}
