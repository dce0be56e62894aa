/*
 * Appends the four timeflow panel class names for the Telepat Gold tier to the given Vector and
 * returns it, with no check for duplicates.
 */
package ro.ixsanix.utils.licensing;

import java.util.Vector;

public class LicensingPanelsTelepat {

    public static Vector addTelepatGold(Vector result) {

        result.add("ro.ixsanix.timeflow.gui.newtodo.AbstractTodoPanelNew");
        result.add("ro.ixsanix.timeflow.gui.AdminPanel");
        result.add("ro.ixsanix.timeflow.gui.ConstraintsRaport");
        result.add("ro.ixsanix.timeflow.gui.ConstraintsDiagram");


        return result;

    }

}
