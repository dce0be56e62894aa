/*
 * Checks at startup that a license file stored in the database matches this machine and that each
 * licensed application and module is still within its validity period, then builds the list of GUI
 * panel class names the user may open. License files in XML or JSON come from the user or from the
 * launch directory. Each is checked for its checksum and sequence, stored as a document or
 * document version, and its day counts are added to per-computer expiry dates kept as config
 * values, all under one commit or rollback. verifyLicense() writes the stored file back to a temp
 * file, reads it through an XML or JSON handler, and takes expiry states from those config dates
 * rather than from the file. Requests for new, extended or migrated licenses go through
 * ExportLicense and set a per-computer pending-request property, which blocks further requests
 * until a license loads successfully.
 */
package ro.ixsanix.utils.licensing;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JDialog;

import ro.ixsanix.restaurant.VpConfig;
import ro.ixsanix.utils.AbstractAppInit;
import ro.ixsanix.utils.DateUtils;
import ro.ixsanix.utils.FileUtils;
import ro.ixsanix.utils.Formatters;
import ro.ixsanix.utils.Logger;
import ro.ixsanix.utils.Utils;
import ro.ixsanix.utils.config.Config;
import ro.ixsanix.utils.db.ConnectionPool;
import ro.ixsanix.utils.db.DatabaseManager;
import ro.ixsanix.utils.documente.DocumenteLogic;
import ro.ixsanix.utils.gui.GuiUtils;
import ro.ixsanix.utils.gui.Validators;
import ro.ixsanix.utils.gui.dialogs.DialogUtils;
import ro.ixsanix.utils.gui.dialogs.FileDialog;
import ro.ixsanix.utils.gui.dialogs.MultipleSelectionPanel;
import ro.ixsanix.utils.multilang.LangRoAll;
import ro.ixsanix.utils.tracking.TrackingLogic;
import ro.ixsanix.xmllauncher.XmlLauncher;
import ro.prinezo.licensing.ExportConstants;
import ro.prinezo.licensing.ExportEnums;
import ro.prinezo.licensing.ExportLicense;
import ro.prinezo.licensing.ExportUtils;
import ro.prinezo.licensing.LicenseBean;

public class LicenseManager extends LangRoAll {

	/**
	 * Log tag; only used as a prefix on the database error printed while composing a new license
	 * request.
	 */
	private static final String TAG = LicenseManager.class.getSimpleName();
	/**
	 * Lazily created singleton, guarded by the synchronized getInstance().
	 */
	private static LicenseManager instance = null;
	/**
	 * Result codes from verifyApplicationOrModule, mapped to the flags in verifyLicense's
	 * application and module loops.
	 */
	private static final int VERIFY_APPLICATIONS_RESULT__ALL_OK = 0;
	private static final int VERIFY_APPLICATIONS_RESULT__APPLICATION_EXPIRED = 1;
	private static final int VERIFY_APPLICATIONS_RESULT__SOME_APPLICATIONS_GRACED = 2;
	private static final int VERIFY_APPLICATIONS_RESULT__SOME_APPLICATIONS_ALERT = 3;
	private static final int VERIFY_APPLICATIONS_RESULT__INCORRECT_DATE_FORMAT = 4;
	public static Vector configGroups;
	public static Vector licensedFunctions;
	/**
	 * Filled by verifyApplicationOrModule with each checked application or module name mapped to
	 * its stored expiry string, taken before the date is parsed.
	 */
	public static Hashtable<String, String> licensingHash = new Hashtable<String, String>();

	/**
	 * Builds the document name under which this computer's license is stored: the trimmed computer
	 * name with its space-separated pieces joined without separators, so "POS 01" with suffix
	 * ".xml" gives "license_POS01.xml".
	 */
	public String getLicenseFileName(String suffix){
		String correctName = "";
		String computerName = Utils.getLocalComputerName().trim();
		Vector<String> pcs = Utils.splitString(computerName, ' ');
		for(String piece : pcs){
			correctName += piece;
		}
		String licenseName = "license_" + correctName + suffix;
		System.out.println("LicenseName : " + licenseName);
		Logger.logDebug(this, "LicenseName : " + licenseName);
		return licenseName;
	}

	private LicenseManager(){
	}

	public synchronized static LicenseManager getInstance(){
		if(instance == null){
			instance = new LicenseManager();
		}
		return instance;
	}

    /**
     * Clears the pending-request property only when the load succeeds, so that
     * canAddLicenseRequest allows a new request again; a failed load leaves any pending request in
     * place.
     */
    private boolean reloadLicenceFileWrapper(final String selectedFile, boolean differentSystem, boolean cmdLine , boolean jsonLicensing, String localComputerName){

        boolean result = reloadLicenceFile1(selectedFile, differentSystem, cmdLine, jsonLicensing, localComputerName);
        if(result){
            final String propertyName = "licensing_request_" + Utils.localComputerName;
            Config.getInstance().updateValueAndCommit(propertyName, "");
        }
        return result;
    }

	/**
	 * Loads a license file chosen on disk: validates its checksum by extension, rejects a sequence
	 * already used on this computer, then stores it and its periods through addLicenseToDb;
	 * cmdLine selects console output instead of dialogs for every message.
	 */
	private boolean reloadLicenceFile1(final String selectedFile, boolean differentSystem, boolean cmdLine , boolean jsonLicensing, String localComputerName){
		File f = new File(selectedFile);
		if(f.exists() && f.isFile()){
			StringBuffer sequenceSB = new StringBuffer();

			//recalculam sumele folosind tehnica de criptare curenta.
			String[] splitFileName = f.getName().split("\\.");
			// Only the text after the last dot counts, so "license.backup.json" is treated as
			// JSON; any other extension leaves checksumok false and ends in the checksum error
			// below.
			String ext = splitFileName[splitFileName.length - 1];
			boolean checksumok = false;
			boolean isJson = false;

			if(ext.equals("xml")){
				// Both verifiers fill sequenceSB with the file's sequence number, which is
				// compared below against the last one recorded in config.
				checksumok = LicenseVerifier.verifyChecksum(selectedFile, sequenceSB);
				isJson = false;
				
			}else if(ext.equals("json")){
				checksumok = JsonLicenseVerifier.verifyChecksum(f, sequenceSB, localComputerName);
				isJson = true;
			}

			if(!checksumok){
				final String message = "Checksum incorect. Contactati distribuitorul!";
				if(cmdLine){
					System.out.println(message);
				}else{
					DialogUtils.errorDialog(GuiUtils.currentFrame, message, "Eroare fatala!");
				}
				return false;
			}


			int seqDB = -1;
			String propertyName = "licensing_sequence";
			// The sequence key is per computer when a name is given, e.g.
			// "licensing_sequence_BAR1"; canAddFileWithGivenSequence builds the same key and must
			// stay in step with this.
			if(Validators.correctString(localComputerName)){
				propertyName += "_" + localComputerName;
			}
			
			final String lastSequenceS = Config.getInstance().getString(propertyName);
			if(Validators.correctInteger(lastSequenceS)){
				seqDB = Integer.parseInt(lastSequenceS);
			}

			final String s = sequenceSB.toString();
			int seqFile = -1;
			if(Validators.correctInteger(s)){
				seqFile = Integer.parseInt(s);
			}

			// A missing or non-numeric value counts as -1 on either side, so stored 4 rejects file
			// 4 and accepts file 5, and a file without a sequence is rejected even when nothing is
			// stored yet (-1 <= -1).
			if(seqFile <= seqDB){
				final String message = "Secventa deja folosita. Contactati distribuitorul!";
				if(cmdLine){
					System.out.println(message);
				}else{
					DialogUtils.errorDialog(GuiUtils.currentFrame, message, "Eroare fatala!");
				}
				return false;
			}

			// Switches this installation to JSON licensing as soon as a valid JSON file passes the
			// checks; this is committed here, before addLicenseToDb runs its own commit or
			// rollback.
			if(ext.equals("json") && (!jsonLicensing)){
				Config.getInstance().updateValueAndCommit(JSON_LICENSING_CONFIG_NAME,  "1");
			}
			
			return addLicenseToDb(selectedFile, seqFile, differentSystem, cmdLine, isJson, localComputerName);
			
		}else{
			if(cmdLine){
				System.out.println("FISIER INCORECT !!");
			}else{
				DialogUtils.errorDialog(GuiUtils.currentFrame, "Fisier incorect", "Eroare fatala!");
			}
		}
		return false;
	}

