/*
 * plain holder of one account's email, password and admin flag.
 */
package core;

public class User {
	public String email;
	public String password;
	public boolean isAdmin;
}
