/*
 * Appends the fully qualified class names of GUI panels for one licence tier to a caller-supplied
 * Vector and returns that same Vector.
 */
package ro.ixsanix.utils.licensing;

import java.util.Vector;

public class LicensingPanelsDeverGestiune {


    /**
     * Adds 11 names in a fixed order and does not check for existing entries, so a list that
     * already holds AdminPanel ends up with it twice. A null list throws NullPointerException on
     * the first add.
     */
    public static Vector addDeverGestiuneGold(Vector result) {

        result.add("ro.ixsanix.restaurant.gui.AdminPanel");
        result.add("ro.ixsanix.contabilitate.gui.NirPanel");
        result.add("ro.ixsanix.stocks.gui.StocuriPanel");
        result.add("ro.ixsanix.restaurant.gui.ModificationsPanel");
        result.add("ro.ixsanix.restaurant.gui.admin.recipe.RetetarPanel");
        result.add("ro.ixsanix.promo.gui.PromotiiPanel");
        result.add("ro.ixsanix.restaurant.gui.reports.RapoartePanel");
        result.add("ro.ixsanix.clienti.gui.ClientiPanel");
        result.add("ro.ixsanix.facturi.gui.FacturiPanel");
        result.add("ro.ixsanix.contabilitate.gui.FinanciarPanel");
        result.add("ro.ixsanix.restaurant.gui.ActiuniPanel");

        return result;

    }
}