	/**
	 * Records in tracking, for each application or module, the date its license runs out, computed
	 * as generatedAt plus the bean's value in days (a value of 30 gives generatedAt + 30 days).
	 * Non-numeric values are reported under "errors" and skipped.
	 */
	private void logExpiryDateForApps(Vector<LicensingBean> applications, final Date generatedAt, String localAddresses, String trackingType){
		for(final LicensingBean application : applications){
			final String name = application.getName();
			final String daysS = application.getValue();
			if(!Validators.correctInteger(daysS)){
				TrackingLogic.getInstance().addLicenseTracking("errors", name + " : days not a number", localAddresses);
				continue;
			}
			final int days = Integer.parseInt(daysS);
			final Date expiryDate = DateUtils.addDaysToDate(generatedAt, days);
		   	String expireAt = name + " " + Formatters.DATE_AND_TIME_FORMAT.format(expiryDate);
		   	TrackingLogic.getInstance().addLicenseTracking(trackingType, expireAt, localAddresses);
		}
	}

	/**
	 * Startup entry point: picks the stored license document by the jsonLicensing flag, asks for a
	 * file when none is stored, fills any empty global config, then dispatches to the
	 * handler-based check below according to the stored file's extension.
	 */
	public void verifyLicense(){

		boolean jsonLicensing = false;
		try{
			jsonLicensing = Config.getInstance().getBooleanNoCommit(JSON_LICENSING_CONFIG_NAME);
		}catch(SQLException e){
			e.printStackTrace();
		}

		String licensePath;
		if(jsonLicensing){
			// Writes the database copy of "license_<computer>.json" or ".xml" to the temp
			// directory; null means no such document exists or it could not be written.
			licensePath = saveLicenseFileOnDisk(".json");
		}else{
			licensePath = saveLicenseFileOnDisk(".xml");
		}

		String codHdd = null;
		try{
			codHdd = LicenseVerifier.getHddID();
		}catch(IOException e){
			Logger.logException(this, e);
			Utils.systemExit();
		}

		// Without a stored license, a JSON installation first sends a new-license request, then
		// the user is asked for a file with exit set to true.
		if(licensePath == null){
			
			if(jsonLicensing){
				LicenseManager.getInstance().requestNewLicense(false);
			}
			requestLicenseFileFromUser(true, codHdd, true, true, jsonLicensing);
		}
		
		TrackingLogic.getInstance().addLicenseTracking("hddid", codHdd + "", AbstractAppInit.ipAddressesString);

		checkGlobalConfigs();
		
		if(licensePath != null){
			if(licensePath.contains(".xml")){
				// A stored XML file while the flag says JSON means the system moved to JSON
				// licensing, so the user must load a JSON file before the XML one is ever checked.
				if(jsonLicensing){
					DialogUtils.errorDialog(GuiUtils.currentFrame, "Sistemul a fost modificat. Incarcati licenta de tip JSON!", "Atentie!");
					requestLicenseFileFromUser(false, codHdd, true, true, jsonLicensing);
				}else{
					verifyLicense(licensePath, new LicensingXmlHandler(), jsonLicensing);
				}
			}else if(licensePath.contains(".json")){
				verifyLicense(licensePath, new LicensingJsonHandler(), jsonLicensing);
			}else{
				DialogUtils.errorDialog(GuiUtils.currentFrame, "Format de fisier de licenta necunoscut!", "Atentie!");
				Utils.systemExit();
			}
		}else{
			DialogUtils.errorDialog(GuiUtils.currentFrame, "Incarcati fisierul de licenta pe server. Licenta inexistenta", "Atentie!");
			Utils.systemExit();
		}
	}
	
	private boolean verifyProperties(String licenseHddId, int mainVersion){
		boolean result = true;

		String deviceId = null;
		try {
			deviceId = LicenseVerifier.getHddID();
		} catch (IOException e) {
			deviceId = "bloody sdcard drive";
			e.printStackTrace();
		}

		if(!licenseHddId.equals(ANY_HDD) && !licenseHddId.equals(deviceId)){
			result = false;
		}

		final Integer majorVersionDb = DatabaseManager.getInstance().getMajorVersion();
		if(majorVersionDb == null){
			TrackingLogic.getInstance().addLicenseTracking("major_version", "db=null", AbstractAppInit.ipAddressesString);
			String s = "DB Major Version is null!! Contactati suportul tehnic!!";
			Logger.logError(this, s);
			System.out.println(s);
			DialogUtils.errorDialog(null, s, nuPotContinua);
			Utils.systemExit();
		}

		if(mainVersion != majorVersionDb){
			String s = "DB Major Version differs from XML Major Version!!";
			Logger.logError(this, s);
			System.out.println(s);
			DialogUtils.errorDialog(null, s, atentie);
			LicenseManager.getInstance().loadNewLicenseAttempt(true, true, true);
			Utils.systemExit();
		}

		return result;
	}
	
	/**
	 * Prompts, for every Config.GlobalConfigs entry whose stored value is empty, until the user
	 * types a value without spaces, then commits it. The seed value " " forces at least one
	 * prompt. An SQLException ends the loop and skips every config not yet checked.
	 */
	private void checkGlobalConfigs(){
		try{
			String inputName;
			String errorMessage = "Textul introdus nu trebuie sa contina spatii!";
			for(final Config.GlobalConfigs config : Config.GlobalConfigs.values()){
				final String configValue = Config.getInstance().getStringNoCommit(config.name(), "");
				if(configValue.isEmpty()){
					inputName = " ";
					while(inputName.contains(" ")){
						inputName = DialogUtils.inputDialog(GuiUtils.currentFrame, config.getMessage(), "");
						if(inputName.contains(" ")){
							DialogUtils.errorDialog(GuiUtils.currentFrame, errorMessage, "Atentie!");
						}
					}
					Config.getInstance().updateValueAndCommit(config.name(), inputName);
				}
			}
		}catch(final SQLException e){
			e.printStackTrace();
		}
	}

