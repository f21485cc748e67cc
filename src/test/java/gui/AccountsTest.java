/*
 * drives the login window, the main window and the user dialogs through Swing against a local
 * GreenMail SMTP server, local FTP and HTTP servers, and the database of the settings. Each test
 * starts with a fresh admin account and an empty mailbox, and ends by dropping that account and
 * disposing every window. Clicks that open a modal message are posted with invokeLater so the test
 * thread can wait for the message, close it and compare its text; other steps use invokeAndWait so
 * they finish before the next check.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import core.LASEF;
import core.Utils;

import db.DBCore;

import java.awt.Component;
import java.awt.Window;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.mail.internet.MimeMessage;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.FakeFtp;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockftpserver.fake.FakeFtpServer;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.sun.net.httpserver.HttpServer;

class AccountsTest {

	static final String EMAIL = "accounts@localhost";
	static GreenMail mail;

	@BeforeAll
	static void startMailServer() {
		// a dynamic port keeps the test from needing the fixed test port to be free.
		mail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		mail.start();
	}

	@AfterAll
	static void stopMailServer() {
		mail.stop();
	}

	@BeforeEach
	void adminUser() throws Exception {
		// sending reads smtp.port through getSetting, where a system property wins, so the mail
		// goes to this server.
		System.setProperty("smtp.port", String.valueOf(mail.getSmtp().getPort()));
		DBCore.dropUser(EMAIL);
		DBCore.createUser(EMAIL, "pw", true);
		// emptied so that lastMailBody sees only mail sent during this test.
		mail.purgeEmailFromAllMailboxes();
		// reloads the strings of the current LASEF.lang, which an earlier test may have changed.
		Utils.loadLang();
	}

	@AfterEach
	void closeWindows() throws Exception {
		DBCore.dropUser(EMAIL);
		// windows are disposed on the event thread, and the test waits until that is done.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	static String lastMailBody(String to) throws Exception {
		// waits up to 5 seconds for at least one message.
		assertTrue(mail.waitForIncomingEmail(5000, 1));
		MimeMessage[] received = mail.getReceivedMessages();
		// checks the first recipient and sender of the newest message, then empties the mailboxes
		// so the next call waits for a new mail.
		assertEquals(to, received[received.length - 1].getAllRecipients()[0].toString());
		assertEquals("lasef@localhost", received[received.length - 1].getFrom()[0].toString());
		mail.purgeEmailFromAllMailboxes();
		return GreenMailUtil.getBody(received[received.length - 1]).trim();
	}

	static Login fillLogin(String password) throws Exception {
		// a one-element array lets the lambda hand the window out of the event thread.
		Login[] login = new Login[1];
		SwingUtilities.invokeAndWait(() -> {
			login[0] = new Login();
			// the first text field takes the email and the second the password.
			List<JTextField> fields = Ui.all(login[0], JTextField.class);
			fields.get(0).setText(EMAIL);
			fields.get(1).setText(password);
		});
		return login[0];
	}

	static LASEFMainGUI reopen(LASEFMainGUI main) throws Exception {
		SwingUtilities.invokeAndWait(main::dispose);
		// FontCheckPopup.main must open a fresh main window for waitForWindow to find.
		FontCheckPopup.main(null);
		return Ui.waitForWindow(LASEFMainGUI.class);
	}

	@Test
	void loginRecoversThePasswordSwitchesLanguageAndRefusesWrongCredentials() throws Exception {
		Login login = fillLogin("wrong");
		assertEquals("Italiano", LASEF.lang);
		JComboBox<?> languages = Ui.all(login, JComboBox.class).get(0);
		assertEquals(2, languages.getItemCount());
		assertEquals("English", languages.getItemAt(0));

		// posted with invokeLater because the click opens a modal message that would block
		// invokeAndWait.
		SwingUtilities.invokeLater(() -> Ui.button(login, Utils.getValue("[recoverpwd]")).doClick());
		assertEquals(Utils.getValue("[pwdsent]"), Ui.closeMessage());
		// the recovery mail body is the stored password itself.
		assertEquals("pw", lastMailBody(EMAIL));

		// choosing a language changes LASEF.lang and relabels the window, so the third label then
		// reads Language.
		SwingUtilities.invokeAndWait(() -> languages.setSelectedItem("English"));
		assertEquals("English", LASEF.lang);
		assertEquals("Language", Ui.all(login, JLabel.class).get(2).getText());
		SwingUtilities.invokeLater(() -> Ui.button(login, "OK").doClick());
		assertEquals("Wrong email or password", Ui.closeMessage());
		// after wrong credentials the login window stays open.
		assertTrue(login.isDisplayable());
	}

	@Test
	void loginDownloadsMissingFontsThenOpensTheMainWindow(@TempDir Path fonts) throws Exception {
		// the HTTP handler serves font files from this folder of the source tree.
		Path served = Paths.get("stubs/site/public_html/myfont/fonts");
		FakeFtpServer ftp = FakeFtp.start("/public_html/myfont/fonts/Sans_10_65.png", "/public_html/myfont/fonts/Sans_10_66.png");
		ServerSocket notes = new ServerSocket(0, 1, InetAddress.getByName("localhost"));
		AtomicInteger requests = new AtomicInteger();
		HttpServer http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// an empty name answers the folder page, with two font links and a link to notes.txt on
		// the notes socket; any other name returns that file.
		http.createContext("/fonts/", exchange -> {
			requests.incrementAndGet();
			String name = exchange.getRequestURI().getPath().substring("/fonts/".length());
			byte[] body = name.isEmpty() ? ("<a href='Sans_10_65.png'>A</a> <a href='http://localhost:" + notes.getLocalPort()
					+ "/notes.txt'>notes</a> <a href='Sans_10_66.png'>B</a>").getBytes() : Files.readAllBytes(served.resolve(name));
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		http.start();
		// sends the font page requests to this server and saves fonts into the temporary folder.
		System.setProperty("fonts.url", "http://localhost:" + http.getAddress().getPort() + "/fonts/");
		LASEF.fontPath = fonts;
		try {
			Login login = fillLogin("pw");
			SwingUtilities.invokeAndWait(() -> Ui.button(login, "OK").doClick());
			// the link that is no font is opened and closed again
			notes.setSoTimeout(10000);
			// takes the one request made for the link that is not a font and checks it was a GET
			// of /notes.txt; the 10 second timeouts end the test if it never comes.
			try (Socket s = notes.accept()) {
				s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 5\r\nConnection: close\r\n\r\nnotes".getBytes());
				s.setSoTimeout(10000);
				assertTrue(new String(s.getInputStream().readAllBytes()).startsWith("GET /notes.txt"));
			}
			LASEFMainGUI main = Ui.waitForWindow(LASEFMainGUI.class);
			assertEquals(EMAIL, LASEF.loggedUser.email);
			// only the two PNG links were saved, not notes.txt.
			assertEquals(2, fonts.toFile().list().length);
			List<String> characters = new ArrayList<String>();
			for (Component c : LASEFMainGUI.fontPanel.getComponents())
				characters.add(((FontLabel) c).getCharacter());
			assertEquals(List.of("A", "B"), characters);
			// looked up only to check that the admin made in adminUser gets this button.
			Ui.button(main, Utils.getValue("[manageusers]"));

			// with every font at hand the main window opens without a download
			int pageRequests = requests.get();
			main = reopen(main);
			assertEquals(pageRequests, requests.get());
			// it opens with the fonts at hand when the download fails, or the check
			http.stop(0);
			Files.delete(fonts.resolve("Sans_10_66.png"));
			main = reopen(main);
			ftp.stop();
			reopen(main);
		} finally {
			ftp.stop();
			http.stop(0);
			notes.close();
		}
	}

	@Test
	void adminCreatesChangesAndDeletesAUser() throws Exception {
		String other = "created@localhost";
		DBCore.dropUser(other);
		CreateUser.main(null);
		CreateUser create = Ui.waitForWindow(CreateUser.class);
		SwingUtilities.invokeAndWait(() -> {
			Ui.all(create, JTextField.class).get(0).setText(other);
			Ui.all(create, JTextField.class).get(1).setText("first");
			Ui.all(create, JCheckBox.class).get(0).setSelected(true);
		});
		// the click opens a modal message, so it is posted rather than awaited.
		SwingUtilities.invokeLater(() -> Ui.button(create, Utils.getValue("[createandsendemail]")).doClick());
		assertEquals(Utils.getValue("[usercreated]"), Ui.closeMessage());
		// the mail to a new user holds the password after a fixed prefix.
		assertEquals("MyFont Password: first", lastMailBody(other));
		assertTrue(DBCore.login(other, "first"));
		assertTrue(LASEF.loggedUser.isAdmin);

		ManageUsers.main(null);
		ManageUsers manage = Ui.waitForWindow(ManageUsers.class);
		JTextField password = Ui.all(manage, JTextField.class).get(0);
		// choosing the email in the first combo box loads that user's password into the first text
		// field.
		SwingUtilities.invokeAndWait(() -> Ui.all(manage, JComboBox.class).get(0).setSelectedItem(other));
		assertEquals("first", password.getText());
		SwingUtilities.invokeAndWait(() -> {
			password.setText("second");
			Ui.all(manage, JCheckBox.class).get(0).setSelected(false);
		});
		SwingUtilities.invokeLater(() -> Ui.button(manage, Utils.getValue("[acceptchanges]")).doClick());
		assertEquals(Utils.getValue("[usermodified]"), Ui.closeMessage());
		assertEquals("second", lastMailBody(other));
		assertTrue(DBCore.login(other, "second"));
		// clearing the box in the dialog removed the admin flag.
		assertFalse(LASEF.loggedUser.isAdmin);

		SwingUtilities.invokeLater(() -> Ui.button(manage, Utils.getValue("[deleteuser]")).doClick());
		assertEquals(Utils.getValue("[userdeleted]"), Ui.closeMessage());
		assertNull(DBCore.getUserPassword(other));

		// a mail that cannot be sent is told to the admin
		System.setProperty("smtp.port", "1");
		CreateUser.main(null);
		CreateUser again = Ui.waitForWindow(CreateUser.class);
		SwingUtilities.invokeAndWait(() -> Ui.all(again, JTextField.class).get(0).setText(other));
		SwingUtilities.invokeLater(() -> Ui.button(again, Utils.getValue("[createandsendemail]")).doClick());
		assertEquals(Utils.getValue("[usercreated]"), Ui.closeMessage());
		assertTrue(Ui.closeMessage().contains("localhost:1"));
		DBCore.dropUser(other);
	}
}
