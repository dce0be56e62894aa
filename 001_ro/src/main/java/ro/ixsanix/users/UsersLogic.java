/*
 * Admin login. requestAdminLogin shows a LoginDialog and looks up the typed card code or
 * name/password through a UsersDao on the current pooled connection. It commits, releases the
 * connection in a finally block, then optionally reports a refusal. A lookup SQLException is
 * logged and treated like a refused login.
 */
package ro.ixsanix.users;

import java.awt.Frame;
import java.sql.SQLException;

import ro.ixsanix.users.db.UsersDao;
import ro.ixsanix.utils.Logger;
import ro.ixsanix.utils.db.ConnectionPool;
import ro.ixsanix.utils.db.ConnectionWrapper;
import ro.ixsanix.utils.gui.dialogs.DialogUtils;
import ro.ixsanix.utils.gui.dialogs.LoginDialog;
import ro.ixsanix.utils.multilang.LangRoAll;

public class UsersLogic {
	private static UsersLogic instance;
	private ConnectionPool connectionPool = ConnectionPool.getInstance();

	private UsersLogic() {
	}

	public static synchronized UsersLogic getInstance() {
		if (instance == null) {
			instance = new UsersLogic();
		}
		return instance;
	}

	/**
	 * Asks the pool for this caller's connection, then builds the DAO on it until getDao finds
	 * one.
	 */
	private synchronized UsersDao getUsersDao() {
		ConnectionWrapper connection = connectionPool.requestConnection();
		UsersDao ret = null;
		while (null == (ret = (UsersDao) connectionPool.getDao(UsersDao.class, connection))) {
			connectionPool.buildDao(UsersDao.class.getName(), connection);
		}
		return ret;
	}

	/**
	 * Shows a LoginDialog and checks what was typed (user and password, or a card code) against the
	 * stored administrators. Returns null when cancelled or refused; showError tells the refusal.
	 */
	public User requestAdminLogin(Frame parent, boolean modal, boolean showError) {
		LoginDialog dialog = new LoginDialog(parent, modal);
		if (dialog.isCancel()) {
			return null;
		}
		User user = null;
		try {
			// A non-empty card code wins, and name and password are then not checked.
			if (dialog.getCodAutentificare().length() != 0) {
				user = getUsersDao().getAdminByCod(dialog.getCodAutentificare());
			} else {
				user = getUsersDao().getAdmin(dialog.getUserName(), dialog.getPassword());
			}
			// The commit happens only after a successful lookup; on SQLException the error is only
			// logged and user stays null.
			connectionPool.commit();
		} catch (SQLException e) {
			Logger.logException(this, e);
		} finally {
			connectionPool.releaseConnection();
		}
		if (user == null && showError) {
			DialogUtils.errorDialog(parent, LangRoAll.utilizatorSauParolaIncorecta, LangRoAll.eroare);
		}
		return user;
	}
}
