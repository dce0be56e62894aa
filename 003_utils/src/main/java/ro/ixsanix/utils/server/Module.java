/*
 * Declares a module named "Server" that has no views and, on init, starts a Backup writing to the
 * configured "backupLocation" over the database manager's first connection.
 */
package ro.ixsanix.utils.server;

import java.util.Collection;

import ro.ixsanix.utils.Backup;
import ro.ixsanix.utils.ModuleInstantiationException;
import ro.ixsanix.utils.config.Config;
import ro.ixsanix.utils.db.DatabaseManager;

public class Module implements ro.ixsanix.utils.Module {

    public String getModuleName() {
        return "Server";
    }

    public Collection getViews() {
        // Returns null, not an empty collection, so callers must check for null.
        return null;
    }

    public void init( String[] args ) throws ModuleInstantiationException {
        final DatabaseManager databaseManager = DatabaseManager.getInstance();
        final Config config = Config.getInstance();
        Backup backup = new Backup( config.getString( "backupLocation" ), 360, databaseManager.getFirstConnection(), true );
        backup.start();
    }

}
