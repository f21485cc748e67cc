/*
 * reads and writes the users table over JDBC, with URL, user and password taken from the settings;
 * each call opens its own connection and closes it with the statement through try-with-resources.
 * login checks the stored password and, on a match, fills LASEF.loggedUser and LASEF.userProjects;
 * the other methods look up, list, insert, change or delete rows. SQL errors are printed and
 * turned into false, null, a partial list or nothing.
 */
package db;

import core.LASEF;
import core.User;
import core.Utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * the users table on the database server
 */
public class DBCore {

	private static Connection connect() throws SQLException {
		return DriverManager.getConnection(Utils.getSetting("db.url"), Utils.getSetting("db.user"), Utils.getSetting("db.password"));
	}

	/**
	 * checks email and password, on success keeps the user in LASEF
	 */
	public static boolean login(String email, String password) {
		try (Connection c = connect();
				PreparedStatement st = c.prepareStatement("SELECT password, is_admin FROM users WHERE email = ?")) {
			st.setString(1, email);
			ResultSet rs = st.executeQuery();
			// compared here, since the column's collation ignores case
			if (!rs.next() || !rs.getString(1).equals(password))
				return false;
			User u = new User();
			u.email = email;
			u.password = password;
			// email and password come from the arguments; only the admin flag is read from the
			// row.
			u.isAdmin = rs.getBoolean(2);
			LASEF.loggedUser = u;
			// the projects folder on the server is named by the email
			LASEF.userProjects = email;
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static String getUserPassword(String email) {
		try (Connection c = connect();
				PreparedStatement st = c.prepareStatement("SELECT password FROM users WHERE email = ?")) {
			st.setString(1, email);
			ResultSet rs = st.executeQuery();
			// null when no row holds the email.
			return rs.next() ? rs.getString(1) : null;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void createUser(String email, String password, boolean isAdmin) {
		update("INSERT INTO users (email, password, is_admin) VALUES (?, ?, ?)", email, password, isAdmin);
	}

	public static List<User> getAllUsers() {
		List<User> users = new ArrayList<User>();
		try (Connection c = connect();
				PreparedStatement st = c.prepareStatement("SELECT email, password, is_admin FROM users ORDER BY email")) {
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				User u = new User();
				u.email = rs.getString(1);
				u.password = rs.getString(2);
				u.isAdmin = rs.getBoolean(3);
				users.add(u);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// rows read before an error are still returned.
		return users;
	}

	public static void updateUser(User u) {
		update("UPDATE users SET password = ?, is_admin = ? WHERE email = ?", u.password, u.isAdmin, u.email);
	}

	public static void dropUser(String email) {
		update("DELETE FROM users WHERE email = ?", email);
	}

	private static void update(String sql, Object... values) {
		try (Connection c = connect(); PreparedStatement st = c.prepareStatement(sql)) {
			// JDBC parameters count from 1, so values[0] fills the first ?; values must come in
			// the order of the ? marks.
			for (int i = 0; i < values.length; i++)
				st.setObject(i + 1, values[i]);
			st.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
