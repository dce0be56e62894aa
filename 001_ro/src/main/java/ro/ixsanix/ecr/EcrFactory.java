package ro.ixsanix.ecr;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;

import ro.ixsanix.ecr.datecsgen3.DatecsGen3CashRegister;
import ro.ixsanix.utils.Logger;

/**
 * Construieste casa de marcat de tipul cerut (-ecrType) cu setarile ei: cele din ecr*.xml al
 * lansatorului, altfel fisierul conf/ecr/&lt;tip&gt;.properties.
 */
public class EcrFactory {

	public static final String DATECS_GEN3 = "datecsgen3";

	/**
	 * Setarile din ecr*.xml, dupa numele casei (XmlLauncher).
	 */
	public static Hashtable<String, Properties> launcherProperties = new Hashtable<String, Properties>();

	/**
	 * @return casa, sau null pentru un tip necunoscut sau fara setari
	 */
	public static AbstractCashRegister getCashRegister(String ecrType) {
		Properties settings = launcherProperties.get(ecrType);
		if (settings == null) {
			settings = new Properties();
			try (FileInputStream in = new FileInputStream("conf/ecr/" + ecrType + ".properties")) {
				settings.load(in);
			} catch (IOException e) {
				Logger.logException(EcrFactory.class.getName(), e);
				return null;
			}
		}
		if (DATECS_GEN3.equalsIgnoreCase(ecrType)) {
			return new DatecsGen3CashRegister(settings);
		}
		Logger.logError(EcrFactory.class.getName(), "Tip de casa de marcat necunoscut : " + ecrType);
		return null;
	}
}
