/*
 * Declares the two calls a panel offers to switch editing on or off and to save its settings.
 */
package ro.ixsanix.monitor.gui;

public interface EditableStateListener {
	public void setEditable(boolean editable);
	public void saveConfigurations();
}
