package ro.ixsanix.utils;

import javax.swing.JPanel;

/**
 * Panel built by reflection from its class name (the licensed panels of the main window). The
 * builder calls doStuff() once the panel exists, so the work is done there, not in the constructor.
 */
public abstract class ReflectedJPanel extends JPanel
{
	public abstract void doStuff();
}
