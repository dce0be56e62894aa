package ro.ixsanix.utils.licensing;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ro.ixsanix.utils.FileUtils;
import ro.ixsanix.utils.Logger;
import ro.ixsanix.utils.gui.Validators;
import ro.prinezo.licensing.ExportEnums;
import ro.prinezo.licensing.ExportUtils;
import ro.prinezo.licensing.LicenseBean;

/**
 * Verificarea sumei de control a licentei JSON, ca LicenseVerifier.verifyChecksum pentru XML.
 */
public class JsonLicenseVerifier {

	/**
	 * Adevarat cand licenta este pentru acest calculator (Licenta_App name) si suma ei de control
	 * corespunde continutului; secventa (daca e > 0) se adauga in sequences.
	 */
	public static boolean verifyChecksum(File file, StringBuffer sequences, String localComputerName) {
		try {
			LicenseBean bean = ExportUtils.getLicenseBeanFromJson(FileUtils.readFileToString(file.getAbsolutePath()));
			String app = ExportEnums.LicenseMicrosheet.Licenta_App.name();
			if (!localComputerName.equals(ExportUtils.getPropertyFromAttributes(bean, app, ExportEnums.Licenta_App.name.name()))) {
				return false;
			}
			String seq = ExportUtils.getPropertyFromAttributes(bean, app, ExportEnums.Licenta_App.sequence.name());
			if (Validators.correctInteger(seq) && Integer.parseInt(seq) > 0) {
				sequences.append(seq);
			}
			return LicenseVerifier.computeChecksumXML(getContent(bean)).equals(bean.getChecksum());
		} catch (Exception e) {
			Logger.logException(JsonLicenseVerifier.class.getName(), e);
			return false;
		}
	}

	/**
	 * Continutul semnat: campurile licentei, apoi atributele comune si randurile fiecarui microsheet,
	 * cu cheile in ordine alfabetica.
	 */
	private static String getContent(LicenseBean bean) {
		StringBuffer sb = new StringBuffer();
		sb.append(bean.getPcName()).append(bean.getBdID()).append(bean.getClientName()).append(bean.getPartnerName()).append(bean.getGeneratedAt());
		sb.append(new TreeMap<String, String>(bean.getCommonAttr()));
		for (Map.Entry<String, List<Map<String, String>>> sheet : new TreeMap<String, List<Map<String, String>>>(bean.getAttributes()).entrySet()) {
			for (Map<String, String> row : sheet.getValue()) {
				sb.append(sheet.getKey()).append(new TreeMap<String, String>(row));
			}
		}
		return sb.toString();
	}
}
