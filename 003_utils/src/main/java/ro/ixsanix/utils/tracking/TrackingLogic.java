package ro.ixsanix.utils.tracking;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import ro.ixsanix.utils.DateUtils;
import ro.ixsanix.utils.Logger;
import ro.ixsanix.utils.db.ConnectionPool;

/**
 * Jurnalul licentei (tabela license_tracking): ce s-a verificat, cand si de pe ce adrese.
 */
public class TrackingLogic {

	private static TrackingLogic instance;
	private ConnectionPool connectionPool = ConnectionPool.getInstance();

	private TrackingLogic() {
	}

	public static synchronized TrackingLogic getInstance() {
		if (instance == null) {
			instance = new TrackingLogic();
		}
		return instance;
	}

	/**
	 * Adauga o intrare si face commit; o eroare se scrie doar in log.
	 */
	public void addLicenseTracking(String type, String value, String addresses) {
		try {
			PreparedStatement ps = connectionPool.requestConnection().getConnection().prepareStatement(
					"insert into license_tracking (tracking_type, tracking_value, addresses, created) values (?, ?, ?, ?)");
			ps.setString(1, type);
			ps.setString(2, value);
			ps.setString(3, addresses);
			ps.setTimestamp(4, DateUtils.getCurrentTimestamp());
			ps.execute();
			ps.close();
			connectionPool.commit();
		} catch (SQLException e) {
			Logger.logException(this, e);
		} finally {
			connectionPool.releaseConnection();
		}
	}
}
