/*
 * Supplies panel class-name lists for four food tiers, each appending to the caller's Vector and
 * returning that same object. Lite uses its own FoodLiteModificationsPanel and
 * FoodLiteRapoartePanel instead of the shared ModificationsPanel and report panel. Bronze and
 * Silver differ in stock and report panels. Gold is the largest list but omits LivrariMainPanel,
 * which Silver includes.
 */
package ro.ixsanix.utils.licensing;

import java.util.Vector;

public class LicensingPanelsDeverFood 
{
	/**
	 * Lite appends 5 names: admin, its own modifications and report panels, RetetarPanel and
	 * TouchMain2.
	 */
	public static Vector addDeverFoodLite(Vector result)
	{
		result.add("ro.ixsanix.restaurant.gui.AdminPanel");
		result.add("ro.ixsanix.restaurant.gui.FoodLiteModificationsPanel");
		result.add("ro.ixsanix.restaurant.gui.admin.recipe.RetetarPanel");
		result.add("ro.ixsanix.restaurant.gui.reports.FoodLiteRapoartePanel");
        result.add("ro.ixsanix.restaurant.gui.touch2.TouchMain2");
		
		return result;
	}
	
	/**
	 * Bronze appends 8 names, swapping in the shared ModificationsPanel and
	 * FoodBronzeRapoartePanel, and adding SimpleStocksPanel, PromotiiPanel and ClientiPanel.
	 */
	public static Vector addDeverFoodBronze(Vector result)
	{
		result.add("ro.ixsanix.restaurant.gui.AdminPanel");
		result.add("ro.ixsanix.restaurant.gui.ModificationsPanel");
		result.add("ro.ixsanix.restaurant.gui.admin.recipe.RetetarPanel");
		result.add("ro.ixsanix.restaurant.gui.reports.FoodBronzeRapoartePanel");
		result.add("ro.ixsanix.simplestocks.gui.SimpleStocksPanel");
		result.add("ro.ixsanix.promo.gui.PromotiiPanel");
        result.add("ro.ixsanix.clienti.gui.ClientiPanel");
        result.add("ro.ixsanix.restaurant.gui.touch2.TouchMain2");
		
		return result;
	}

	/**
	 * Silver appends 15 names. It drops SimpleStocksPanel and FoodBronzeRapoartePanel in favour of
	 * NirPanel, StocuriPanel and FoodSilverRapoartePanel, and adds livrari, erpsales, financial,
	 * invoice and fidelity panels.
	 */
	public static Vector addDeverFoodSilver(Vector result) 
	{
		result.add("ro.ixsanix.restaurant.gui.touch2.TouchMain2");
		result.add("ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel");
		result.add("ro.ixsanix.restaurant.gui.erpsales.ErpSalesMainPanel");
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
        result.add("ro.ixsanix.facturi.gui.FacturiPanel");
        result.add("ro.ixsanix.promo.gui.FidelitateCreditPanel");
        
		return result;
	}
	
	/**
	 * Gold appends 30 names, keeping the Silver set except LivrariMainPanel. It adds production,
	 * pontaj, monitor, jocuri, contracts, menus, purchases and afisajclient panels.
	 */
	public static Vector addDeverFoodGold(Vector result) {
		result.add("ro.ixsanix.restaurant.gui.touch2.TouchMain2");
        result.add("ro.ixsanix.pontaj.gui.PontajPanel");
        result.add("ro.ixsanix.productie.gui.ProductieMain");
        result.add("ro.ixsanix.productie.gui.SimpleProductieMain");
        result.add("ro.ixsanix.monitor.gui.AlertePanel");
        result.add("ro.ixsanix.restaurant.gui.erpsales.ErpSalesMainPanel");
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
        result.add("ro.ixsanix.restaurant.gui.ProductiePanel");
        result.add("ro.ixsanix.jocuri.gui.JocuriEditTables");
        result.add("ro.ixsanix.facturi.gui.FacturiPanel");
        result.add("ro.ixsanix.pontaj.gui.RapoartePontaj");
        result.add("ro.ixsanix.restaurant.modules.contracte.ContractePanel");
        result.add("ro.ixsanix.pontaj.gui.IntrariClienti");
        result.add("ro.ixsanix.pontaj.gui.CounterReport");
        result.add("ro.ixsanix.restaurant.gui.reports.ComenziReportPanel");
        result.add("ro.ixsanix.restaurant.gui.admin.meniuri.MeniuriHolderPanel");
        result.add("ro.ixsanix.jocuri.gui.MeseGui");
        result.add("ro.ixsanix.restaurant.gui.achizitii.AchizitiiPanel");
        result.add("ro.ixsanix.promo.gui.FidelitateCreditPanel");
        result.add("ro.ixsanix.restaurant.modules.afisajclient.gui.AfisajClientPanel");
		
		return result;
	}	
}
