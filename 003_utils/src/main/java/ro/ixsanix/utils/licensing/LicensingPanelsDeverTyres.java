/*
 * Adds the fully qualified class names of one licensing tier's panels to the caller's vector and
 * returns that same vector. A caller can therefore gather the names of several tiers into one
 * vector.
 */
package ro.ixsanix.utils.licensing;

import java.util.Vector;

public class LicensingPanelsDeverTyres {

    /**
     * Appends the tyres gold tier's panel class names to the given vector and returns that same vector.
     */
    public static Vector addDeverTyresGold(Vector result) {

        // Names go after whatever the vector already holds, and nothing checks for duplicates, so
        // passing the same vector twice lists each name twice.
        result.add("ro.ixsanix.restaurant.gui.orders.CashRegisterMain");
        result.add("ro.ixsanix.restaurant.gui.erpsales.ErpSalesMainPanel");
        result.add("ro.ixsanix.restaurant.gui.AdminPanel");
        result.add("ro.ixsanix.contabilitate.gui.NirPanel");
        result.add("ro.ixsanix.stocks.gui.StocuriPanel");
        result.add("ro.ixsanix.restaurant.gui.ShopModificationsPanel");
        result.add("ro.ixsanix.promo.gui.PromotiiPanel");
        result.add("ro.ixsanix.restaurant.gui.reports.ShopSilverRapoartePanel");
        result.add("ro.ixsanix.clienti.gui.ClientiPanel");
        result.add("ro.ixsanix.contabilitate.gui.FinanciarPanel");
        result.add("ro.ixsanix.restaurant.gui.ActiuniPanel");
        result.add("ro.ixsanix.facturi.gui.FacturiPanel");

        return result;

    }
}
