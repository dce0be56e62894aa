/*
 * Singleton front end to the configs table: the committing getters and updaters obtain a ConfigDao
 * bound to a pooled connection, run one DAO call, then commit and release the connection
 * themselves, while the NoCommit variants leave commit, rollback and release to the caller so
 * several calls can share one transaction. Outside the NoCommit variants, SQL failures are logged
 * or handed to the pool's endTransaction and show up as fallback results such as null, "", false
 * or -1 instead of being thrown. Listeners are notified after a successful bulk update through
 * newValues, and languageProvider must be set before the GUI listing is read.
 */
package ro.ixsanix.utils.config;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.StringTokenizer;
import java.util.Vector;

import ro.ixsanix.utils.Constants;
import ro.ixsanix.utils.EventGenerator;
import ro.ixsanix.utils.LanguageProvider;
import ro.ixsanix.utils.Logger;
import ro.ixsanix.utils.config.db.ConfigDao;
import ro.ixsanix.utils.db.ConnectionPool;
import ro.ixsanix.utils.db.ConnectionWrapper;
import ro.ixsanix.utils.gui.Validators;
import ro.ixsanix.utils.multilanguage.db.MultilangDao;

public class Config extends EventGenerator {

	/**
	 * Created lazily by getInstance; the constructor is private, so every caller shares this one
	 * object.
	 */
	private static Config instance;
	private LanguageProvider languageProvider;
	/**
	 * Fetched once when the singleton is built; each DAO lookup, commit, rollback and release goes
	 * through this pool.
	 */
	private ConnectionPool connectionPool = ConnectionPool.getInstance();
	
	private Config(){}

	
	///////////////////////////
	// getters/setters
	///////////////////////////
	public LanguageProvider getLanguageProvider() {
		return languageProvider;
	}

	public void setLanguageProvider(LanguageProvider languageProvider) {
		this.languageProvider = languageProvider;
	}



	///////////////////////////////////
	///////////////////////////////////
	// public methods
	///////////////////////////////////
	///////////////////////////////////	
	public static synchronized Config getInstance(){
		// The method is synchronized so that two threads calling it before the first creation
		// cannot each build a Config.
		if (instance == null){
			instance = new Config();
		}
		return instance;
	}

	
	/**
	 * Asks the pool for the DAO tied to the current connection and, while none is registered, has
	 * the pool build one by class name and asks again, so the DAO is created on first use for that
	 * connection.
	 */
	private synchronized ConfigDao getConfigDao(){
		ConnectionWrapper connection = connectionPool.requestConnection();
		ConfigDao ret = null;
		while ( null == ( ret = ( ConfigDao ) connectionPool.getDao ( ConfigDao.class, connection ) ) ) {
			connectionPool.buildDao (  ConfigDao.class.getName ( ), connection );
		}
		
		return ret;
	}

	/**
	 * Same lazy lookup as getConfigDao, for the DAO that manages keys, used when adding a config.
	 */
	private synchronized MultilangDao getMultilangDao(){
		ConnectionWrapper connection = connectionPool.requestConnection();
		MultilangDao ret = null;
		while ( null == ( ret = ( MultilangDao ) connectionPool.getDao ( MultilangDao.class, connection ) ) ) {
			connectionPool.buildDao (  MultilangDao.class.getName ( ), connection );
		}
		
		return ret;
	}
	
	/**
	 * Obtin configurarea cu un anume id, pentru o traducere data
	 * @param idConfig
	 * @param idLanguage
	 * @return configurarea respectiva, traductia respectiva sau null (daca se arunca vointa exceptie)
	 */
	public ConfigEntry get (int idConfig, int idLanguage){
		// A missing row also yields null, because the DAO returns null when no row matches both
		// the id and the language.
		try {
			ConfigDao dao = getConfigDao();
			ConfigEntry ret = dao.get ( idConfig, idLanguage );
			connectionPool.requestConnection().commitTransaction();
			connectionPool.releaseConnection();
			return ret;
		}catch (SQLException e){
			connectionPool.endTransaction ( this, e );
		}
		return null;
	}
	
	/**
	 * True only when the stored value parses as the integer 1; a missing key, any other value or a
	 * failed query gives false. The finally block commits and releases even after the return
	 * inside try.
	 */
	public boolean getBoolean (String configName){
		boolean value = false;
		try {
			value = getConfigDao().getBoolean ( configName );
			return value;
		}catch( SQLException exception){
			Logger.logException(this, exception);

		}finally{
			try {
				connectionPool.requestConnection().commitTransaction();
			} catch (SQLException e) {
				Logger.logException(this, e);
			}
			connectionPool.releaseConnection();
		}
		return value;
	}
	
	public String getString ( String configName ){
		return getString ( configName, null );
	}
	
