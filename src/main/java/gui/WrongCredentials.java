package gui;

import core.Utils;

import javax.swing.JOptionPane;

/**
 * tells that email or password is wrong
 */
public class WrongCredentials {

	public static void main(String[] args) {
		JOptionPane.showMessageDialog(null, Utils.getValue("[wrongcredentials]"), "LASEF - Login", JOptionPane.ERROR_MESSAGE);
	}
}