	/**
	 * Reads the license through the given handler and enforces, in order: generation date in the
	 * past, matching HDD serial, each application and module within its config expiry, at least
	 * one licensed application, and matching major versions in the database, this class and the
	 * license. Expired or near-expiry entries only offer a reload. Mismatches force a reload and
	 * exit. Any exception ends in the corrupt-file dialog without exiting.
	 */
	public void verifyLicense(String licensePath, LicensingInterface handler, boolean jsonLicensing){
		try{
			handler.load(licensePath);
			final String licenseName = handler.getLicenceFileId();
			TrackingLogic.getInstance().addLicenseTracking("license_name", licenseName, AbstractAppInit.ipAddressesString);
			TrackingLogic.getInstance().addLicenseTracking("license_sequence", handler.getSequence(), AbstractAppInit.ipAddressesString);
			TrackingLogic.getInstance().addLicenseTracking("license_checksum", handler.getChecksum(), AbstractAppInit.ipAddressesString);
			Vector<LicensingBean> allAplications = handler.getApplications();
			Vector<LicensingBean> allModules = handler.getModules();
			handler.getClientProperties();
			final Vector<LicensingBean> systemProperties = handler.getSystemProperties();

			try{
				final String s = handler.getGeneratedAt();
				if(s != null){
					// Stored in the static licenseDate, which logExpiryDateForApps uses below as
					// the base for the expiry dates it records.
					licenseDate = Formatters.DATE_AND_TIME_FORMAT.parse(s);
					final Date now = new Date();
					// A generation time equal to or later than the clock is recorded under "theft"
					// and stops the program.
					if(licenseDate.before(now) == false){
						final String nowS = Formatters.DATE_AND_TIME_FORMAT.format(now);
						final String s1 = "Data curenta [" + nowS + "] < data generare [" + s + "]";
						System.out.println(s1);
						Logger.logError(this, s1);
						TrackingLogic.getInstance().addLicenseTracking("theft", s1, AbstractAppInit.ipAddressesString);
						Utils.systemExit();
					}
				}else{
					// A license without a generation date sends the user to pick a replacement
					// file, and the program exits afterwards.
					try{
						final String codHdd = LicenseVerifier.getHddID();
						requestLicenseFileFromUser(true, codHdd, true, true, jsonLicensing);
					}catch(final IOException e1){
						Logger.logException(this, e1);
						Utils.systemExit();
					}
				}
			}catch(final ParseException e){
				Logger.logException(this, e);
				final String err = "Data generare incorecta, Actualizati LICENTA ( Licenta veche ) !!";
				System.out.println(err);
				Logger.logError(this, err);
				TrackingLogic.getInstance().addLicenseTracking("errors", err, AbstractAppInit.ipAddressesString);
				Utils.systemExit();
			}

			logExpiryDateForApps(allAplications, licenseDate, AbstractAppInit.ipAddressesString, "license_expiry_app");
			logExpiryDateForApps(allModules, licenseDate, AbstractAppInit.ipAddressesString, "license_expiry_module");

			//we have all applications, check their status
			final Vector<String> licensedApplications = new Vector<String>();
			final Vector<String> licensedModules = new Vector<String>();
			final Vector<String> excludedModules = new Vector<String>();

			//verificam proprietatile sistemului
			final boolean systemOK = verifySystemProperties(systemProperties);
			if(!systemOK){
				final String s1 = "Licenta nu corespunde sistemului !! Eroare fatala!";
				TrackingLogic.getInstance().addLicenseTracking("theft", s1, AbstractAppInit.ipAddressesString);
				DialogUtils.errorDialog(GuiUtils.currentFrame, s1, "Contactati distribuitorul!");
				LicenseManager.getInstance().loadNewLicenseAttempt(true, true, true);
			}

			 //initialize flags
			 //vom retine cum am verificat fiecare aplicatie
			boolean errors = false;
			boolean someExpired = false;
			boolean someGraced = false;
			boolean someAlert = false;

			// PROCESAM APLICATIILE
			for(int i=0;i<allAplications.size();i++){
				final LicensingBean licensingBean = (LicensingBean)allAplications.elementAt(i);
				final String s = licensingBean.getValue();
				if(!Validators.correctInteger(s)){
					DialogUtils.errorDialog(GuiUtils.currentFrame, "Licenta invalida !! Eroare fatala!", "Contactati distribuitorul!");
					errors = true;
				}else{
					// Expired entries and bad stored dates leave the application out of the
					// licensed list, while graced and alert entries are still added.
					final int result = verifyApplication(licensingBean.getName(), licensingHash);//retinem rezultatele pentru a afisa eventuale mesaje de atentionare
					boolean canAddApp = false;
					switch(result){
						case VERIFY_APPLICATIONS_RESULT__ALL_OK:
							canAddApp = true;
							break;
						case VERIFY_APPLICATIONS_RESULT__APPLICATION_EXPIRED:
							someExpired = true;
							break;
						case VERIFY_APPLICATIONS_RESULT__SOME_APPLICATIONS_GRACED:
							someGraced = true;
							canAddApp = true;
							break;
						case VERIFY_APPLICATIONS_RESULT__SOME_APPLICATIONS_ALERT:
							someAlert = true;
							canAddApp = true;
							break;
						case VERIFY_APPLICATIONS_RESULT__INCORRECT_DATE_FORMAT:
							errors = true;
							break;
						default:
							break;
					}
					if(canAddApp){
						licensedApplications.add(licensingBean.getName());
					}
				}
			}

			//acelasi procedeu, pentru module
			for(int i=0;i<allModules.size();i++){
				final LicensingBean licensingBean = (LicensingBean)allModules.elementAt(i);
				final String s = licensingBean.getValue();
				if(!Validators.correctInteger(s)){
					DialogUtils.errorDialog(GuiUtils.currentFrame, "Licenta invalida !! Eroare fatala!", "Contactati distribuitorul!");
					errors = true;
				}else{
					final int result = verifyModule(licensingBean.getName(), licensingHash);//retinem rezultatele pentru a afisa eventuale mesaje de atentionare
					boolean canAddApp = false;
					switch(result){
						case VERIFY_APPLICATIONS_RESULT__ALL_OK:
							canAddApp = true;
							break;
						case VERIFY_APPLICATIONS_RESULT__APPLICATION_EXPIRED:
							someExpired = true;
							break;
						case VERIFY_APPLICATIONS_RESULT__SOME_APPLICATIONS_GRACED:
							someGraced = true;
							canAddApp = true;
							break;
						case VERIFY_APPLICATIONS_RESULT__SOME_APPLICATIONS_ALERT:
							someAlert = true;
							canAddApp = true;
							break;
						case VERIFY_APPLICATIONS_RESULT__INCORRECT_DATE_FORMAT:
							errors = true;
							break;
						default:
							break;
					}
					if(canAddApp){
						// A leading "-" marks a module to remove: "-OrderPanel" adds "OrderPanel"
						// to excludedModules, which buildValidPanels then filters out of the panel
						// list.
						if(licensingBean.getName().startsWith("-")){
							excludedModules.add(licensingBean.getName().substring(1));
						}else{
							licensedModules.add(licensingBean.getName());
						}
					}
				}
			}

			// Any warning or error only offers a reload, not forced and without differentSystem;
			// declining keeps the entries that passed.
			if(errors || someExpired || someGraced || someAlert){
				LicenseManager.getInstance().loadNewLicenseAttempt(false, true, false);
			}

			// build the valid panels vector
			if(licensedApplications.size() > 0){
				buildValidPanels(licensedApplications, licensedModules, excludedModules);
			}else{
				DialogUtils.errorDialog(GuiUtils.currentFrame, "Nici o aplicatie licentiata !! ", "Contactati distribuitorul!");
				Utils.systemExit();
			}
			
			final Integer majorVersionXml = handler.getMajorVersion();
			final Integer majorVersionDb = DatabaseManager.getInstance().getMajorVersion();
			if(majorVersionDb == null){
				TrackingLogic.getInstance().addLicenseTracking("major_version", "db=null", AbstractAppInit.ipAddressesString);
				String s = "DB Major Version is null !! Contactati suportul tehnic !!";
				Logger.logError(this, s);
				System.out.println(s);
				DialogUtils.errorDialog(null, s, nuPotContinua);
				Utils.systemExit();
			}

			// The database major version must equal the fixed value 2017; the license's major
			// version is then compared with the database value, so all three must agree.
			if(!majorVersionDb.equals(2017)){
				String s = "DB Major Version differs from LIBRARIES Major Version !!";
				Logger.logError(this, s);
				System.out.println(s);
				DialogUtils.errorDialog(null, s, atentie);
				LicenseManager.getInstance().loadNewLicenseAttempt(true, true, true);
				Utils.systemExit();
			}

			if(majorVersionXml == null){
				TrackingLogic.getInstance().addLicenseTracking("major_version", "xml=null", AbstractAppInit.ipAddressesString);
				String s = "License Major Version is null !! ";
				Logger.logError(this, s);
				System.out.println(s);
				DialogUtils.errorDialog(null, s, atentie);
				LicenseManager.getInstance().loadNewLicenseAttempt(true, true, true);
				Utils.systemExit();
			}

			TrackingLogic.getInstance().addLicenseTracking("major_version", "db=" + majorVersionDb, AbstractAppInit.ipAddressesString);
			TrackingLogic.getInstance().addLicenseTracking("major_version", "xml=" + majorVersionXml, AbstractAppInit.ipAddressesString);

			if(! majorVersionDb.equals(majorVersionXml)){
				String s = "DB Major Version differs from XML Major Version !!";
				Logger.logError(this, s);
				System.out.println(s);
				DialogUtils.errorDialog(null, s, atentie);
				LicenseManager.getInstance().loadNewLicenseAttempt(true, true, true);
				Utils.systemExit();
			}
		}catch(Exception e){
			Logger.logException(this, e);
			String s = "Fisier licenta corupt. Eroare fatala!";
			DialogUtils.errorDialog(GuiUtils.currentFrame, s, "Contactati distribuitorul!");
			TrackingLogic.getInstance().addLicenseTracking("errors", s, AbstractAppInit.ipAddressesString);
		}
	}

