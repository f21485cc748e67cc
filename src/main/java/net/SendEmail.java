package net;

import core.Utils;

import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.SimpleEmail;

public class SendEmail {

	/**
	 * sends a plain text mail through the smtp server of the settings
	 */
	public static void send(String to, String subject, String body) throws EmailException {
		SimpleEmail email = new SimpleEmail();
		email.setHostName(Utils.getSetting("smtp.host"));
		email.setSmtpPort(Integer.parseInt(Utils.getSetting("smtp.port")));
		email.setFrom(Utils.getSetting("smtp.from"));
		email.addTo(to);
		email.setSubject(subject);
		email.setMsg(body);
		email.send();
	}
}
