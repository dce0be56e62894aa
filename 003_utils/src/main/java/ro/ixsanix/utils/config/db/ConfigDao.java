/*
 * Runs the configs-table queries on one JDBC connection through prepared statements built once in
 * the constructor and reused, with their parameters overwritten on each call. Reads take the first
 * matching row or return a marker when none exists (null or -1), and the typed getters build on
 * getString: getBoolean calls getInt, which validates and parses the string. Writes execute
 * without committing, so transaction handling belongs to the caller.
 */
package ro.ixsanix.utils.config.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.utils.config.ConfigEntry;
import ro.ixsanix.utils.db.DaoInterface;
import ro.ixsanix.utils.gui.Validators;

/**
 * Dao per tabela de configs
 *
 */
public class ConfigDao implements DaoInterface{

	/**
	 * Supplied by the caller; this class never commits or closes it.
	 */
	private Connection connection;
	private PreparedStatement updateByIdStatement;
	private PreparedStatement getEntryStatement;
	private PreparedStatement getValueStatement;
	private PreparedStatement insertStatement;
	private PreparedStatement allGuiEditableStatement;
	private PreparedStatement resetStatement;
	private PreparedStatement idConfigStatement;
	private PreparedStatement updateByKeyStatement;

	public ConfigDao ( Connection connection ) throws SQLException {
		this.connection = connection;
		buildPreparedStatements();
	}
	
	public Connection getConnection(){
		return this.connection;
	}
	
	/**
	 * Must run before any query; the constructor calls it, and calling it again replaces the
	 * statements.
	 */
	public void buildPreparedStatements() throws SQLException {
		// The first parameter is compared with configs.id. Only the first matching row is read.
		getEntryStatement = connection.prepareStatement (	"select configs.id as idConfig, messages.label as messageText, " +
															"value, visibility from configs inner join keys on configs.id_key = keys.id " +
															"inner join messages on keys.id = messages.id_key" +
															" where configs.id = ? and messages.id_lang = ?" );
		// Matches by the key's label, so getString and everything built on it look configs up by
		// name.
		getValueStatement = connection.prepareStatement ( 	"select value from configs inner join keys on configs.id_key = keys.id" +
															" where keys.label = ?" );
		// Parameters are id_key, value, default_value and visibility, in that order.
		insertStatement = 	connection.prepareStatement ("insert into configs (id_key, value, default_value, visibility) values ( ?, ?, ?, ?)");
		allGuiEditableStatement = connection.prepareStatement ( 	"select keys.label as name, configs.id as idConfig, configs.visibility as visibility," +
																	" configs.value as value" +
																	" from configs inner join keys on configs.id_key = keys.id" +
																	" where configs.visibility = 1" );
		updateByIdStatement = 	connection.prepareStatement ("update configs set value = ? where id = ?");
		// The subquery maps a key label to its id; when no key matches it yields NULL and no row
		// is updated.
		updateByKeyStatement = connection.prepareStatement ("update configs set value = ? where id_key = ( select id from keys where label = ? )");
		// default_value holds the value given at insert time, see addConfig.
		resetStatement = connection.prepareStatement ("update configs set value = default_value where visibility = 1");
		idConfigStatement = connection.prepareStatement ("select * from configs where id_key = ?");
	}
	
	
	/**
	 * The label is keys.label, the untranslated key name, and every row has visibility 1 because
	 * of the query's filter, so visible is always true here.
	 */
	public Vector<ConfigEntry> getAllGuiEditable( int idLanguage ) throws SQLException{
		Vector<ConfigEntry> ret = new Vector<ConfigEntry>();
		ResultSet set = allGuiEditableStatement.executeQuery();
		while (set.next()) {
			ConfigEntry entry = new ConfigEntry ( set.getInt("idConfig"), set.getString("name"), 
													set.getString("value"),
													set.getInt("visibility") == ConfigEntry.ACTIVE);
			ret.add(entry);
		}
		

		set.close();
		return ret;
	}
	
