/*
 * Builds the login dialog. It has email and password fields, a button that emails the stored
 * password for the typed address, a language chooser, and OK/Cancel buttons. Choosing a language
 * writes LASEF.lang and reloads the strings through Utils.loadLang, then relabels the language
 * label. OK checks the credentials with DBCore.login: on success the dialog is disposed and
 * FontCheckPopup is opened, otherwise WrongCredentials is shown. Cancel ends the whole process
 * with exit status 2.
 */
package gui;

import core.LASEF;
import core.Utils;

import db.DBCore;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import net.SendEmail;
import net.miginfocom.swing.MigLayout;

import org.apache.commons.mail.EmailException;

/**
 * dialog used to identify and authenticate the user
 */
public class Login extends JDialog {

	private final JPanel contentPanel = new JPanel();
	private JTextField txtEmail;
	private JTextField txtPassword;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		try {
			// The dialog is built and shown straight from main, not through EventQueue, and
			// closing it only disposes it.
			Login dialog = new Login();
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public Login() {
		setBounds(100, 100, 342, 161);
		// Centres the dialog using the size just set by setBounds, so the two calls must stay in
		// this order: a 342-pixel width on a 1920-pixel screen gives x = 960 - 171 = 789.
		setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2
				- this.getWidth() / 2, Toolkit.getDefaultToolkit()
				.getScreenSize().height
				/ 2 - this.getHeight() / 2);
		setResizable(false);
		setTitle("LASEF - Login");
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// Three columns with the middle one growing, and three rows: email, password with the
		// recovery button, and language.
		contentPanel.setLayout(new MigLayout("", "[][grow][]", "[][][]"));
		{
			JLabel lblEmail = new JLabel("email");
			lblEmail.setFont(new Font("Tahoma", Font.BOLD, 12));
			contentPanel.add(lblEmail, "cell 0 0,alignx trailing");
		}
		{
			txtEmail = new JTextField();
			// The email field spans columns 1 and 2, while the password field takes only column 1
			// because the recovery button sits in column 2 of that row.
			contentPanel.add(txtEmail, "cell 1 0 2 1,growx,aligny top");
			txtEmail.setColumns(10);
		}
		{
			JLabel lblPassword = new JLabel("password");
			lblPassword.setFont(new Font("Tahoma", Font.BOLD, 12));
			contentPanel.add(lblPassword, "cell 0 1,alignx trailing");
		}
		{
			txtPassword = new JPasswordField();
			contentPanel.add(txtPassword, "cell 1 1,growx");
			txtPassword.setColumns(10);
		}
		final JButton btnrecpwd = new JButton(Utils.getValue("[recoverpwd]"));
		btnrecpwd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The typed email is both the recipient and the key for the stored password; only
				// EmailException is caught and shown in an error dialog.
				try {
					// send the stored password to the given email
					SendEmail.send(txtEmail.getText(),
							Utils.getValue("[pwdrecsubj]"),
							DBCore.getUserPassword(txtEmail.getText()));
					// The event source is the button, so the message dialog is positioned relative
					// to it.
					JOptionPane.showMessageDialog((Component) e.getSource(),
							Utils.getValue("[pwdsent]"),
							Utils.getValue("[lasefok]"), JOptionPane.INFORMATION_MESSAGE);
				} catch (EmailException e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog((Component) e.getSource(), e1.getMessage(),
							Utils.getValue("[lasefok]"), JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		contentPanel.add(btnrecpwd, "cell 2 1,alignx center");

		JLabel lblLanguage = new JLabel(Utils.getValue("[language]"));
		lblLanguage.setFont(new Font("Tahoma", Font.BOLD, 12));
		contentPanel.add(lblLanguage, "cell 0 2,alignx trailing");

		// setting up the language
		JComboBox langCB = new JComboBox();
		// Because the listener is attached before the items are added, every later selection
		// change, including setSelectedIndex and setSelectedItem below, reloads the language.
		langCB.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// LASEF.lang must be written before Utils.loadLang so that getValue afterwards
				// returns strings of the newly chosen language.
				LASEF.lang = (String) ((JComboBox) e.getSource())
						.getSelectedItem();
				Utils.loadLang();
				System.out.println(((JComboBox) e.getSource()).getSelectedItem());
				lblLanguage.setText(Utils.getValue("[language]"));
				lblLanguage.repaint();
				Login.this.repaint();
				Login.this.validate();
				Login.this.repaint();
			}
		});
		contentPanel.add(langCB, "cell 1 2 2 1,growx");
		for (String s : LASEF.languages)
			langCB.addItem(s);
		btnrecpwd.setText(Utils.getValue("[recoverpwd]"));
		langCB.setSelectedIndex(0);
		// If "Italiano" is among LASEF.languages it becomes the selection; otherwise the first
		// entry chosen by setSelectedIndex(0) stays selected, since a non-editable JComboBox
		// ignores items not in its list.
		langCB.setSelectedItem("Italiano");
		btnrecpwd.repaint();
		btnrecpwd.validate();
		// The combo listener relabels only the language label, so the recovery button text is
		// refreshed here from the final selection.
		LASEF.lang = (String) langCB.getSelectedItem();
		lblLanguage.setText(Utils.getValue("[language]"));
		btnrecpwd.setText(Utils.getValue("[recoverpwd]"));
		lblLanguage.validate();
		lblLanguage.repaint();
		this.repaint();
		this.validate();

		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Access is decided only by DBCore.login on the typed email and password.
						boolean login = DBCore.login(txtEmail.getText(),
								txtPassword.getText());
						System.out.println(login);
						if (login) {
							// The login dialog is disposed before FontCheckPopup opens, so only
							// the popup remains on screen.
							Login.this.dispose();
							// print the number of font files found
							System.out.println(LASEF.fontPath.toFile()
									.listFiles().length);
							try {
								FontCheckPopup.main(null);
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						} else {
							WrongCredentials.main(null);
						}
					}
				});
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				// Makes Enter in either text field trigger the OK action.
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton("Cancel");
				cancelButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Exit status 2 ends the whole JVM, not only this dialog.
						System.exit(2);
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
	}
}
