/*
 * Reads a JSON license into a LicenseBean. load must run before any getter, since every getter
 * reads the bean. Application rows come from the Licenta_App microsheet. Module rows from
 * Licenta_Module take their days from the data_expirare value read through getApp. System and
 * client properties are the hdd id and the common attributes.
 */
package ro.ixsanix.utils.licensing;

import java.text.ParseException;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import ro.ixsanix.utils.FileUtils;
import ro.ixsanix.utils.Formatters;
import ro.ixsanix.utils.gui.Validators;
import ro.prinezo.licensing.ExportConstants;
import ro.prinezo.licensing.ExportEnums;
import ro.prinezo.licensing.ExportUtils;
import ro.prinezo.licensing.LicenseBean;

/**
 * Licenta JSON (forma JSON a LicenseBean). Fiecare rand Licenta_App (aplicatie) primeste zilele dintre data
 * generarii si data_expirare lui, modulele pe cele ale primului rand; un modul cu exclude = true apare cu "-" in fata.
 */
public class LicensingJsonHandler implements LicensingInterface {

	private LicenseBean bean;

	public void load(String fileName) throws Exception {
		bean = ExportUtils.getLicenseBeanFromJson(FileUtils.readFileToString(fileName));
	}

	private String getApp(ExportEnums.Licenta_App key) {
		return ExportUtils.getPropertyFromAttributes(bean, ExportEnums.LicenseMicrosheet.Licenta_App.name(), key.name());
	}

	/**
	 * Gives whole days between the generation timestamp and the expiry. Example: a 30.5-day gap (2
	 * 635 200 000 ms) yields "30", because the division truncates; an expiry before generation
	 * gives a negative count.
	 */
	private String getDays(String dataExpirare) {
		try {
			long generated = Formatters.DATE_AND_TIME_FORMAT.parse(bean.getGeneratedAt()).getTime();
			long expiry = ExportConstants.DATE_FORMAT.parse(dataExpirare).getTime();
			return ((expiry - generated) / (24L * 60 * 60 * 1000)) + "";
		} catch (ParseException e) {
			return null;
		}
	}

	public String getLicenceFileId() {
		return bean.getPcName();
	}

	public String getSequence() {
		return getApp(ExportEnums.Licenta_App.sequence);
	}

	public String getChecksum() {
		return bean.getChecksum();
	}

	public Vector<LicensingBean> getApplications() {
		Vector<LicensingBean> result = new Vector<LicensingBean>();
		// Unlike getModules there is no null check here, so the bean must hold a Licenta_App
		// microsheet.
		for (Map<String, String> row : bean.getAttributes().get(ExportEnums.LicenseMicrosheet.Licenta_App.name())) {
			result.add(new LicensingBean(row.get(ExportEnums.Licenta_App.tip_aplicatie.name()), getDays(row.get(ExportEnums.Licenta_App.data_expirare.name()))));
		}
		return result;
	}

	public Vector<LicensingBean> getModules() {
		Vector<LicensingBean> result = new Vector<LicensingBean>();
		List<Map<String, String>> rows = bean.getAttributes().get(ExportEnums.LicenseMicrosheet.Licenta_Module.name());
		if (rows != null) {
			for (Map<String, String> row : rows) {
				// Only the exact text "true" excludes a module; "TRUE" or a missing flag leave the
				// name unprefixed.
				String prefix = "true".equals(row.get(ExportEnums.Licenta_Module.exclude.name())) ? "-" : "";
				result.add(new LicensingBean(prefix + row.get(ExportEnums.Licenta_Module.nume.name()), getDays(getApp(ExportEnums.Licenta_App.data_expirare))));
			}
		}
		return result;
	}

	public Vector<LicensingBean> getSystemProperties() {
		Vector<LicensingBean> result = new Vector<LicensingBean>();
		result.add(new LicensingBean(ExportConstants.HDD_ID_VALUE, getApp(ExportEnums.Licenta_App.hdd_id)));
		return result;
	}

	public Vector<LicensingBean> getClientProperties() {
		Vector<LicensingBean> result = new Vector<LicensingBean>();
		for (Map.Entry<String, String> entry : bean.getCommonAttr().entrySet()) {
			result.add(new LicensingBean(entry.getKey(), entry.getValue()));
		}
		return result;
	}

	public String getGeneratedAt() {
		return bean.getGeneratedAt();
	}

	public Integer getMajorVersion() {
		String s = getApp(ExportEnums.Licenta_App.main_version);
		// A value that correctInteger rejects gives null instead of a NumberFormatException from
		// valueOf.
		return Validators.correctInteger(s) ? Integer.valueOf(s) : null;
	}
}