	/**
	 * Shows the confirmation dialog first in every case, because of the || order; force only makes
	 * its answer irrelevant. Then asks for a replacement file and passes exit and differentSystem
	 * to requestLicenseFileFromUser.
	 */
	public void loadNewLicenseAttempt(boolean force, boolean exit, boolean differentSystem){
		if(DialogUtils.confirmDialog(GuiUtils.currentFrame, "Incarcam alta licenta", confirmare) || force){
			
			try{
				final String codHdd = LicenseVerifier.getHddID();
				boolean jsonLicensing = false;
				try{
					jsonLicensing = Config.getInstance().getBooleanNoCommit(JSON_LICENSING_CONFIG_NAME);
				}catch(SQLException e){
					e.printStackTrace();
				}
				requestLicenseFileFromUser(false, codHdd, exit, differentSystem, jsonLicensing);
			}catch(final IOException e){
				Logger.logException(this, e);
				Utils.systemExit();
			}
		}
	}

	/**
	 * Sends an extend request (only valid with JSON licensing) or, when extend is false, a
	 * migration request with the current XML file; only one request may be pending per computer,
	 * and a successful send records its type.
	 */
	public void requestFromMemshare(boolean exit, boolean extend){
		VpConfig configInstance = VpConfig.getInstance();

		boolean licenseRequest = false;
		
		if(! canAddLicenseRequest()){
			DialogUtils.okDialog(GuiUtils.currentFrame, "Deja exista o cerere in curs de procesare!", actiuni);
			return;
		}
		
		if(configInstance.jsonLicensing && extend){
			licenseRequest = requestJsonLicenseExtend(exit);
		}else if(! extend){
			licenseRequest = loadJsonMigrationAttempt(exit, extend);
		}else{
			DialogUtils.errorDialog(GuiUtils.currentFrame, "Operatie invalida!", eroare);
		}

		if(licenseRequest){
			registerLicenseRequest(extend ? RequestType.extend : RequestType.migrate);
			DialogUtils.okDialog(GuiUtils.currentFrame, "Cererea a fost inregistrata cu succes!", succes);
		}else{
			DialogUtils.errorDialog(GuiUtils.currentFrame, "Cererea nu a putut fi inregistrata! Contactati administratorul!", eroare);
			if(exit){
				Utils.systemExit();
			}
		}
	}

	/**
	 * True only when the database reports both license files and licensing configs.
	 */
	public boolean isLicensed(){
		if(! DatabaseManager.getInstance().hasLicenseFiles()){
			return false;
		}
		
		if(! DatabaseManager.getInstance().hasLicensingConfigs()){
			return false;
		}
		
		return true;
	}

	/**
	 * Interactive new-license request: fills global configs, refuses while another request is
	 * pending, lets the user choose one application and any modules from lists fetched through
	 * ExportLicense, then sends the composed bean. An empty or missing list from either fetch ends
	 * with a connection error and nothing is sent.
	 */
	public void requestNewLicense(boolean exit){
		checkGlobalConfigs();

		if(! canAddLicenseRequest()){
			DialogUtils.okDialog(GuiUtils.currentFrame, "Deja exista o cerere in curs de procesare!", actiuni);
			return;
		}
		
		final Vector<String> apps = ExportLicense.getInstance().requestApps();
		final String errorMessage = "Cererea nu a putut fi inregistrata! Verificati conexiunea internet."; 
		
		if((apps == null) || (apps.isEmpty())){
			DialogUtils.errorDialog(GuiUtils.currentFrame, errorMessage, eroare);
			return;
		}
		final String chosenApp = (String)DialogUtils.getItemChooserDialog(apps, 6, false);
		// Ok, we have environment & app name
		// Let's ask for the modules on server thru memshare
		final Vector<String> modules = ExportLicense.getInstance().requestModules();
		
		if((modules == null) || (modules.isEmpty())){
			DialogUtils.errorDialog(GuiUtils.currentFrame, errorMessage, eroare);
			return;
		}
		
		Vector<String> selectedModules = new Vector<String>();
		MultipleSelectionPanel msp = new MultipleSelectionPanel(modules, 6, selectedModules);
		JDialog dialog = DialogUtils.getJDialogOKButton(msp, GuiUtils.currentFrame, "Adaugam modulele", 1.05);
		dialog.pack();
		dialog.setVisible(true);
		dialog.toFront();
		
		// Get the selected modules
		selectedModules = msp.getSelectedItems();
	
		// compose the license bean
		final LicenseBean newLicense = composeNewLicenseBean(chosenApp, selectedModules);
		
		final long l = ExportLicense.getInstance().requestNewLicense(newLicense);
		
		// Only the combination of exit and a -1 result ends the program; every other outcome,
		// including -1 with exit false, records a newLicense request and shows the success dialog.
		if(exit && (l == -1L)){
			Utils.systemExit();			
		}else{
			registerLicenseRequest(RequestType.newLicense);
			DialogUtils.htmlOKDialog(GuiUtils.currentFrame, "Cerere inregistrata cu succes!", succes);
		}
	}
	
