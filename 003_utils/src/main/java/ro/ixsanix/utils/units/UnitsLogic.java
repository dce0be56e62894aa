/*
 * Process-wide singleton that looks up and adds units in the current user's language through a
 * UnitsImpl DAO bound to a pooled connection. getUnitById, getUnitByName and addUnit wrap their
 * NoCommit counterparts and then end the transaction or commit and release the connection. The
 * NoCommit variants leave that to the caller, so several calls can share one transaction.
 * setLanguageProvider must be called before any lookup or insert, since each of them reads the
 * language from it. After a successful commit, addUnit notifies listeners with UNIT_CREATED.
 */
package ro.ixsanix.utils.units;

import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.utils.EventGenerator;
import ro.ixsanix.utils.LanguageProvider;
import ro.ixsanix.utils.Logger;
import ro.ixsanix.utils.Unit;
import ro.ixsanix.utils.UnitsProvider;
import ro.ixsanix.utils.db.ConnectionPool;
import ro.ixsanix.utils.db.ConnectionWrapper;
import ro.ixsanix.utils.units.db.UnitsImpl;

public class UnitsLogic extends EventGenerator implements UnitsProvider {

    /**
     * Event code passed to notifyListeners once a new unit has been committed.
     */
    private final static int UNIT_CREATED = 12;
    private static UnitsLogic instance;
    private LanguageProvider languageProvider;
    private ConnectionPool connectionPool;

    private UnitsLogic() {
        connectionPool = ConnectionPool.getInstance();
    }

    public static synchronized UnitsLogic getInstance() {
        if ( instance == null ) {
            instance = new UnitsLogic();
        }

        return instance;
    }

    /**
     * Requests a connection from the pool, then loops until the pool returns a UnitsImpl for it,
     * asking the pool to build one by class name each time it returns null.
     */
    private synchronized UnitsImpl getUnitsImpl() {

        ConnectionWrapper cw = connectionPool.requestConnection();
        UnitsImpl ui = null;
        while ( ui == null ) {
            ui = (UnitsImpl) connectionPool.getDao( UnitsImpl.class, cw );
            if ( ui == null ) {
                connectionPool.buildDao( UnitsImpl.class.getName(), cw );
            }
        }

        return ui;
    }

    public void setLanguageProvider( LanguageProvider lp ) {
        languageProvider = lp;
    }

    public Vector getUnitati() {
        try {
            int crtLang = languageProvider.getCurrentUserLanguage();
            return getUnitsImpl().getUnitati( crtLang );
        } catch ( SQLException e ) {
            Logger.logException( this, e );
            return new Vector();
        } finally {
            // Runs in finally, so the transaction ends both after success and after a logged
            // SQLException, which returns an empty Vector.
            connectionPool.endTransaction( this, null );
        }
    }

    public Unit getUnitById( Integer id ) {
        Unit unit = null;
        try {
            unit = getUnitByIdNoCommit( id );
        } catch ( SQLException e ) {
            Logger.logException( this, e );
        } finally {
            // A failed commit is only logged, and the connection is still released; if the lookup
            // threw, unit stays null and null is returned.
            try {
                connectionPool.commit();
            } catch ( SQLException e ) {
                Logger.logException( this, e );
            }
            connectionPool.releaseConnection();
        }

        return unit;
    }

    public Unit getUnitByIdNoCommit( Integer id ) throws SQLException {
        int crtLang = languageProvider.getCurrentUserLanguage();
        return getUnitsImpl().getUnitById( id, crtLang );
    }

    public Unit getUnitByName( String name ) {
        try {
            return getUnitByNameNoCommit( name );
        } catch ( SQLException e ) {
            Logger.logException( this, e );
            return null;
        } finally {
            connectionPool.endTransaction( this, null );
        }
    }

    public Unit getUnitByNameNoCommit( String name ) throws SQLException {
        int crtLang = languageProvider.getCurrentUserLanguage();
        return getUnitsImpl().getUnitByName( name, crtLang );
    }



    /**
     * Inserts the key row first and reads its id with getIdentityLocal, because addUnit needs that
     * key. It then reads getIdentityLocal again after addUnit and returns that value. Each read
     * must directly follow the insert it belongs to.
     */
    public int addUnitNoCommit( String label ) throws SQLException {
        int crtLang = languageProvider.getCurrentUserLanguage();
        getUnitsImpl().addKey( label );
        int key = connectionPool.getIdentityLocal();
        getUnitsImpl().addUnit( label, crtLang, key );
        int id = connectionPool.getIdentityLocal();
        return id;
    }

    /**
     * Returns -1 when any step throws. Listeners are notified only when the commit succeeds, and
     * the connection is released in every case.
     */
    public int addUnit( String label ) {
        int id = -1;
        try {
            id = addUnitNoCommit( label );
            connectionPool.commit();
            notifyListeners( UNIT_CREATED );
        } catch ( SQLException e ) {
            Logger.logException( this, e );
        } finally {
            connectionPool.releaseConnection();
        }

        return id;
    }


}