	/**
	 * Obtinei un anumit config, pentru o anumita traducere
	 * @param idConfig
	 * @param idLanguage
	 * @return
	 * @throws SQLException
	 */
	public ConfigEntry get (int idConfig, int idLanguage) throws SQLException{
		// Stays null when no row matches both ids; otherwise the label is the message text in that
		// language.
		ConfigEntry ret = null;
		getEntryStatement.setInt ( 1, idConfig );
		getEntryStatement.setInt ( 2, idLanguage );
		ResultSet set = getEntryStatement.executeQuery();
		if (set.next()){
			ret = new ConfigEntry( set.getInt("idConfig"), set.getString("messageText"), 
										set.getString("value"), 
										set.getInt("visibility") == ConfigEntry.ACTIVE );
		}
		
		set.close();
		return ret;
	}

	/**
	 * Null when no row matches or the column is NULL; with several matches only the first is read.
	 */
	public String getString (String configName) throws SQLException{
		String ret = null;
		getValueStatement.setString ( 1, configName );
		ResultSet set = getValueStatement.executeQuery();
		if (set.next()){
			ret = set.getString("value");
		}
		set.close();
		return ret;		
	}
	

	/**
	 * "1" gives true; "0", "2" or any value getInt turns into -1 gives false.
	 */
	public boolean getBoolean (String configName) throws SQLException{
		boolean ret = false;
		int value = getInt(configName);
		
		if (value == 1){
			ret = true;
		}
		return ret;
	}
	
	/**
	 * A value the validator rejects becomes -1, so a stored "-1" and an invalid value cannot be
	 * told apart.
	 */
	public int getInt (String configName) throws SQLException{
		int ret = 0;

		String strValue = getString(configName);
			
		if (!Validators.correctInteger(strValue)){
			ret = -1;
		}else{
			ret = Integer.parseInt ( strValue );
		}
		
		return ret;
	}
	
	/**
	 * Same -1 marker as getInt, using the float validator.
	 */
	public float getFloat (String configName) throws SQLException {
		float ret = 0;
		String strValue = getString(configName);
		
		if (!Validators.correctFloat(strValue)){
			ret = -1;
		}else{
			ret = Float.parseFloat ( strValue );
		}
		
		return ret;
	}
	
	/**
	 * Writes value into default_value as well, so resetToDefaults later restores the value the
	 * config was created with, for rows with visibility 1.
	 */
	public void addConfig(int idKey, String value, int visibility) throws SQLException{
		insertStatement.setInt(1, idKey);
		insertStatement.setString(2, value);
		insertStatement.setString(3, value);
		insertStatement.setInt(4, visibility);
		insertStatement.execute();		
	}
	
	/**
	 * Update-ul poate sa se faca dupa ID-ul config-ului sau dupa ID-ul cheii (mai usor in unele ocazii)
	 * @param idConfig
	 * @param value
	 * @throws SQLException
	 */
	public void updateConfig ( int idConfig, String value ) throws SQLException{
		updateByIdStatement.setString ( 1, value );
		updateByIdStatement.setInt ( 2, idConfig );
		updateByIdStatement.execute();
	}
	
	/**
	 * Lets callers update by key label when they do not know the config id.
	 */
	public void updateConfig (String key, String value) throws SQLException{
		updateByKeyStatement.setString ( 1, value );
		updateByKeyStatement.setString ( 2, key );
		updateByKeyStatement.execute();
	}
	
	public void resetToDefaults() throws SQLException{
		resetStatement.execute();
	}
	
	/**
	 * Returns the id of the first config row for the key, or -1 when none exists.
	 */
	public int getIdConfigByKeyId(int idKey) throws SQLException{
		int ret = -1;
		
		idConfigStatement.setInt(1, idKey);
		
		ResultSet set = idConfigStatement.executeQuery();
		
		if (set.next()){
			ret = set.getInt("id");
		}
		
		set.close();
		
		return ret;
	}
	
	
	
}
