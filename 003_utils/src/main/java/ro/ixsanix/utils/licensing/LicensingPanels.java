/*
 * Maps an application tier id to the list of panel class names that tier enables. The id constants
 * below are matched without regard to case. Each matching id is handed to a per-family helper
 * class, which appends its class names to a shared Vector and returns it. An id with no branch
 * gets an empty list.
 */
package ro.ixsanix.utils.licensing;

import java.util.Vector;

public class LicensingPanels {

	/**
	 * Tier ids that callers pass to getClassNamesForAppId. Only the string values matter, and they
	 * are compared ignoring case.
	 */
	public static final String APP_ID_DEVERFOOD_LITE = "deverFoodLite";
	public static final String APP_ID_DEVERFOOD_BRONZE = "deverFoodBronze";
	public static final String APP_ID_DEVERFOOD_SILVER = "deverFoodSilver";
	public static final String APP_ID_DEVERFOOD_GOLD = "deverFoodGold";
	public static final String APP_ID_DEVERFOOD_PLATINUM = "deverFoodPlatinum";
	
	public static final String APP_ID_DEVERDELIVERY_LITE = "deverDeliveryLite";
	public static final String APP_ID_DEVERDELIVERY_BRONZE = "deverDeliveryBronze";
	public static final String APP_ID_DEVERDELIVERY_SILVER = "deverDeliverySilver";
	public static final String APP_ID_DEVERDELIVERY_GOLD = "deverDeliveryGold";
	public static final String APP_ID_DEVERDELIVERY_PLATINUM = "deverDeliveryPlatinum";
	
	public static final String APP_ID_DEVERGESTIUNE_GOLD= "deverGestiuneGold";
	
	public static final String APP_ID_DEVERSHOP_GOLD= "deverShopGold";
	public static final String APP_ID_DEVERSHOP_SILVER= "deverShopSilver";
	public static final String APP_ID_DEVERSHOP_BRONZE= "deverShopBronze";
	
	public static final String APP_ID_DEVERTYRES_GOLD= "deverTyresGold";
	
	public static final String APP_ID_DEVERCLINICS_PLATINUM = "deverClinicsPlatinum";
	
	public static final String APP_ID_TELEPAT_GOLD = "telepatGold";
	
	public static final String APP_ID_DEVERFITNESS_BRONZE = "deverFitnessBronze";
	public static final String APP_ID_DEVERFITNESS_SILVER = "deverFitnessSilver";
	public static final String APP_ID_DEVERFITNESS_GOLD = "deverFitnessGold";
	
	/**
	 * Every constant differs from the others even ignoring case, so at most one branch runs. A
	 * null appId throws NullPointerException at the first equalsIgnoreCase. The returned Vector is
	 * the one created here, filled in place by the helper.
	 */
	public static Vector getClassNamesForAppId(String appId) 
	{    
		Vector result = new Vector();
		
        if (appId.equalsIgnoreCase(APP_ID_DEVERFOOD_LITE))
        	result = LicensingPanelsDeverFood.addDeverFoodLite(result);
        if (appId.equalsIgnoreCase(APP_ID_DEVERFOOD_BRONZE))
        	result = LicensingPanelsDeverFood.addDeverFoodBronze(result);
        if (appId.equalsIgnoreCase(APP_ID_DEVERFOOD_SILVER))
        	result = LicensingPanelsDeverFood.addDeverFoodSilver(result);
        if (appId.equalsIgnoreCase(APP_ID_DEVERFOOD_GOLD))
        	result = LicensingPanelsDeverFood.addDeverFoodGold(result);
        if (appId.equalsIgnoreCase(APP_ID_DEVERCLINICS_PLATINUM))
        	result = LicensingPanelsDeverClinics.addDeverClinicsPlatinum(result);
        if (appId.equalsIgnoreCase(APP_ID_DEVERGESTIUNE_GOLD))
        	result = LicensingPanelsDeverGestiune.addDeverGestiuneGold(result);
        if (appId.equalsIgnoreCase(APP_ID_DEVERSHOP_GOLD))
        	result = LicensingPanelsDeverShop.addDeverShopGold(result);
        if (appId.equalsIgnoreCase(APP_ID_DEVERSHOP_SILVER))
        	result = LicensingPanelsDeverShop.addDeverShopSilver(result);
        if (appId.equalsIgnoreCase(APP_ID_DEVERSHOP_BRONZE))
        	result = LicensingPanelsDeverShop.addDeverShopBronze(result);
        if (appId.equalsIgnoreCase(APP_ID_TELEPAT_GOLD))
        	result = LicensingPanelsTelepat.addTelepatGold(result);
        if (appId.equalsIgnoreCase(APP_ID_DEVERTYRES_GOLD))
        	result = LicensingPanelsDeverTyres.addDeverTyresGold(result);
        if (appId.equalsIgnoreCase(APP_ID_DEVERFITNESS_BRONZE))
        	result = LicensingPanelsDeverFitness.addDeverFitnessBronze(result);
        if (appId.equalsIgnoreCase(APP_ID_DEVERFITNESS_SILVER))
        	result = LicensingPanelsDeverFitness.addDeverFitnessSilver(result);
        if (appId.equalsIgnoreCase(APP_ID_DEVERFITNESS_GOLD))
        	result = LicensingPanelsDeverFitness.addDeverFitnessGold(result);
        
        return result;
	}
}
