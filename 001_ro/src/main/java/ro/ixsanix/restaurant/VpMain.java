package ro.ixsanix.restaurant;

import ro.ixsanix.utils.AbstractAppInit;
import ro.ixsanix.utils.Utils;

/**
 * Aplicatia pornita de XmlLauncher (application.xml): fereastra principala are cate un tab pentru
 * fiecare panou din PANELS licentiat si prezent.
 */
public class VpMain extends AbstractAppInit {

	/** titlul tab-ului, clasa panoului */
	private static final String[][] PANELS = {
		{ "Alerte", "ro.ixsanix.monitor.gui.AlertePanel" },
		{ "Mese jocuri", "ro.ixsanix.jocuri.gui.MeseGui" },
		{ "Editare mese", "ro.ixsanix.jocuri.gui.JocuriEditTables" },
		{ "Valute", "ro.ixsanix.utils.valute.ValutePanel" },
		{ "Configurari", "ro.ixsanix.utils.config.gui.ConfigPanel" } };

	public static void startProgram(String[] args) {
		new VpMain().start(args);
	}

	@Override
	protected String[][] getPanels() {
		return PANELS;
	}

	@Override
	protected String getTitle() {
		return "Administrare - " + Utils.localComputerName;
	}
}