	/**
	 * Fills a LicenseBean with this installation's identity, the common company attributes, one
	 * Licenta_App row and one Licenta_Module row per chosen module. The attributes map goes from
	 * each sheet name to a list of column-to-value rows.
	 */
	private LicenseBean composeNewLicenseBean(final String chosenApp, final Vector<String> chosenModules){
		final LicenseBean newLicense = new LicenseBean();
		final VpConfig inst = VpConfig.getInstance();
		// PC NAME
		newLicense.setPcName(Utils.localComputerName);
		// JSON PROPERTIES
		newLicense.setBdID(inst.bdID);
		newLicense.setClientName(inst.clientName);
		newLicense.setPartnerName(inst.partnerName);
		
		// licenta_attr_comune
		final Map<String, String> commonAttr = new HashMap<String, String>();
		commonAttr.put(ExportEnums.Licenta_Attr_Comune.brand.name(), VpConfig.getInstance().entityName);
    	commonAttr.put(ExportEnums.Licenta_Attr_Comune.societate.name(), VpConfig.getInstance().societate);
    	commonAttr.put(ExportEnums.Licenta_Attr_Comune.CUI.name(), VpConfig.getInstance().cui);

    	newLicense.setCommonAttr(commonAttr);
    	
    	// licentaApp
		final Map<String, String> licentaApp = new HashMap<String, String>();
		String hddID = null;
		try {
			hddID = LicenseVerifier.getHddID();
		} catch (IOException e) {
			DialogUtils.errorDialog(GuiUtils.currentFrame, "Dispozitiv fara hdd id! Programul se va inchide", eroare);
			Utils.systemExit();
		}
		licentaApp.put(ExportEnums.Licenta_App.hdd_id.name(), hddID);
		
		// Finds the first sequence above the last one used on this computer: with a stored last
		// sequence of 3 it tries 1, 2 and 3 (each rejected with a dialog) and settles on 4. The
		// search stops at 1000 even if that value is also rejected.
		Integer sequence = 1;
		try{
			while(! canAddFileWithGivenSequence(sequence, Utils.localComputerName)){
				if(sequence < 1000){
					sequence++;
				}else{
					break;
				}
			}
		}catch(final SQLException e){
			System.err.println(TAG + "Database Exception!");
			Utils.systemExit();
		}
		licentaApp.put(ExportEnums.Licenta_App.sequence.name(), sequence + "");
		// The requested license expires 30 days from now, formatted with the export library's date
		// pattern.
		final String expireDate = ExportLicense.getFutureDate(30, ExportConstants.DATE_FORMAT.toPattern());
		licentaApp.put(ExportEnums.Licenta_App.data_expirare.name(), expireDate);

        final Integer majorVersionDb = DatabaseManager.getInstance().getMajorVersion();
		// A null database major version is sent as the text "null".
		licentaApp.put(ExportEnums.Licenta_App.main_version.name(), majorVersionDb + "");
		licentaApp.put(ExportEnums.Licenta_App.name.name(), Utils.localComputerName);
		licentaApp.put(ExportEnums.Licenta_App.tip_aplicatie.name(), chosenApp);
		
		// attributes
		final Map<String, List<Map<String, String>>> attributes = new HashMap<String, List<Map<String, String>>>();
		final ArrayList<Map<String, String>> licentaAppRows = new ArrayList<Map<String, String>>();
		licentaAppRows.add(licentaApp);
		attributes.put(ExportEnums.LicenseMicrosheet.Licenta_App.name(), licentaAppRows);
		
		// Chosen modules
		final ArrayList<Map<String, String>> licentaModulesRows = new ArrayList<Map<String, String>>();
		for(String module : chosenModules){
			Map<String, String> modulePair = new HashMap<String, String>();
			modulePair.put(ExportEnums.Licenta_Module.nume.name(), module);
			// Chosen modules are always requested as included, never as "-" exclusions.
			modulePair.put(ExportEnums.Licenta_Module.exclude.name(), "false");
			licentaModulesRows.add(modulePair);
		}
		attributes.put(ExportEnums.LicenseMicrosheet.Licenta_Module.name(), licentaModulesRows);
		
		newLicense.setAttributes(attributes);
		
		return newLicense;
	}
	
	
	/**
	 * The request kinds; their names are stored as the value of the per-computer pending-request
	 * property.
	 */
	public enum RequestType{
		migrate, extend, newLicense;
	}
	
	/**
	 * Config key whose true value ("1" is written by reloadLicenceFile1) makes startup and
	 * requests use the JSON license document.
	 */
	public static final String JSON_LICENSING_CONFIG_NAME = "jsonLicensing";
	public static final String FALSE_STRING = "false";
	/**
	 * Wildcard serial in a license's HDD entries that matches any device.
	 */
	public static final String ANY_HDD = "ANY";
	
	/**
	 * Any non-empty value under "licensing_request_<computer>" means a request is still pending,
	 * so this returns false; a database error shows a dialog and allows the request.
	 */
	private boolean canAddLicenseRequest(){
		final String propertyName = "licensing_request_" + Utils.localComputerName;
		String lastRequest = null;
		
		try {
			lastRequest = Config.getInstance().getStringNoCommit(propertyName, "");
			if(Validators.correctString(lastRequest)){
				return false;
			}else{
				return true;
			}			
		} catch (SQLException e) {
			DialogUtils.errorDialog(GuiUtils.currentFrame, e.getMessage(), eroare);
			e.printStackTrace();
			return true;
		}
	}
	
	/**
	 * Sends the stored JSON license to ExportLicense as an extension request of 30 days, returning
	 * false when the export returns -1. Empty or non-JSON content shows an error and exits only
	 * when exit is set.
	 */
	public boolean requestJsonLicenseExtend(boolean exit){
		final String licensePath = saveLicenseFileOnDisk(".json");
		final File licenseFile = new File(licensePath);
		final String fileContent = ExportUtils.readFile(licenseFile);
		
		if(! Validators.correctString(fileContent)){
			DialogUtils.errorDialog(GuiUtils.currentFrame, "Fisier de licenta invalid! Fara continut.", eroare);
			if(exit){
				Utils.systemExit();
			}
		}
			
        final LicenseBean bean = ExportUtils.getLicenseBeanFromJson(fileContent);
        if(bean == null){
			DialogUtils.errorDialog(GuiUtils.currentFrame, "Fisier de licenta invalid! Not Json", eroare);
			if(exit){
				Utils.systemExit();
			}
        }
        
        final VpConfig inst = VpConfig.getInstance();
        
        long memshareNodeId = ExportLicense.getInstance().exportJson(licenseFile, bean, inst.partnerName, 
        		inst.clientName, Utils.localComputerName, inst.bdID, 30);
        
        return (memshareNodeId == -1L) ? false : true;
	}
	
