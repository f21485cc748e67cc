/*
 * Lets a user's password and admin flag be edited, or the user be deleted. All users from
 * DBCore.getAllUsers are copied into a list filled in the same order as the combo box, so the
 * combo's selected index picks the matching User in every listener. Selecting an email fills the
 * password field and admin checkbox. Accepting writes both values into that User, saves it with
 * DBCore.updateUser and emails the new password to the user. Deleting drops the user by email and
 * reopens a fresh frame so the list is read again.
 */
package gui;

import core.User;
import core.Utils;

import db.DBCore;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import net.SendEmail;
import net.miginfocom.swing.MigLayout;

import org.apache.commons.mail.EmailException;

/**
 * manage user iface
 */
public class ManageUsers extends JFrame {

	private JPanel contentPane;
	private JTextField pwdTxt;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// The frame is created and shown on the event dispatch thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					ManageUsers frame = new ManageUsers();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public ManageUsers() {
		setResizable(false);
		setAlwaysOnTop(true);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 427, 147);
		setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2
				- this.getWidth() / 2, Toolkit.getDefaultToolkit()
				.getScreenSize().height
				/ 2 - this.getHeight() / 2);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// Three columns of 150 pixels, growing, and 150 pixels, over four rows; the last row holds
		// the delete and accept buttons.
		contentPane
				.setLayout(new MigLayout("", "[150][93.00,grow][150]", "[][][][]"));

		// get users
		final List<User> users = new LinkedList<User>();
		for (User u : DBCore.getAllUsers())
			users.add(u);
		final JComboBox usersCB = new JComboBox();
		{
			JLabel lblselectuser = new JLabel(Utils.getValue("[selectuser]"));
			contentPane.add(lblselectuser, "cell 0 0,alignx left");
		}

		// isadmin cb
		final JCheckBox isadminCB = new JCheckBox(Utils.getValue("[isadmin]"));
		contentPane.add(isadminCB, "cell 1 2");

		// populate combo box
		for (User u : users) {
			usersCB.addItem(u.email);
		}

		// fill the fields with the values of the selected user
		usersCB.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Reads the selected index into the cached list rather than querying the database
				// again.
				pwdTxt.setText(users.get(((JComboBox) e.getSource()).getSelectedIndex()).password);
				isadminCB.setSelected(users.get(((JComboBox) e.getSource()).getSelectedIndex()).isAdmin);
				validate();
			}
		});

		contentPane.add(usersCB, "cell 1 0 2 1,growx");
		{
			JLabel lblpassword = new JLabel(Utils.getValue("[password]"));
			contentPane.add(lblpassword, "cell 0 1,alignx left");
		}
		{
			pwdTxt = new JTextField();
			contentPane.add(pwdTxt, "cell 1 1 2 1,growx");
			pwdTxt.setColumns(10);
		}
		// Fires the listener once so the first user's password and admin flag are shown on
		// opening; it must come after pwdTxt is created.
		usersCB.setSelectedIndex(0);
		{
			JButton btnacceptchanges = new JButton(Utils.getValue("[acceptchanges]"));
			btnacceptchanges.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// change user password and admin flag
					users.get(usersCB.getSelectedIndex()).password = pwdTxt.getText();
					users.get(usersCB.getSelectedIndex()).isAdmin = isadminCB.isSelected();
					DBCore.updateUser(users.get(usersCB.getSelectedIndex()));
					// send email notice
					try {
						// The database update has already happened, so a failed email still leaves
						// the change saved and only shows the error message.
						SendEmail.send(users.get(usersCB.getSelectedIndex()).email,
								Utils.getValue("[usermodifiedemailsubject]"),
								pwdTxt.getText());
						JOptionPane.showMessageDialog((Component) e.getSource(),
								Utils.getValue("[usermodified]"),
								Utils.getValue("[lasefok]"), JOptionPane.INFORMATION_MESSAGE);
					} catch (EmailException e1) {
						e1.printStackTrace();
						JOptionPane.showMessageDialog((Component) e.getSource(), e1.getMessage(),
								Utils.getValue("[lasefok]"), JOptionPane.ERROR_MESSAGE);
					}
					usersCB.repaint();
					ManageUsers.this.validate();
				}
			});
			JButton btndeleteuser = new JButton(Utils.getValue("[deleteuser]"));
			btndeleteuser.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					User deleteUser = users.get(usersCB.getSelectedIndex());
					DBCore.dropUser(deleteUser.email);
					JOptionPane.showMessageDialog((Component) e.getSource(),
							Utils.getValue("[userdeleted]"),
							Utils.getValue("[lasefok]"), JOptionPane.INFORMATION_MESSAGE);
					// Reopening through main rebuilds the user list from the database, which
					// removes the deleted email from the combo.
					ManageUsers.this.dispose();
					ManageUsers.main(null);
				}
			});
			contentPane.add(btndeleteuser, "cell 0 3,alignx center");
			contentPane.add(btnacceptchanges, "cell 2 3,alignx center");
		}
	}

}
