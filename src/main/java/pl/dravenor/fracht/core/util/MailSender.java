package pl.dravenor.fracht.core.util;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one HTML mail over SMTP, logging in with the account given to the constructor. send()
 * blocks, so it has to run off the main thread.
 *
 * <p>The server is read from the system properties {@code fracht.smtp.host} and
 * {@code fracht.smtp.port}, defaulting to the mail provider's submission port.
 */
public class MailSender extends Authenticator {
    private static final String DEFAULT_HOST = "smtp.gmail.com";
    private static final String DEFAULT_PORT = "587";

    private final String mUser;
    private final String mPassword;
    private String[] mTo;
    private String mFrom;
    private String mSubject;
    private String mBody;

    public MailSender(String user, String password) {
        mUser = user;
        mPassword = password;
    }

    public void setTo(String[] to) {
        mTo = to;
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    public void setSubject(String subject) {
        mSubject = subject;
    }

    /**
     * The body is sent as HTML as given; callers escape any user text in it.
     */
    public void setBody(String body) {
        mBody = body;
    }

    /**
     * Sends the mail and returns true once the server accepted it.
     *
     * @throws Exception when the server cannot be reached or refuses the login or the mail
     */
    public boolean send() throws Exception {
        Properties props = new Properties();
        // Host and port are read on every send, so a system property set before the call redirects
        // that mail without a new instance.
        props.put("mail.smtp.host", System.getProperty("fracht.smtp.host", DEFAULT_HOST));
        props.put("mail.smtp.port", System.getProperty("fracht.smtp.port", DEFAULT_PORT));
        // Logs in whenever the server offers AUTH, and upgrades to TLS whenever it offers STARTTLS.
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.starttls.enable", "true");

        // A new session is built on each send, and passing this makes the session call
        // getPasswordAuthentication when the server asks for a login.
        Session session = Session.getInstance(props, this);
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(mFrom));
        // setTo must have been called before send. Each address is parsed here, so a malformed one
        // throws before anything goes out.
        InternetAddress[] recipients = new InternetAddress[mTo.length];
        for (int i = 0; i < mTo.length; i++) {
            recipients[i] = new InternetAddress(mTo[i]);
        }
        message.setRecipients(Message.RecipientType.TO, recipients);
        message.setSubject(mSubject, "UTF-8");
        message.setSentDate(new Date());
        message.setContent(mBody, "text/html; charset=UTF-8");
        // Transport.send connects, sends and closes within this one call, which is the part that
        // blocks.
        Transport.send(message);
        // Never returns false: every failure leaves by an exception instead.
        return true;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(mUser, mPassword);
    }
}
