/*
 * Turns license data into microsheets: maps from a microsheet name to a list of rows, each row
 * mapping column names to text. Each XML-based method parses the file anew through load, which
 * logs and returns null on any failure, so those methods hand back an empty map or null instead of
 * throwing. A JSON license goes through Gson into a LicenseBean, and getPropertyFromAttributes
 * reads one value back from such a bean's attributes.
 */
package ro.prinezo.licensing;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import ro.ixsanix.utils.FileUtils;
import ro.ixsanix.utils.Logger;
import ro.ixsanix.utils.licensing.LicensingBean;
import ro.ixsanix.utils.licensing.LicensingXmlHandler;

/**
 * Conversiile licentei (fisier XML sau JSON) in microsheet-urile trimise serverului de licente.
 */
public class ExportUtils {

	private static final String TAG = ExportUtils.class.getSimpleName();

	/**
	 * Continutul fisierului, sau null daca nu se poate citi.
	 */
	public static String readFile(File file) {
		try {
			// A read failure is logged and turned into null, so callers must check for null before
			// parsing.
			return FileUtils.readFileToString(file.getAbsolutePath());
		} catch (IOException e) {
			Logger.logException(TAG, e);
			return null;
		}
	}

	/**
	 * null cand textul nu este o licenta JSON.
	 */
	public static LicenseBean getLicenseBeanFromJson(String json) {
		try {
			// Gson throws JsonParseException, or a subclass of it, on malformed text; that case is
			// logged and gives null.
			return new Gson().fromJson(json, LicenseBean.class);
		} catch (JsonParseException e) {
			Logger.logException(TAG, e);
			return null;
		}
	}

	/**
	 * Valoarea cheii din primul rand al microsheet-ului; null daca lipseste.
	 */
	public static String getPropertyFromAttributes(LicenseBean bean, String microsheet, String key) {
		// Only the first row of the microsheet is consulted. A missing attribute map, a missing
		// sheet or an empty one all give null, and so does a missing key, through Map.get.
		if (bean.getAttributes() == null) {
			return null;
		}
		List<Map<String, String>> rows = bean.getAttributes().get(microsheet);
		if (rows == null || rows.isEmpty()) {
			return null;
		}
		return rows.get(0).get(key);
	}

	/**
	 * Licenta_Attr_Comune din proprietatile de client ale licentei XML.
	 */
	public static Map<String, List<Map<String, String>>> getBdMicrosheets(File xmlFile) {
		Map<String, List<Map<String, String>>> result = new HashMap<String, List<Map<String, String>>>();
		LicensingXmlHandler handler = load(xmlFile);
		// A license that cannot be read gives an empty map, not null.
		if (handler == null) {
			return result;
		}
		// All three properties go into one row. Properties with other names are ignored; if a name
		// repeats, the later value overwrites the earlier. The row is added even when it stays
		// empty.
		Map<String, String> row = new HashMap<String, String>();
		for (LicensingBean property : handler.getClientProperties()) {
			if (property.getName().equals(ExportConstants.ENTITY_NAME_PROPERTY)) {
				row.put(ExportEnums.Licenta_Attr_Comune.brand.name(), property.getValue());
			} else if (property.getName().equals(ExportConstants.SOCIETY_PROPERTY)) {
				row.put(ExportEnums.Licenta_Attr_Comune.societate.name(), property.getValue());
			} else if (property.getName().equals(ExportConstants.CUI_PROPERTY)) {
				row.put(ExportEnums.Licenta_Attr_Comune.CUI.name(), property.getValue());
			}
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		rows.add(row);
		result.put(ExportEnums.LicenseMicrosheet.Licenta_Attr_Comune.name(), rows);
		return result;
	}

	/**
	 * Licenta_App (un rand pe aplicatie, cu numele si data de expirare date) si Licenta_Module din licenta XML.
	 */
	public static Map<String, List<Map<String, String>>> getLicenseMicrosheets(File xmlFile, String name, String expireDate) {
		Map<String, List<Map<String, String>>> result = new HashMap<String, List<Map<String, String>>>();
		LicensingXmlHandler handler = load(xmlFile);
		if (handler == null) {
			return result;
		}
		// If several system properties match, the last one wins; if none does, null is stored in
		// every application row.
		String hddId = null;
		for (LicensingBean property : handler.getSystemProperties()) {
			if (property.getName().equals(ExportConstants.HDD_ID_VALUE)) {
				hddId = property.getValue();
			}
		}
		List<Map<String, String>> apps = new ArrayList<Map<String, String>>();
		for (LicensingBean app : handler.getApplications()) {
			Map<String, String> row = new HashMap<String, String>();
			row.put(ExportEnums.Licenta_App.data_expirare.name(), expireDate);
			row.put(ExportEnums.Licenta_App.hdd_id.name(), hddId);
			// The major version is turned into text by concatenation.
			row.put(ExportEnums.Licenta_App.main_version.name(), handler.getMajorVersion() + "");
			row.put(ExportEnums.Licenta_App.name.name(), name);
			row.put(ExportEnums.Licenta_App.tip_aplicatie.name(), app.getName());
			row.put(ExportEnums.Licenta_App.sequence.name(), handler.getSequence());
			apps.add(row);
		}
		result.put(ExportEnums.LicenseMicrosheet.Licenta_App.name(), apps);
		List<Map<String, String>> modules = new ArrayList<Map<String, String>>();
		for (LicensingBean module : handler.getModules()) {
			Map<String, String> row = new HashMap<String, String>();
			// A leading "-" marks an excluded module: "-X" gives the name "X" with exclude "true",
			// and "X" gives "X" with exclude "false".
			boolean exclude = module.getName().startsWith("-");
			row.put(ExportEnums.Licenta_Module.nume.name(), exclude ? module.getName().substring(1) : module.getName());
			row.put(ExportEnums.Licenta_Module.exclude.name(), exclude + "");
			modules.add(row);
		}
		result.put(ExportEnums.LicenseMicrosheet.Licenta_Module.name(), modules);
		return result;
	}

	/**
	 * "licenta - data generarii" (ExportConstants.PC_NODE_TITLE_FORM), sau null daca licenta nu se poate citi.
	 */
	public static String composePcNodeTitle(File xmlFile) {
		LicensingXmlHandler handler = load(xmlFile);
		// A license without a file id gives no title rather than one with "null" in it.
		if (handler == null || handler.getLicenceFileId() == null) {
			return null;
		}
		return String.format(ExportConstants.PC_NODE_TITLE_FORM, handler.getLicenceFileId(), handler.getGeneratedAt());
	}

	private static LicensingXmlHandler load(File xmlFile) {
		// Any exception, not only I/O, is caught, so a malformed file counts the same as a missing
		// one.
		try {
			LicensingXmlHandler handler = new LicensingXmlHandler();
			handler.load(xmlFile.getAbsolutePath());
			return handler;
		} catch (Exception e) {
			Logger.logException(TAG, e);
			return null;
		}
	}
}