    /**
     * Asks for confirmation, fills global configs, then exports the stored XML license with a
     * value of 400 for migration. A null or -1 node id, or a declined confirmation, returns false.
     */
    public boolean loadJsonMigrationAttempt(boolean exit, boolean extend){
    	RequestType rType = RequestType.migrate;
    	
    	if(extend){
    		rType = RequestType.extend;
    	}
    	
    	if(DialogUtils.confirmDialog(GuiUtils.currentFrame, "Efectuam migrare la JSON", confirmare)){
    		
    		checkGlobalConfigs();
            final VpConfig inst = VpConfig.getInstance();
            final String licensePath = saveLicenseFileOnDisk(".xml");
            final File licenseFile = new File(licensePath);

            final Long licenseNodeId = ExportLicense.getInstance().exportXMLFile(licenseFile, inst.partnerName, inst.clientName, 
            		inst.bdID, Utils.localComputerName, 400);
            
            if((licenseNodeId == null) || (licenseNodeId == -1L)){
            	return false;
            }
            
            return true;
    	}else{
			DialogUtils.errorDialog(GuiUtils.currentFrame, "Migrare anulata", actiuni);
			return false;
    	}
    	
    }
    
    /**
     * Adds the property with "not_set" when it is missing or empty, then overwrites it with the
     * request type, so the row exists before updateValueAndCommit runs.
     */
    private void registerLicenseRequest(RequestType rType){
		final String propertyName = "licensing_request_" + Utils.localComputerName;
		String propertyValue = null;

		try {
			propertyValue = Config.getInstance().getStringNoCommit(propertyName, "");
		}catch (SQLException e1) {
			e1.printStackTrace();
		}
		
    	if(! Validators.correctString(propertyValue)){
    		Config.getInstance().addConfigCommit(propertyName, "not_set", false);
    	}
    	
    	Config.getInstance().updateValueAndCommit(propertyName, rType.name());
    }

	/**
	 * Sets a stored expiry date without committing; addLicenseToDb commits or rolls back the whole
	 * batch. An existing date is extended by days (stored expiry + 30 for days = 30), or restarted
	 * from now when differentSystem is set. A missing value is inserted as now + days, and a
	 * stored value that is not a date fails the load.
	 */
	private boolean addPeriodApplicationOrModule(String propertyName, int days, boolean differentSystem) throws SQLException{

		final Date now = new Date();

		String validUntil = Config.getInstance().getStringNoCommit(propertyName);//verificam (fara insert) pentru ca o sa facem insert imediat dupa
		if(Validators.correctString(validUntil)){
			//deja exista aplicatia, trebuie updatata data de expirare
			if(!Validators.correctDate(validUntil, Formatters.DATE_AND_TIME_FORMAT)){
				DialogUtils.errorDialog(GuiUtils.currentFrame, "Licenta invalida !! Eroare fatala!", "Contactati distribuitorul!");
				return false;
			}else{
				//ok, formatul datei este corect, facem interventia
				try{
					Date d = Formatters.DATE_AND_TIME_FORMAT.parse(validUntil);
					if(differentSystem){
						d = DateUtils.addDaysToDate(now, days);
					}else{
						d = DateUtils.addDaysToDate(d, days);
					}

					Config.getInstance().updateValueNoCommit(propertyName, Formatters.DATE_AND_TIME_FORMAT.format(d));
					return true;
				}catch(ParseException e){
					Logger.logException(this, e);
					return false;
				}
			}

		}else{
			//insertam in config aplicatia
			final Date d = DateUtils.addDaysToDate(now, days);
			validUntil = Formatters.DATE_AND_TIME_FORMAT.format(d);
			//iata linia de insert config
			Config.getInstance().addConfigNoCommit(propertyName, Formatters.DATE_AND_TIME_FORMAT.format(d), false);//nu face commit
			return true;
		}		
	}
	
	/**
	 * Config key for an application's expiry, e.g. "licensing_POS_BAR1" for application POS on
	 * computer BAR1; addPeriodApplication and verifyApplication both rely on it.
	 */
	private String getFullPropertyName(String appName){
		return "licensing_" + appName + "_"
				+ Utils.getLocalComputerName();
	}
	
	/**
	 * Config key for a module's expiry; addPeriodModule builds the same string inline and must
	 * match it.
	 */
	private String getFullPropertyNameModule(String appName){
		return "licensing_module_" + appName + "_"
				+ Utils.getLocalComputerName();
	}

	private boolean addPeriodApplication(String appName, int days, boolean differentSystem) throws SQLException{
		String propertyName = getFullPropertyName(appName);
		return addPeriodApplicationOrModule(propertyName, days, differentSystem);
	}

	private boolean addPeriodModule(String moduleName, int days, boolean differentSystem) throws SQLException{
		String propertyName = "licensing_module_" + moduleName + "_"
				+ Utils.getLocalComputerName();
		return addPeriodApplicationOrModule(propertyName, days, differentSystem);
	}
	
	/**
	 * Classifies a stored expiry date E against now: after E + 7 days is expired, between E and E
	 * + 7 is grace, between E - 7 and E is alert, earlier is OK. Each non-OK state shows its own
	 * dialog. A missing or badly formatted date returns the incorrect-format code.
	 */
	private int verifyApplicationOrModule(String applicationOrModuleName, String propertyName, Hashtable licenceHash){
		final Date now = new Date();

		final String validUntil = Config.getInstance().getString(propertyName);
		if(!Validators.correctDate(validUntil, Formatters.DATE_AND_TIME_FORMAT)){
			DialogUtils.errorDialog(GuiUtils.currentFrame, applicationOrModuleName + " : Format data incorect. Contactati distribuitorul!", "Eroare fatala!");
			return VERIFY_APPLICATIONS_RESULT__INCORRECT_DATE_FORMAT;
		}else{
			try{
				licenceHash.put(applicationOrModuleName, validUntil);
				final Date expiryDate = Formatters.DATE_AND_TIME_FORMAT.parse(validUntil);
				final Date alertDate = DateUtils.addDaysToDate(expiryDate, -7);
				final Date gracedDate = DateUtils.addDaysToDate(expiryDate, 7);
				if(expiryDate.before(now)){
					if(gracedDate.before(now)){
						DialogUtils.errorDialog(GuiUtils.currentFrame, applicationOrModuleName + " : perioada de gratie expirata!", "Contactati distribuitorul!");
						return VERIFY_APPLICATIONS_RESULT__APPLICATION_EXPIRED;
					}else{
						DialogUtils.errorDialog(GuiUtils.currentFrame, applicationOrModuleName + " : sunteti in perioada de gratie!", "Contactati distribuitorul!");
						return VERIFY_APPLICATIONS_RESULT__SOME_APPLICATIONS_GRACED;
					}
				}else{
					if(alertDate.before(now)){
						DialogUtils.errorDialog(GuiUtils.currentFrame, applicationOrModuleName + " : licenta va expira curand!", "Contactati distribuitorul!");
						return VERIFY_APPLICATIONS_RESULT__SOME_APPLICATIONS_ALERT;
					}else{
						return VERIFY_APPLICATIONS_RESULT__ALL_OK;
					}
				}
			}catch(final ParseException e){
				Logger.logException(this, e);
				DialogUtils.errorDialog(GuiUtils.currentFrame, applicationOrModuleName + " : Format data incorect. Contactati distribuitorul!", "Eroare fatala!");
				return VERIFY_APPLICATIONS_RESULT__INCORRECT_DATE_FORMAT;
			}
		}		
	}

