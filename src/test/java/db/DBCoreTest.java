/*
 * runs one user through create, login, update and delete against the database the settings name,
 * so that server must be reachable.
 */
package db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import core.LASEF;
import core.User;

import org.junit.jupiter.api.Test;

class DBCoreTest {

	@Test
	void usersAreCreatedCheckedUpdatedAndDropped() {
		String email = "dbcore@localhost";
		// drops any row left by an earlier run, so the insert does not meet an existing email.
		DBCore.dropUser(email);
		DBCore.createUser(email, "Secret", false);
		// only the case differs, and the password is still refused.
		assertFalse(DBCore.login(email, "secret"));
		assertFalse(DBCore.login("nobody@localhost", "Secret"));
		assertTrue(DBCore.login(email, "Secret"));
		assertEquals(email, LASEF.loggedUser.email);
		assertFalse(LASEF.loggedUser.isAdmin);
		assertEquals(email, LASEF.userProjects);
		assertEquals("Secret", DBCore.getUserPassword(email));

		User user = DBCore.getAllUsers().stream().filter(u -> u.email.equals(email)).findFirst().get();
		user.password = "Other";
		user.isAdmin = true;
		DBCore.updateUser(user);
		// after the update the old password no longer logs in, and the new flag is read back.
		assertFalse(DBCore.login(email, "Secret"));
		assertTrue(DBCore.login(email, "Other"));
		assertTrue(LASEF.loggedUser.isAdmin);

		DBCore.dropUser(email);
		assertNull(DBCore.getUserPassword(email));
		assertFalse(DBCore.login(email, "Other"));
	}
}
