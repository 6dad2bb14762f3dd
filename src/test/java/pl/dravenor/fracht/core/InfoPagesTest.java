/*
 * Checks the drawer's information screens: About and Useful links each hand four addresses to the
 * browser, Rate shows a dialog whose buttons open the store or just close it, and Disclaimer and
 * Privacy policy show only their text. Each test starts from a fresh launch in setUp. opened()
 * taps buttons in the given order and collects the VIEW intent each one starts, so its list lines
 * up with the expected addresses.
 */
package pl.dravenor.fracht.core;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * About, Useful links, Rate, Disclaimer and Privacy policy, each from the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    /**
     * Set anew before every test, so no screen state carries from one test to the next.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = AppDriver.launch().get();
    }

    /** Taps each button and returns the addresses the browser was asked to open. */
    private List<String> opened(int... buttons) {
        List<String> urls = new ArrayList<>();
        for (int button : buttons) {
            activity.findViewById(button).performClick();
            AppDriver.idle();
            // getNextStartedActivity takes the oldest unread intent, so reading one per tap keeps
            // the list in tap order; a button that starts nothing gives null and fails on the next
            // line.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // Each button must ask for a plain view of its address, not a share or any other
            // action.
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            urls.add(intent.getDataString());
        }
        return urls;
    }

    @Test
    public void aboutOpensItsFourPages() {
        AppDriver.openSection(activity, R.string.nav_about);
        // The site's address has no scheme; it is opened as http.
        assertEquals(Arrays.asList("http://www.company.example", "https://www.facebook.com/ExampleCompany/",
                "https://twitter.com/ExampleCompany", "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"),
                opened(R.id.visit_site_button, R.id.fb_button, R.id.tw_button, R.id.yt_button));
    }

    @Test
    public void usefulLinksOpenTheirFourPages() {
        AppDriver.openSection(activity, R.string.nav_useful_links);
        assertEquals(Arrays.asList("http://www.cargo-company.example/en/environment/rubrik.php?WRID=20",
                "https://mvt.myvisibilitytool.com/live/login.aspx", "http://www.cargo-company.example/en/riskmap/index.php",
                "http://www.marinetraffic.com/"),
                opened(R.id.useful_link_co2_calculator, R.id.useful_link_track_trace, R.id.useful_risk_map,
                        R.id.useful_vessele_tracking));
    }

    @Test
    public void rateOpensTheStoreAndNoDismisses() {
        AppDriver.openSection(activity, R.string.nav_rate);
        // The most recently shown dialog, which here is the one the Rate entry just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rate_button).performClick();
        AppDriver.idle();
        // The rate button both closes the dialog and starts the store page for this app's package.
        assertFalse(dialog.isShowing());
        assertEquals("https://play.google.com/store/apps/details?id=pl.dravenor.fracht.core",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Opening Rate again gives a new dialog on which to test the other button.
        AppDriver.openSection(activity, R.string.nav_rate);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.no_button).performClick();
        AppDriver.idle();
        assertFalse(dialog.isShowing());
        // Null means No started nothing, since the store intent above was already taken off the
        // queue.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void disclaimerAndPrivacyPolicyShowTheirTexts() {
        AppDriver.openSection(activity, R.string.nav_disclaimer);
        // The list must hold exactly one entry, so the screen shows the disclaimer text and
        // nothing else.
        assertEquals(Arrays.asList(activity.getString(R.string.disclaimer_text)),
                AppDriver.visibleTexts(activity.findViewById(R.id.fragment_container)));
        AppDriver.openSection(activity, R.string.nav_privacy_policy);
        assertEquals(Arrays.asList(activity.getString(R.string.privacy_policy_text)),
                AppDriver.visibleTexts(activity.findViewById(R.id.fragment_container)));
    }
}