	/**
	 * Asks the user for a license file showing the HDD code and install name. When no license
	 * exists at all, it first tries a "licenta", "licence" or "license" .xml/.json file in the
	 * launch directory, loaded in console mode, and exits after a successful load. The program
	 * exits at the end whenever exit is set, whatever the outcome.
	 */
	private void requestLicenseFileFromUser(boolean noLicenseAtAll, String codHdd, boolean exit, boolean differentSystem, boolean jsonLicensing){

		final String message = "Alegeti fisierul de licenta. Cod HDD \"" + codHdd + "\" , InstallName=\""  + Utils.localComputerName + "\"";
		final String title = noLicenseAtAll ? "Licenta inexistenta !" : "Inlocuire licenta !";

		if(noLicenseAtAll){

			final String[] licenseFilesInStartupDir = new File(XmlLauncher.launchingDir).list(
					new FilenameFilter() {
				
				public boolean accept(File dir, String name) {
					final String nameLower = name.toLowerCase();
					final String[] splitName = nameLower.split("\\.");
					
					// Only names with exactly one dot match, compared in lower case, so
					// "License.JSON" is accepted but "license.old.xml" is not.
					if(splitName.length != 2){
						return false;
					}
					
					final String fName = splitName[0];
					final String extension = splitName[1];
					
					return ((extension.equals("xml") || extension.equals("json"))
							 && 
					(fName.equals("licenta") || fName.equals("licence") || fName.equals("license")));
				}
			});

			if((licenseFilesInStartupDir != null) && (licenseFilesInStartupDir.length > 0)){
				// When several files match, the first entry returned by File.list is used, and
				// File.list gives no particular order.
				final String selectedFile = XmlLauncher.launchingDir + File.separator + licenseFilesInStartupDir[0];
				
				boolean ok = reloadLicenceFileWrapper(selectedFile, differentSystem, true, jsonLicensing, Utils.localComputerName);
				
				if(ok){
					System.out.println("LICENTA INCARCATA : " + selectedFile + ". Reporniti programul !!");
					Utils.systemExit();
				}
			}
		}

		DialogUtils.okDialog(GuiUtils.currentFrame, message, title);

		String selectedFile = FileDialog.getLoadDialogLocation(null, "Selectati fisierul licenta", "xml,json");

		if(selectedFile != null){
			boolean ok = reloadLicenceFileWrapper(selectedFile, differentSystem, false, jsonLicensing, Utils.localComputerName);
			if(ok){
				DialogUtils.okDialog(GuiUtils.currentFrame, "Licenta va fi folosita la urmatoarea pornire", "Reporniti programul");
			}else{
				DialogUtils.errorDialog(GuiUtils.currentFrame, "Licenta invalida", "Programul se va inchide");
			}
		}else{
			DialogUtils.errorDialog(GuiUtils.currentFrame, "Fisier incorect", "Eroare fatala!");
		}
		
		if(exit){
			Utils.systemExit();
		}
	}

	/**
	 * Looks up the license document for this computer (the lookup commits) and writes its content
	 * to "_<filename>" in the temp directory, returning the absolute path only if the file exists
	 * afterwards.
	 */
	private String saveLicenseFileOnDisk(String suffix){
		final String filename = LicenseManager.getInstance().getLicenseFileName(suffix);
		final int idFile = DocumenteLogic.getInstance().getIdFileByFilenameCommit(filename);//face si commit
		if(idFile <=0){
			Logger.logDebug(this, "No id file for filename '" + filename + "'");
			return null;
		}else{
			final String tmp = FileUtils.getTempDir();
			final String tempLicense = tmp + File.separator + "_"  + filename;
			final File f = new File(tempLicense);
			DocumenteLogic.getInstance().saveDocument(f, idFile);
			if(f.exists()){
			  return f.getAbsolutePath(); 
			}else
			  return null;
		}
	}

	/**
	 * Stores the license file as a new document, or as a new version of the existing one, then
	 * adds each application's and module's day count to its config expiry date. Everything since
	 * the last commit is committed only if every step succeeds, and rolled back otherwise, so a
	 * rejected file leaves neither the document nor the dates changed. The pooled connection is
	 * released in every case.
	 */
	private boolean addLicenseToDb(String licenseFile, int sequence, boolean differentSystem, boolean cmdLine, boolean isJson, String localComputerName){

		boolean result = true;

		try{
			final String dbFilename = getLicenseFileName(isJson ? ".json" : ".xml");
			final File f = new File(licenseFile);
			final FileInputStream inFile = new FileInputStream(f);
			final int size = (int)f.length();
			final int idFile = DocumenteLogic.getInstance().getIdFileByFilenameNoCommit(dbFilename);
			String comments = "";

			// A sequence of 0 or less leaves the comment empty.
			if(sequence > 0){
				comments += sequence; // campul comentariu este folosit tot mereu pentru a sti ce secventa am incarcat !
			}

			if(idFile > 0){ // avem deja aplicatia, doar adaugam un file version
				DocumenteLogic.getInstance().addFileVersionNoCommit(idFile, "", comments, inFile, size);
				final String message = "Added FileVersion , content from : " + licenseFile;
				if(cmdLine){
					System.out.println(message);
				}
				Logger.logDebug(this, message);
			}else{
				DocumenteLogic.getInstance().addFileNoCommit(dbFilename, dbFilename, dbFilename, comments, inFile, size);
				final String message = "Added File with name " + dbFilename + ", content from : " + licenseFile;
				Logger.logDebug(this, message);
				if(cmdLine){
					System.out.println(message);
				}
			}

			if(canAddFileWithGivenSequence(sequence, localComputerName)){ // daca nu avem sequence, mereu intram pe ramura if
				Vector allAplications = new Vector<LicensingBean>();
				Vector allModules = new Vector<LicensingBean>();
				// petru tratarea erorilor de la xml si json
				LicensingInterface handler;
				if(isJson){
					handler = new LicensingJsonHandler();
				}else{
					handler = new LicensingXmlHandler();
				}
				handler.load(licenseFile);
				allAplications = handler.getApplications();
				allModules = handler.getModules();
				// The loops stop at the first failing entry; module periods are processed only
				// when every application succeeded.
				for(int i=0;(i<allAplications.size()) && result;i++){
					final LicensingBean licensingBean = (LicensingBean)allAplications.elementAt(i);
					final String s = licensingBean.getValue();
					if(!Validators.correctInteger(s)){
						final String message = licensingBean.getName() + " : days = incorect";
						if(cmdLine){
							System.out.println(message);
						}else{
							DialogUtils.errorDialog(GuiUtils.currentFrame, message, "Contactati distribuitorul!");
						}
						result = false;
					}else{
						final int days = Integer.parseInt(s);
						result = result && addPeriodApplication(licensingBean.getName(), days, differentSystem);
					}
				}

				for(int i=0;(i<allModules.size()) && result;i++){
					final LicensingBean licensingBean = (LicensingBean)allModules.elementAt(i);
					final String s = licensingBean.getValue();
					if(!Validators.correctInteger(s)){
						final String message = licensingBean.getName() + " : days = incorect";
						if(cmdLine){
							System.out.println(message);
						}else{
							DialogUtils.errorDialog(GuiUtils.currentFrame, message, "Contactati distribuitorul!");
						}
						result = false;
					}else{
						final int days = Integer.parseInt(s);
						result = result && addPeriodModule(licensingBean.getName(), days, differentSystem);
					}
				}

			}else{
				final String message = "Cannot add file with sequence";
				Logger.logDebug(this, message);
				if(cmdLine){
					System.out.println(message);
				}else{
					DialogUtils.errorDialog(GuiUtils.currentFrame, "Secventa incorecta!", "Contactati distribuitorul!");
				}
				result = false;
			}
			
			if(result){
				ConnectionPool.getInstance().commit();
				Logger.logDebug(this, "COMMIT");
				if(cmdLine){
					System.out.println("COMMIT");
				}
			}else{
				ConnectionPool.getInstance().rollBack();
				Logger.logDebug(this, "ROLLBACK");
				if(cmdLine){
					System.out.println("ROLLBACK");
				}
			}
		}catch(Exception e){
			Logger.logException(this, e);
			try {
				ConnectionPool.getInstance().rollBack();
				result = false;
			} catch (final SQLException e1) {
				Logger.logException(this, e1);
				result = false;
			}
		}finally{
			ConnectionPool.getInstance().releaseConnection();
		}
		
		return result;
	}