	public String getStringNoCommit ( String configName ) throws SQLException{
		return getStringNoCommit ( configName, null );		
	}
	
	/**
	 * On success this may still return null, when the key is absent and defaultValue is null; only
	 * a failed query yields the empty string.
	 */
	public String getString ( String configName, String defaultValue ) {
		try {
			return getStringNoCommit ( configName, defaultValue );			
		}catch (SQLException e){
			Logger.logException ( this, e );
		}finally{
			try {
				connectionPool.requestConnection().commitTransaction();
			} catch (SQLException e) {
				Logger.logException(this, e);
			}
			connectionPool.releaseConnection();
		}
		return "";
	}
	
	/**
	 * The default replaces only a null result (no row or a NULL column); a stored empty string is
	 * returned as is. Example: a missing key with default "x" gives "x", and with default null it
	 * gives null and prints a warning.
	 */
	public String getStringNoCommit ( String configName, String defaultValue ) throws SQLException {
		String ret = getConfigDao().getString ( configName );
		if ( ret == null && defaultValue != null ){
			ret = defaultValue;
		}
		if (ret == null){
			System.out.println("WARN: Nu am gasit configurarea \""+configName+"\"");
		}
		return ret;
	}
	
	/**
	 * Any negative result is replaced, not only the -1 failure marker: a stored "-5" also returns
	 * defaultValue.
	 */
	public int getInt (String configName, int defaultValue) {
		int ret = getInt(configName);
		if (ret < 0){
			ret = defaultValue;
		}
		return ret;
	}
	
	public int getIntNoCommit (String configName)  throws SQLException{
		return getConfigDao().getInt(configName);
	}
	
	/**
	 * Returns -1 both for a value the validator rejects and for a failed query; only the failure
	 * path rolls back, and the connection is released in every case.
	 */
	public int getInt (String configName)  {
		int value = 0;
		try {
			value = getConfigDao().getInt(configName);
			
			connectionPool.requestConnection().commitTransaction();
			return value;
		}catch ( SQLException ex ){
			Logger.logException ( this, ex );
			try {
				connectionPool.rollBack();
				return -1;
			} catch (SQLException e) {
				Logger.logException ( this, e );
				return -1;
			}
		}finally{
			connectionPool.releaseConnection();
		}
	}
	
	/**
	 * -1 marks both an invalid value and a failed query, which is then rolled back. Release always
	 * runs.
	 */
	public float getFloat (String configName){
		try {
			float value = getConfigDao().getFloat ( configName );	
			connectionPool.requestConnection().commitTransaction();
			connectionPool.releaseConnection();
			return value;
		} catch ( SQLException e ) {
			connectionPool.endTransaction ( this, e );
			return -1;
		} 
	}
	
	/**
	 * Same -1 convention as getFloat.
	 */
	public double getDouble (String configName){
		// Reads the raw string because the DAO has no double getter; a value
		// Validators.correctDouble rejects becomes -1.
		try {
			String strValue = getConfigDao().getString ( configName );
			double value = Validators.correctDouble ( strValue ) ? Double.parseDouble ( strValue ) : -1;
			connectionPool.requestConnection().commitTransaction();
			connectionPool.releaseConnection();
			return value;
		} catch ( SQLException e ) {
			connectionPool.endTransaction ( this, e );
			return -1;
		} 
	}
	
	public boolean getBooleanNoCommit (String configName) throws SQLException{
		return getConfigDao().getBoolean ( configName );
	}
	
	/**
	 * languageProvider must be set first and labels must be non-null. String.compareTo makes the
	 * sort case-sensitive, so "Zeta" comes before "alpha". A failed query is rolled back and yields an
	 * empty vector.
	 */
	public Vector<ConfigEntry> getGuiEditableConfigs(){
		try {
			Vector<ConfigEntry> ret = getConfigDao().getAllGuiEditable ( languageProvider.getCurrentUserLanguage() );
			Collections.sort ( ret, new Comparator<Object>(){
				public final int compare (Object o1, Object o2){
					return ((ConfigEntry)o1).getLabel().compareTo ( ((ConfigEntry)o2).getLabel() );
				} 
			} );
			connectionPool.requestConnection().commitTransaction();
			connectionPool.releaseConnection();
			return ret;			
		}catch (SQLException e){
			connectionPool.endTransaction (this, e);
			return new Vector<ConfigEntry>();
		}
	}
	
	/**
	 * Update-ez config-urile actuale, cu cele continute in colectie. Cheia se potriveste cu ID-ul
	 * @param configs
	 */
	public void newValues (Collection<ConfigEntry> configs){	
		
		// Each entry's id is treated as configs.id, and its value replaces the stored one.
		try {
			// All updates share one commit. A failure stops at that entry, rolls back the earlier
			// ones and sends no event.
			for ( ConfigEntry entry : configs ) {
				getConfigDao().updateConfig ( entry.getId(), entry.getValue() );
			}
			connectionPool.requestConnection().commitTransaction();
			connectionPool.releaseConnection();
			// Listeners receive CONFIGS_CHANGED only after a successful commit.
			notifyListeners(Constants.CONFIGS_CHANGED);
		}catch (SQLException e){
			connectionPool.endTransaction ( this, e );
		} 

	}
	
