/*
 * Supplies the class-name list for the single clinics tier, appending 16 names to the caller's
 * Vector and returning that same Vector.
 */
package ro.ixsanix.utils.licensing;

import java.util.Vector;

public class LicensingPanelsDeverClinics {

	/**
	 * The names are added after whatever the Vector already holds, and a null Vector throws
	 * NullPointerException.
	 */
	public static Vector addDeverClinicsPlatinum(Vector result) {
        result.add("ro.ixsanix.restaurant.gui.AdminPanel");
        result.add("ro.ixsanix.contabilitate.gui.NirPanel");
        result.add("ro.ixsanix.stocks.gui.StocuriPanel");
        result.add("ro.ixsanix.restaurant.gui.ModificationsPanel");
        result.add("ro.ixsanix.restaurant.gui.admin.recipe.RetetarPanel");
        result.add("ro.ixsanix.promo.gui.PromotiiPanel");
        result.add("ro.ixsanix.restaurant.gui.clinica.ClinicaRapoartePanel");
        result.add("ro.ixsanix.clienti.gui.ClientiPanel");
        result.add("ro.ixsanix.restaurant.gui.clinica.AnalizeReport");
        result.add("ro.ixsanix.clienti.gui.FollowUpReport");
        result.add("ro.ixsanix.contabilitate.gui.FinanciarPanel");
        result.add("ro.ixsanix.restaurant.gui.ActiuniPanel");
        result.add("ro.ixsanix.restaurant.gui.clinica.ClinicaMainPanel");
        result.add("ro.ixsanix.restaurant.gui.clinica.ProgramPanel");
        result.add("ro.ixsanix.restaurant.gui.clinica.ModificariClinicaPanel");
        result.add("ro.ixsanix.promo.gui.FidelitateCreditPanel");
		
		return result;
	}
}
