/*
 * Callbacks for keypad input: a digit, OK, backspace or decimal point.
 */
package ro.ixsanix.utils.gui.keypad;

public interface KeypadListener 
{
	void keypadPressed(int val);
	
	void okPressed();
	
	void backspace();
	
	void decimalPressed();
}
