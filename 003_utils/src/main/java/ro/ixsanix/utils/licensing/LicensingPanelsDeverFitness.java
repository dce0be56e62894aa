/*
 * Supplies panel class-name lists for three fitness tiers. Each method appends its names to the
 * caller's Vector and returns that same object, so the caller owns the list. The tiers are not
 * strictly nested: Bronze holds two classes, FoodBronzeRapoartePanel and SimpleStocksPanel, that
 * Silver leaves out. Gold contains every Silver name.
 */
package ro.ixsanix.utils.licensing;

import java.util.Vector;

public class LicensingPanelsDeverFitness {

	/**
	 * Bronze appends 10 names, using simplestocks.gui.SimpleStocksPanel where the higher tiers use
	 * NirPanel and StocuriPanel.
	 */
	public static Vector addDeverFitnessBronze(Vector result) {
        result.add("ro.ixsanix.restaurant.gui.AdminPanel");
        result.add("ro.ixsanix.restaurant.gui.ModificationsPanel");
        result.add("ro.ixsanix.restaurant.gui.admin.recipe.RetetarPanel");
        result.add("ro.ixsanix.restaurant.gui.reports.FoodBronzeRapoartePanel");
        result.add("ro.ixsanix.simplestocks.gui.SimpleStocksPanel");
        result.add("ro.ixsanix.promo.gui.PromotiiPanel");
        result.add("ro.ixsanix.clienti.gui.ClientiPanel");
        result.add("ro.ixsanix.restaurant.modules.contracte.ContractePanel");
        result.add("ro.ixsanix.restaurant.gui.touch2.TouchMain2");
        result.add("ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel");
		
		return result;
	}
	
	/**
	 * Silver appends 15 names, starting with TouchMain2 and AccesFOPanel. It adds stock,
	 * financial, invoice and FidelitateCreditPanel entries that Bronze lacks.
	 */
	public static Vector addDeverFitnessSilver(Vector result) {
		result.add("ro.ixsanix.restaurant.gui.touch2.TouchMain2");
        result.add("ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel");
        result.add("ro.ixsanix.restaurant.gui.AdminPanel");
        result.add("ro.ixsanix.contabilitate.gui.NirPanel");
        result.add("ro.ixsanix.stocks.gui.StocuriPanel");
        result.add("ro.ixsanix.restaurant.gui.ModificationsPanel");
        result.add("ro.ixsanix.restaurant.gui.admin.recipe.RetetarPanel");
        result.add("ro.ixsanix.promo.gui.PromotiiPanel");
        result.add("ro.ixsanix.restaurant.gui.reports.FoodSilverRapoartePanel");
        result.add("ro.ixsanix.clienti.gui.ClientiPanel");
        result.add("ro.ixsanix.contabilitate.gui.FinanciarPanel");
        result.add("ro.ixsanix.restaurant.gui.reports.GestionarPanel");
        result.add("ro.ixsanix.restaurant.modules.contracte.ContractePanel");
        result.add("ro.ixsanix.facturi.gui.FacturiPanel");
        result.add("ro.ixsanix.promo.gui.FidelitateCreditPanel");
		
		return result;
	}
	
	/**
	 * Gold appends 26 entries: all 15 Silver names plus pontaj, monitor, jocuri, ActiuniPanel,
	 * ComenziReportPanel and AchizitiiPanel classes. ContractePanel is appended twice, so callers
	 * get it twice unless they remove duplicates.
	 */
	public static Vector addDeverFitnessGold(Vector result) {
		result.add("ro.ixsanix.restaurant.gui.touch2.TouchMain2");
        result.add("ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel");
        result.add("ro.ixsanix.pontaj.gui.PontajPanel");
        result.add("ro.ixsanix.monitor.gui.AlertePanel");
        result.add("ro.ixsanix.restaurant.gui.AdminPanel");
        result.add("ro.ixsanix.contabilitate.gui.NirPanel");
        result.add("ro.ixsanix.stocks.gui.StocuriPanel");
        result.add("ro.ixsanix.restaurant.gui.ModificationsPanel");
        result.add("ro.ixsanix.restaurant.gui.admin.recipe.RetetarPanel");
        result.add("ro.ixsanix.promo.gui.PromotiiPanel");
        result.add("ro.ixsanix.restaurant.gui.reports.FoodSilverRapoartePanel");
        result.add("ro.ixsanix.clienti.gui.ClientiPanel");
        result.add("ro.ixsanix.contabilitate.gui.FinanciarPanel");
        result.add("ro.ixsanix.restaurant.gui.reports.GestionarPanel");
        result.add("ro.ixsanix.restaurant.gui.ActiuniPanel");
        result.add("ro.ixsanix.jocuri.gui.JocuriEditTables");
        result.add("ro.ixsanix.facturi.gui.FacturiPanel");
        result.add("ro.ixsanix.pontaj.gui.RapoartePontaj");
        result.add("ro.ixsanix.restaurant.modules.contracte.ContractePanel");
        result.add("ro.ixsanix.pontaj.gui.IntrariClienti");
        result.add("ro.ixsanix.pontaj.gui.CounterReport");
        result.add("ro.ixsanix.restaurant.gui.reports.ComenziReportPanel");
        result.add("ro.ixsanix.jocuri.gui.MeseGui");
        result.add("ro.ixsanix.restaurant.gui.achizitii.AchizitiiPanel");
        result.add("ro.ixsanix.restaurant.modules.contracte.ContractePanel");
        result.add("ro.ixsanix.promo.gui.FidelitateCreditPanel");
		
		return result;
	}
}
