package ro.ixsanix.utils.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Plays the user of a modal dialog: waits on another thread for the dialog the test opens, then
 * fills in and presses its components on the event thread.
 */
public class GuiDriver {

	public interface User {
		void act(Dialog d) throws Exception;
	}

	public static void onNextDialog(final User user) {
		new Thread(() -> {
			try {
				Dialog d = null;
				for (int i = 0; d == null && i < 200; i++) {
					Thread.sleep(50);
					for (Window w : Window.getWindows())
						if (w instanceof Dialog && w.isShowing()) d = (Dialog) w;
				}
				// the focus arrives after the window shows (the keypad clears its text on focus)
				for (int i = 0; d.getFocusOwner() == null && i < 40; i++) Thread.sleep(50);
				final Dialog dialog = d;
				SwingUtilities.invokeAndWait(() -> {
					try {
						user.act(dialog);
					} catch (Exception e) {
						dialog.dispose();
						throw new IllegalStateException(e);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	/** The components of the given type, depth first. */
	public static <T extends Component> List<T> all(Container c, Class<T> type) {
		List<T> result = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) result.add(type.cast(child));
			if (child instanceof Container) result.addAll(all((Container) child, type));
		}
		return result;
	}

	public static void click(Container c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class))
			if (text.equals(b.getText())) {
				b.doClick();
				return;
			}
		throw new IllegalArgumentException("no button " + text);
	}

	public static void typeKeys(Component c, String keys) {
		for (char k : keys.toCharArray())
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, k));
	}
}
