/*
 * Builds the panel class-name lists for three shop licence tiers. Each static method appends its
 * own complete set to the Vector it receives and returns that same object, so the caller can chain
 * or merge the results. The tiers are not cumulative, because no method calls another: Silver, for
 * example, leaves out the ErpSalesMainPanel that Bronze adds. Nothing is de-duplicated, so calling
 * two methods on one Vector repeats shared names such as AdminPanel and ClientiPanel.
 */
package ro.ixsanix.utils.licensing;

import java.util.Vector;

public class LicensingPanelsDeverShop {

    /**
     * Bronze adds 11 names: first six management panels, including the simple stock panel and a
     * Bronze-specific report panel, then five sales screens.
     */
    public static Vector addDeverShopBronze(Vector result) {

        result.add("ro.ixsanix.restaurant.gui.ShopModificationsPanel");
        result.add("ro.ixsanix.promo.gui.PromotiiPanel");
        result.add("ro.ixsanix.restaurant.gui.AdminPanel");
        result.add("ro.ixsanix.restaurant.gui.reports.FoodBronzeRapoartePanel");
        result.add("ro.ixsanix.simplestocks.gui.SimpleStocksPanel");
        result.add("ro.ixsanix.clienti.gui.ClientiPanel");

        result.add("ro.ixsanix.restaurant.gui.TablesNoPanel");
        result.add("ro.ixsanix.restaurant.gui.orders.CashRegisterMain");
        result.add("ro.ixsanix.restaurant.gui.orders.KeysTouchMain");
        result.add("ro.ixsanix.restaurant.gui.touch2.TouchMain2");
        result.add("ro.ixsanix.restaurant.gui.erpsales.ErpSalesMainPanel");

        return result;

    }

    /**
     * Silver also adds 11 names. It uses the NIR and full stock panels instead of the simple stock
     * panel and a different report panel, and it has no ERP sales entry.
     */
    public static Vector addDeverShopSilver(Vector result) {

        result.add("ro.ixsanix.restaurant.gui.AdminPanel");
        result.add("ro.ixsanix.contabilitate.gui.NirPanel");
        result.add("ro.ixsanix.stocks.gui.StocuriPanel");
        result.add("ro.ixsanix.restaurant.gui.ShopModificationsPanel");
        result.add("ro.ixsanix.promo.gui.PromotiiPanel");
        result.add("ro.ixsanix.restaurant.gui.reports.SilverRapoartePanel");
        result.add("ro.ixsanix.clienti.gui.ClientiPanel");

        result.add("ro.ixsanix.restaurant.gui.TablesNoPanel");
        result.add("ro.ixsanix.restaurant.gui.orders.CashRegisterMain");
        result.add("ro.ixsanix.restaurant.gui.orders.KeysTouchMain");
        result.add("ro.ixsanix.restaurant.gui.touch2.TouchMain2");

        return result;

    }

    /**
     * Gold adds 20 names, the largest set. Four sales screens come first, so they sit at the front
     * of the Vector's insertion order rather than at the end as in the other two tiers.
     */
    public static Vector addDeverShopGold(Vector result) {

        result.add("ro.ixsanix.restaurant.gui.orders.CashRegisterMain");
        result.add("ro.ixsanix.restaurant.gui.touch2.TouchMain2");
        result.add("ro.ixsanix.restaurant.gui.orders.KeysTouchMain");
        result.add("ro.ixsanix.restaurant.gui.erpsales.ErpSalesMainPanel");

        result.add("ro.atreiresult.adddes.monitor.gui.AlertePanel");
        result.add("ro.ixsanix.restaurant.gui.AdminPanel");
        result.add("ro.ixsanix.contabilitate.gui.NirPanel");
        result.add("ro.ixsanix.stocks.gui.StocuriPanel");
        result.add("ro.ixsanix.restaurant.gui.ShopModificationsPanel");
        result.add("ro.ixsanix.restaurant.gui.admin.recipe.RetetarPanel");
        result.add("ro.ixsanix.promo.gui.PromotiiPanel");
        result.add("ro.ixsanix.restaurant.gui.reports.ShopSilverRapoartePanel");
        result.add("ro.ixsanix.clienti.gui.ClientiPanel");
        result.add("ro.ixsanix.restaurant.gui.TablesNoPanel");
        result.add("ro.ixsanix.contabilitate.gui.FinanciarPanel");
        result.add("ro.ixsanix.restaurant.gui.ActiuniPanel");
        result.add("ro.ixsanix.restaurant.gui.reports.GestionarPanel");
        result.add("ro.ixsanix.facturi.gui.FacturiPanel");
        result.add("ro.ixsanix.restaurant.gui.reports.ComenziReportPanel");

        result.add("ro.ixsanix.restaurant.modules.afisajclient.gui.AfisajClientPanel");

        return result;

    }
}
