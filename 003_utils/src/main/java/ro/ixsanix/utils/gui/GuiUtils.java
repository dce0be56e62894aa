package ro.ixsanix.utils.gui;

import javax.swing.JFrame;

public class GuiUtils {

	/**
	 * Fereastra principala, parintele dialogurilor.
	 */
	public static JFrame currentFrame;
}
