package pl.dravenor.fracht.core;

import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import pl.dravenor.fracht.stub.WebServicesStub;

/**
 * The app's start in its host, Robolectric (not part of the normal test run):
 * {@code mvn test -Dtest=StartApp [-Dsection=nav_currency_converter]}. Starts the stand-in web
 * services and a local SMTP server, launches the launcher activity, opens the drawer section named
 * by its title resource, prints the toolbar title and the visible texts and saves a PNG of the
 * screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the stub pick a free port; the same holds for the SMTP server below.
        WebServicesStub services = WebServicesStub.start(0);
        GreenMail smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
        // The login the contact form uses; GreenMail refuses unknown logins.
        smtp.setUser("contact@mailer.example", "PASSWORD_PLACEHOLDER");
        // Set before the launch, so anything the app reads while starting already points at these
        // local servers.
        System.setProperty("fracht.services.url", services.getUrl());
        System.setProperty("fracht.smtp.host", "127.0.0.1");
        System.setProperty("fracht.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
        try {
            AppCompatActivity activity = AppDriver.launch().get();
            // With no section given, the app stays on its launcher screen.
            String section = System.getProperty("section", "");
            if (!section.isEmpty()) {
                // getIdentifier returns 0 for a name that is not a string resource.
                AppDriver.openSection(activity, activity.getResources()
                        .getIdentifier(section, "string", activity.getPackageName()));
            }
            // Gives background loads against the stand-in services time to arrive.
            long end = System.currentTimeMillis() + 3000;
            // idle() runs the work posted to the main thread. The sleep gives background threads
            // time to post their results, for about three seconds in all.
            while (System.currentTimeMillis() < end) {
                AppDriver.idle();
                Thread.sleep(50);
            }
            System.out.println("Title: " + activity.getSupportActionBar().getTitle());
            System.out.println("Screen: " + AppDriver.visibleTexts(activity.findViewById(R.id.fragment_container)));
            // For example, section nav_units gives target/screen-nav_units.png, and no section
            // gives target/screen.png.
            File png = new File("target", "screen" + (section.isEmpty() ? "" : "-" + section) + ".png");
            AppDriver.screenshot(activity, png);
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            // Stopped in finally, so both ports are freed even when a step above fails.
            smtp.stop();
            services.stop();
        }
    }
}
