/*
 * Drives the contact form inside Robolectric against an embedded GreenMail SMTP server that each
 * test starts on the loopback address. setUp points the app at that server through two system
 * properties, launches the main activity and opens the contact section. Each test then fills all
 * five fields, taps send and checks one of four outcomes: the received mail, the toast, the
 * visible error views, or whether the activity finishes. A server login is set only in the tests
 * that expect delivery, before their send, so the remaining test has its valid send refused.
 */
package pl.dravenor.fracht.core;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import javax.mail.internet.MimeMessage;

import pl.dravenor.fracht.core.activity.BaseMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The contact form, from the drawer: its rules and the mail it sends to a local SMTP server.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    private GreenMail smtp;
    private AppCompatActivity activity;
    private ActivityController<BaseMainActivity> controller;

    @Before
    public void setUp() {
        smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
        // Both properties are set before launch so they are already in place when the form sends.
        System.setProperty("fracht.smtp.host", "127.0.0.1");
        System.setProperty("fracht.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
        controller = AppDriver.launch();
        activity = controller.get();
        AppDriver.openSection(activity, R.string.nav_contact);
    }

    @After
    public void tearDown() {
        // Each test gets a fresh server from setUp, so stopping this one frees its port and drops
        // its received mail.
        smtp.stop();
    }

    /**
     * Company is always "A&B <Cargo>", so every sent mail also checks escaping of &, < and >.
     */
    private void fill(String name, String email, String phone, String message) {
        ((EditText) activity.findViewById(R.id.input_name_surname)).setText(name);
        ((EditText) activity.findViewById(R.id.input_email)).setText(email);
        ((EditText) activity.findViewById(R.id.input_numberPhone)).setText(phone);
        ((EditText) activity.findViewById(R.id.input_company)).setText("A&B <Cargo>");
        ((EditText) activity.findViewById(R.id.input_message)).setText(message);
        // idle() runs only the queued main-thread work; a mail still being sent is awaited
        // separately with waitUntil.
        activity.findViewById(R.id.button_snd).performClick();
        AppDriver.idle();
    }

    /**
     * Returns a five-character code: position i holds the i-th letter of "NEPMC" if that error
     * view is visible, else '-'. For example, only the phone error gives "--P--". The array order
     * must match the letters.
     */
    private String shownErrors() {
        StringBuilder shown = new StringBuilder();
        int[] errors = {R.id.input_name_surname_error, R.id.input_email_error, R.id.input_numberPhone_error,
                R.id.input_message_error, R.id.input_company_error};
        for (int i = 0; i < errors.length; i++) {
            shown.append(activity.findViewById(errors[i]).getVisibility() == View.VISIBLE ? "NEPMC".charAt(i) : '-');
        }
        return shown.toString();
    }

    @Test
    public void validFormIsMailedEscapedThenToastAndBack() throws Exception {
        // The login ContactFragment uses.
        smtp.setUser("contact@mailer.example", "PASSWORD_PLACEHOLDER");
        // Name and message mix markup characters with Polish letters. The body check below expects
        // &, <, >, and " escaped while the letters pass through unchanged.
        fill("Łukasz <b>Żak</b>", "lukasz@shipper.example", "+48 600 100 200", "Rate for 2 > 1 & \"soon\"?");
        AppDriver.waitUntil("the toast", () -> ShadowToast.getLatestToast() != null);

        assertEquals(1, smtp.getReceivedMessages().length);
        MimeMessage mail = smtp.getReceivedMessages()[0];
        String body = (String) mail.getContent();
        assertEquals("New E-mail from App", mail.getSubject());
        // The mail goes to the same address the server login uses.
        assertEquals("contact@mailer.example", mail.getAllRecipients()[0].toString());
        assertTrue(body, body.contains("<b>Sender:</b><br>lukasz@shipper.example<br><br>"
                + "<b>Company:</b><br>A&amp;B &lt;Cargo&gt;<br><br>"
                + "<b>Name and Surname:</b><br>Łukasz &lt;b&gt;Żak&lt;/b&gt;<br><br>"
                + "<b>Phone:</b><br>+48 600 100 200<br><br>"
                + "<b>Message:</b><br>Rate for 2 &gt; 1 &amp; &quot;soon&quot;?"));
        assertEquals(activity.getString(R.string.mail_sended), ShadowToast.getTextOfLatestToast());
        // A successful send closes the form by finishing the activity.
        assertTrue(activity.isFinishing());
    }

    /** Left while sending (here by a recreation): the mail still goes out and nothing breaks. */
    @Test
    public void mailStillGoesOutWhenTheScreenIsLeftWhileSending() throws Exception {
        smtp.setUser("contact@mailer.example", "PASSWORD_PLACEHOLDER");
        List<Runnable> held = new ArrayList<>();
        // AsyncTask work is collected instead of run, so the send is still pending when the screen
        // is recreated. Resetting to null first lets the new activity's own tasks run normally.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        fill("Anna Nowak", "anna@shipper.example", "1234567", "Hello");
        ShadowPausedAsyncTask.overrideExecutor(null);
        activity = AppDriver.recreate(controller);
        // Only now does the old screen's send run; the test requires just one delivered mail and
        // no exception.
        held.forEach(Runnable::run);
        AppDriver.idle();
        assertEquals(1, smtp.getReceivedMessages().length);
    }

    @Test
    public void eachBadFieldShowsItsOwnErrorAndARefusedMailStays() {
        fill("", "", "", "");
        // Company never shows an error because fill() always gives it text.
        assertEquals("NEPM-", shownErrors());
        // Blank-only name and message count as empty, "anna@shipper" is rejected as an address,
        // and six digits are rejected as a phone.
        fill("  ", "anna@shipper", "123456", " ");
        assertEquals("NEPM-", shownErrors());
        fill("Anna", "anna@shipper.example", "123456789012345678901", "Hello");
        assertEquals("--P--", shownErrors());
        // None of the refused forms reached sending, so no toast has appeared yet.
        assertNull(ShadowToast.getLatestToast());

        // Valid now, but the server knows no such login: the failure is told and the form stays.
        fill("Anna", "anna@shipper.example", "1234567", "Hello");
        // No login was set on the server in this test, so the valid form is sent but refused.
        assertEquals("-----", shownErrors());
        AppDriver.waitUntil("the toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.mail_sended_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(0, smtp.getReceivedMessages().length);
        // On failure the form stays open and send is enabled again for a retry.
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.button_snd).isEnabled());
    }
}
