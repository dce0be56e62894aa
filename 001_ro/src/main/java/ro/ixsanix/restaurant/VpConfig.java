/*
 * Settings holder. getInstance creates the single instance once, then re-reads every field from
 * Config on each call, so a value changed in Config shows up at the next getInstance call.
 */
package ro.ixsanix.restaurant;

import ro.ixsanix.utils.config.Config;
import ro.ixsanix.utils.licensing.LicenseManager;

/**
 * Setarile aplicatiei citite din Config; getInstance le citeste din nou la fiecare apel.
 */
public class VpConfig {

	private static VpConfig instance;

	public boolean jsonLicensing;
	public String partnerName;
	public String clientName;
	public String bdID;
	public String entityName;
	public String societate;
	public String cui;

	private VpConfig() {
	}

	public static synchronized VpConfig getInstance() {
		if (instance == null) {
			instance = new VpConfig();
		}
		// Runs on every call, not just the first, and overwrites all seven public fields.
		instance.readConfigs();
		return instance;
	}

	private void readConfigs() {
		Config config = Config.getInstance();
		jsonLicensing = config.getBoolean(LicenseManager.JSON_LICENSING_CONFIG_NAME);
		partnerName = config.getString(Config.GlobalConfigs.partner.name());
		clientName = config.getString(Config.GlobalConfigs.client.name());
		bdID = config.getString(Config.GlobalConfigs.database.name());
		entityName = config.getString("entityName");
		societate = config.getString("societate");
		cui = config.getString("cui");
	}
}