	/**
	 * Generation time of the last license read by verifyLicense; it stays null when the license
	 * has no generation date.
	 */
	public static Date licenseDate;

	private static final String develHdd1 = "S1DBNSBF227163D";
	private static final String develHdd2 = "S2R6NX0H858621T";
	private Vector validPanels = new Vector();

	/**
	 * Collects the panel class names of every licensed application plus each licensed module name,
	 * then drops excluded names. App panels [A, B], module C and exclusion B give [A, C]. Entries
	 * from earlier calls stay in validPanels and are filtered again.
	 */
	private void buildValidPanels(Vector<String> apps, Vector<String> modules, Vector<String> excludedModules){
		// initial, this vector is a list of applications (simple strings)
		// we iterate each app and get the panels
		for(int i=0;i<apps.size();i++){
			final String app = apps.elementAt(i);
			final Vector panels = LicensingPanels.getClassNamesForAppId(app);
			validPanels.addAll(panels);
		}

		for(int i=0;i<modules.size();i++){
			final String className = modules.elementAt(i);
			validPanels.add(className);
		}

		final Vector remains = new Vector();
		for(int i=0;i<validPanels.size();i++){
			final String s = (String)validPanels.elementAt(i);
			if(!excludedModules.contains(s)){
				remains.add(s);
			}
		}

		validPanels = remains;
	}

	/**
	 * Exact, case-sensitive match against the list built by buildValidPanels; false for every
	 * class until that has run.
	 */
	public boolean isGuiPanelLicenced(String className){
		return validPanels.contains(className);
	}

	private int verifyApplication(String appName, Hashtable licensingHash){
		final String propertyName = getFullPropertyName(appName);
		return verifyApplicationOrModule(appName, propertyName, licensingHash);
	}

	private int verifyModule(String appName, Hashtable licensingHash){
		final String propertyName = getFullPropertyNameModule(appName);
		return verifyApplicationOrModule(appName, propertyName, licensingHash);
	}

	/**
	 * Matches the device's HDD id against the license's hdd1SerNumber or hdd2SerNumber entries
	 * (names compared ignoring case), each of which may also be ANY. A license without either
	 * entry fails. A failed id read stops the program.
	 */
	private boolean verifySystemProperties(Vector<LicensingBean> systemProperties){
		try{
			boolean found = false;

			String realHdd = LicenseVerifier.getHddID();

			if(realHdd == null){
				realHdd = "bloody sdcard drive";
			}

			if(realHdd.equalsIgnoreCase(develHdd1) || realHdd.equalsIgnoreCase(develHdd2)){
				return true;
			}

			
			//licensee : hdd1SerNumber

			for(int i=0; (i<systemProperties.size()) && !found; i++){
				LicensingBean licensingBean = (LicensingBean)systemProperties.elementAt(i);
				String name = licensingBean.getName();

				if(name.equalsIgnoreCase("hdd1SerNumber")){
					String hdd1SerNumber = licensingBean.getValue();
					if(hdd1SerNumber.equalsIgnoreCase(ANY_HDD) || realHdd.equals(hdd1SerNumber)){
						found = true;
					}

				}else if(name.equalsIgnoreCase("hdd2SerNumber")){
						String hdd2SerNumber = licensingBean.getValue();
						if(hdd2SerNumber.equalsIgnoreCase(ANY_HDD) || realHdd.equals(hdd2SerNumber)){
							found = true;
						}
				}
			}

			return found;

		}catch(IOException e){
			Logger.logException(this, e);
			DialogUtils.errorDialog(GuiUtils.currentFrame, "Configuratie sistem incorecta! Eroare fatala!", "Contactati distribuitorul!");
			Utils.systemExit();
		}
		
		// you won't reach this code
		return false;
	}

	/**
	 * A sequence of 0 or less is always allowed. With no stored value, "0" is inserted uncommitted
	 * and any positive sequence passes. Otherwise it must exceed the last one: stored 5 rejects 5
	 * and accepts 6, showing an error dialog on each rejection.
	 */
	private boolean canAddFileWithGivenSequence(int currentSeq, String computerName) throws SQLException{ // adaugam sau atasam version doar secvente mai vechi
		if(currentSeq > 0){
			String propertyName = "licensing_sequence";
			if(Validators.correctString(computerName)){
				propertyName += "_" + computerName;
			}
			
			final String lastSequenceS = Config.getInstance().getStringNoCommit(propertyName);

			if(!Validators.correctInteger(lastSequenceS)){
				Config.getInstance().addConfigNoCommit(propertyName, "0", false);
			}else{
				final int lastSeq = Integer.parseInt(lastSequenceS);
				if(lastSeq >= currentSeq){
					DialogUtils.errorDialog(GuiUtils.currentFrame, "Fisier prelungire licenta deja folosit!", "Contactati distribuitorul!");
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Returns false while licensedFunctions is null.
	 */
	public boolean isFunctionLicensed(String functionkey){
		if((licensedFunctions != null) && (licensedFunctions.contains(functionkey))){
			return true;
		}else{
			return false;
		}
	}

	
}
