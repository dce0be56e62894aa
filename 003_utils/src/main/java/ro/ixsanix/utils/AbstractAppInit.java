package ro.ixsanix.utils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import ro.ixsanix.utils.config.Config;
import ro.ixsanix.utils.db.DatabaseManager;
import ro.ixsanix.utils.gui.GuiUtils;
import ro.ixsanix.utils.gui.splash.SplashScreenMain;
import ro.ixsanix.utils.licensing.LicenseManager;
import ro.ixsanix.utils.sql.SqlUtils;
import ro.ixsanix.utils.units.UnitsLogic;

/**
 * Pasii comuni ai pornirii: baza de date dupa mod (-dbType, -dbHost, -dbPort), limba, modulele
 * (-modules), verificarea licentei, apoi fereastra principala cu cate un tab pentru fiecare panou
 * licentiat care exista.
 */
public abstract class AbstractAppInit {

	/** In mod daemon (-daemon 1) erorile se scriu la iesire in loc de dialoguri. */
	public static boolean daemon = false;

	/** Adresele IP ale calculatorului, pentru jurnalul licentei. */
	public static String ipAddressesString = "";

	/** Panourile ferestrei principale: { titlul tab-ului, clasa panoului }. */
	protected abstract String[][] getPanels();

	protected abstract String getTitle();

	public void start(String[] args) {
		daemon = "1".equals(Utils.getCmdlineValue("-daemon", args, "0"));
		SplashScreenMain.start();
		ipAddressesString = getIpAddresses();
		try {
			initDatabase(args);
		} catch (SQLException e) {
			Logger.logException(this, e);
			Utils.systemExit();
		}
		initLanguage();
		initModules(args);
		createFrame();
		LicenseManager.getInstance().verifyLicense();
		buildMainWindow();
		if (SplashScreenMain.getInstance() != null) {
			SplashScreenMain.getInstance().stop();
		}
		GuiUtils.currentFrame.setVisible(true);
	}

	/**
	 * In modul CS_INITIALIZE creeaza intai baza de date si ruleaza schema (doar daca baza e noua).
	 */
	protected void initDatabase(String[] args) throws SQLException {
		int mode = Integer.parseInt(Utils.getCmdlineValue("-dbType", args, Constants.DEFAULT_DB_TYPE + ""));
		String host = Utils.getCmdlineValue("-dbHost", args, Constants.DEFAULT_DB_HOST);
		int port = Integer.parseInt(Utils.getCmdlineValue("-dbPort", args, Constants.DEFAULT_DB_PORT + ""));
		if (mode == Constants.CS_INITIALIZE) {
			Properties connProps = new Properties();
			connProps.put("user", "user1");
			connProps.put("password", "DB_PASSWORD_PLACEHOLDER");
			Connection conn = DriverManager.getConnection("jdbc:derby:" + Constants.DATABASE + ";create=true", connProps);
			// Derby avertizeaza (01J01) cand baza exista deja
			if (conn.getWarnings() == null) {
				conn.setAutoCommit(false);
				SqlUtils.executeSQLFromResourceFile("sql/schema.sql", conn);
				conn.commit();
			}
			conn.close();
		}
		DatabaseManager.getInstance(mode, port, host);
	}

	protected void initLanguage() {
		LanguageProvider languageProvider = new LanguageProvider() {
			public int getCurrentUserLanguage() {
				return 1;
			}
		};
		Config.getInstance().setLanguageProvider(languageProvider);
		UnitsLogic.getInstance().setLanguageProvider(languageProvider);
	}

	protected void initModules(String[] args) {
		for (String className : Config.getInstance().getModules(Utils.getCmdlineValue("-modules", args, ""))) {
			try {
				Module module = (Module) Class.forName(className).getDeclaredConstructor().newInstance();
				module.init(args);
				Logger.logInfo(this, "Modul pornit : " + module.getModuleName());
			} catch (Exception e) {
				Logger.logException(this, e);
			}
		}
	}

	/**
	 * Fereastra principala (parintele dialogurilor de licenta), inca fara panouri.
	 */
	protected void createFrame() {
		JFrame frame = new JFrame(getTitle());
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(1024, 768);
		frame.setLocationRelativeTo(null);
		GuiUtils.currentFrame = frame;
	}

	/**
	 * Adauga cate un tab pentru fiecare panou licentiat aflat in class path, construit prin reflexie.
	 */
	public JFrame buildMainWindow() {
		if (GuiUtils.currentFrame == null) {
			createFrame();
		}
		JTabbedPane tabs = new JTabbedPane();
		for (String[] panel : getPanels()) {
			if (!LicenseManager.getInstance().isGuiPanelLicenced(panel[1])) {
				continue;
			}
			try {
				ReflectedJPanel reflectedPanel = (ReflectedJPanel) Class.forName(panel[1]).getDeclaredConstructor().newInstance();
				reflectedPanel.doStuff();
				tabs.addTab(panel[0], reflectedPanel);
			} catch (ClassNotFoundException e) {
				Logger.logDebug(this, "Panou absent : " + panel[1]);
			} catch (Exception e) {
				Logger.logException(this, e);
			}
		}
		GuiUtils.currentFrame.getContentPane().add(tabs);
		return GuiUtils.currentFrame;
	}

	private String getIpAddresses() {
		StringBuffer sb = new StringBuffer();
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					if (!address.isLoopbackAddress()) {
						sb.append(address.getHostAddress()).append(' ');
					}
				}
			}
		} catch (SocketException e) {
			Logger.logException(this, e);
		}
		return sb.toString().trim();
	}
}