	/**
	 * Resetez variabilele care au setat = 1 la valorile default
	 */
	public void setDefaultValues(){
		// Resets only rows with visibility 1, the same rows getGuiEditableConfigs lists, copying
		// default_value over value.
		try {
			getConfigDao().resetToDefaults();
			connectionPool.requestConnection().commitTransaction();
			connectionPool.releaseConnection();
		} catch ( SQLException e ) {
			connectionPool.endTransaction ( this, e );
		}
	}
	
	/**
	 * Splits the argument itself on commas without reading any config; empty tokens are skipped
	 * and spaces kept, so "a,,b" gives [a, b] and "a, b" gives ["a", " b"].
	 */
	public Vector<String> getModules ( String configName ){
		Vector<String> ret = new Vector<String>();
		
		StringTokenizer st = new StringTokenizer(configName, ",");
		while (st.hasMoreTokens()){
			ret.add(st.nextToken());
		}
		
		return ret;
	}
	
	/**
	 * Matches by key label rather than config id; the caller must commit or roll back and release.
	 */
	public void updateValueNoCommit(String key, String value) throws SQLException{
		getConfigDao().updateConfig ( key, value );
	}
	
	/**
	 * Reuses the existing key id or creates the key first; both value and default_value receive
	 * the given value.
	 */
	public void addConfigNoCommit (String key, String value, boolean visibility) throws SQLException{
		//mai intai gasesc ID-ul key-ului
		int idKey = getMultilangDao().getIdForKey(key);
		if (idKey == -1){
			//nu exista inca
			getMultilangDao().addKey(key);
			// The new key's id is taken from the connection straight after addKey, before the
			// config row is inserted.
			idKey = connectionPool.requestConnection().getIndentityLocal();
		}
		
		getConfigDao().addConfig(idKey, value, visibility ? 1 : 0 );
	}
	
	/**
	 * Wraps addConfigNoCommit in its own transaction: commit on success, rollback on failure,
	 * release in every case.
	 */
	public void addConfigCommit (String key, String value, boolean visibility) {
		try {
			addConfigNoCommit(key, value, visibility);
			connectionPool.commit();
		}catch ( SQLException e ) {
			Logger.logException(this, e);
			try {
				connectionPool.rollBack();
			} catch ( SQLException e1 ) {
				Logger.logException(this, e1);
			}
		} finally {
			connectionPool.releaseConnection();
		}
	}
	
	/**
	 * Same commit, rollback and release pattern as addConfigCommit, around an update by key label.
	 */
	public void updateValueAndCommit (String key, String value) {
		try{
			updateValueNoCommit(key, value);
			connectionPool.commit();
		}catch(SQLException e) {
			Logger.logException(this, e);
			try {
				connectionPool.rollBack();
			} catch ( SQLException e1 ) {
				Logger.logException(this, e1);
			}
		} finally {
			connectionPool.releaseConnection();
		}
	}
	
    /**
     * Treats the stored value as a list of option names checked by substring: with "a,!b", option
     * "a" is active and "b" is not because "!b" is present. If the option is absent, the key is
     * missing or the query fails, the result is defaultValue; substring matching also means option
     * "ab" matches a stored "abc".
     */
    public boolean isOptionActive(String key, String checkedOption, boolean defaultValue) {
        String values;
        boolean ret = defaultValue;

        try {
            if ((values = getConfigDao().getString(key)) != null) {
                if (values.contains(checkedOption)) {
                    if (values.contains("!" + checkedOption)) {
                        ret = false;
                    } else {
                        ret = true;
                    }
                } else {
                    if (!defaultValue) {
                        ret = false;
                    } 
                }
            }
        } catch (SQLException exception) {
            Logger.logException(this, exception);
        } finally {
            try {
                connectionPool.commit();
            } catch (SQLException e){
                Logger.logException(this, e);
            } 
            connectionPool.releaseConnection();
        }        
        return ret;
    }

	/**
	 * Setarile globale sub care serverul de licente inregistreaza cererea (partener, client, baza de
	 * date); cererea de licenta o cere pe fiecare o singura data, cat timp e goala.
	 */
	public enum GlobalConfigs {
		partner("Numele partenerului"), client("Numele clientului"), database("Numele bazei de date");

		private String message;

		GlobalConfigs(String message) {
			this.message = message;
		}

		public String getMessage() {
			return message;
		}
	}
}
