/*
 * Admin lookup DAO over one connection. Both queries are prepared at construction and both require
 * admin = 1. Their results go through getUser, which maps the first matching row to a User with id
 * and name, or gives null when none matches.
 */
package ro.ixsanix.users.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import ro.ixsanix.users.User;
import ro.ixsanix.utils.db.DaoInterface;

public class UsersDao implements DaoInterface {
	private Connection connection;
	private PreparedStatement getAdmin;
	private PreparedStatement getAdminByCod;

	public UsersDao(Connection connection) throws SQLException {
		this.connection = connection;
		buildPreparedStatements();
	}

	public Connection getConnection() {
		return connection;
	}

	public void buildPreparedStatements() throws SQLException {
		getAdmin = connection.prepareStatement("select * from users where name = ? and password = ? and admin = 1");
		getAdminByCod = connection.prepareStatement("select * from users where cod = ? and admin = 1");
	}

	/**
	 * The administrator with this name and password, or null.
	 */
	public User getAdmin(String name, String password) throws SQLException {
		getAdmin.setString(1, name);
		getAdmin.setString(2, password);
		return getUser(getAdmin.executeQuery());
	}

	/**
	 * The administrator whose card gives this code, or null.
	 */
	public User getAdminByCod(String cod) throws SQLException {
		getAdminByCod.setString(1, cod);
		return getUser(getAdminByCod.executeQuery());
	}

	/**
	 * Closes the result set it is given, so callers need not; extra matching rows are ignored.
	 */
	private User getUser(ResultSet rs) throws SQLException {
		User ret = null;
		if (rs.next()) {
			ret = new User(rs.getInt("id"), rs.getString("name"));
		}
		rs.close();
		return ret;
	}
}
