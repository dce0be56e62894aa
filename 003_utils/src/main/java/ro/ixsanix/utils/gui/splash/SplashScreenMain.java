package ro.ixsanix.utils.gui.splash;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * Window shown while the program starts. getInstance() is null unless it is showing; stop()
 * closes it (the dialogs do this before they open).
 */
public class SplashScreenMain
{
	private static SplashScreenMain instance = null;
	private JWindow window;

	private SplashScreenMain()
	{
		window = new JWindow();
		JLabel label = new JLabel("Pornire program ...", JLabel.CENTER);
		label.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY),
				BorderFactory.createEmptyBorder(40, 80, 40, 80)));
		window.add(label);
		window.pack();
		window.setLocationRelativeTo(null);
		window.setVisible(true);
	}

	/**
	 * Shows the splash screen, once.
	 */
	public static SplashScreenMain start()
	{
		if (instance == null)
		{
			instance = new SplashScreenMain();
		}
		return instance;
	}

	public static SplashScreenMain getInstance()
	{
		return instance;
	}

	public void stop()
	{
		window.dispose();
		instance = null;
	}
}
