/*
 * A fixed-size, always-on-top window for entering an email, a password and an admin flag. One
 * button stores the new user through DBCore.createUser and then mails the password to the typed
 * address through SendEmail. The handler runs its steps in this order: create the user, show a
 * confirmation, send the mail, close the window. A failed mail only brings up an error dialog: the
 * user is already stored and the window still closes.
 */
package gui;

import core.Utils;

import db.DBCore;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import net.SendEmail;
import net.miginfocom.swing.MigLayout;

import org.apache.commons.mail.EmailException;

public class CreateUser extends JFrame {

	private JPanel contentPane;
	private JTextField emailTXT;
	private JTextField passwordTXT;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					CreateUser frame = new CreateUser();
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
	public CreateUser() {
		setResizable(false);
		setAlwaysOnTop(true);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 350, 162);
		// Centers the frame on the screen, so it must come after setBounds has set the size; on a
		// 1920-wide screen x = 960 - 350/2 = 785.
		setLocation(Toolkit.getDefaultToolkit().getScreenSize().width/2-getWidth()/2, Toolkit.getDefaultToolkit().getScreenSize().height/2-getHeight()/2);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// Two columns, with the second growing to hold the text fields, and four rows: email,
		// password, admin checkbox, button.
		contentPane.setLayout(new MigLayout("", "[][grow]", "[][][][]"));
		
		JLabel lblEmail = new JLabel(Utils.getValue("[email]"));
		lblEmail.setFont(new Font("Tahoma", Font.BOLD, 11));
		contentPane.add(lblEmail, "cell 0 0,alignx trailing");
		
		emailTXT = new JTextField();
		contentPane.add(emailTXT, "cell 1 0,growx");
		emailTXT.setColumns(10);
		
		JLabel lblpassword = new JLabel(Utils.getValue("[password]"));
		lblpassword.setFont(new Font("Tahoma", Font.BOLD, 11));
		contentPane.add(lblpassword, "cell 0 1,alignx trailing");
		
		passwordTXT = new JTextField();
		contentPane.add(passwordTXT, "cell 1 1,growx");
		passwordTXT.setColumns(10);
		
		JCheckBox chckbxisadmin = new JCheckBox(Utils.getValue("[isadmin]"));
		contentPane.add(chckbxisadmin, "cell 0 2");
		
		JButton btncreateandsendemail = new JButton(Utils.getValue("[createandsendemail]"));
		btncreateandsendemail.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// The texts are read at click time; an empty field is passed on as an empty
				// string.
				DBCore.createUser(emailTXT.getText(), passwordTXT.getText(), chckbxisadmin.isSelected());
				JOptionPane.showMessageDialog((Component)event.getSource(), Utils.getValue("[usercreated]"), Utils.getValue("[lasefok]"), JOptionPane.INFORMATION_MESSAGE);
				try {
					// The fields are read again after the modal dialog closes, and the mail body
					// is a fixed prefix followed by the typed password.
					SendEmail.send(emailTXT.getText(), Utils.getValue("[createdusersubj]"), "MyFont Password: " + passwordTXT.getText());
				} catch (EmailException e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog((Component)event.getSource(), e.getMessage(), Utils.getValue("[lasefok]"), JOptionPane.ERROR_MESSAGE);
				}
				// Runs after a successful send and after an EmailException; any other exception
				// escapes before the window is disposed.
				dispose();
			}
		});
		// "cell 0 3 2 1" spans both columns of the last row so the button can be centered under
		// the fields.
		contentPane.add(btncreateandsendemail, "cell 0 3 2 1,alignx center");
	}

}
