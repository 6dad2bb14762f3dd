/*
 * Checks the Share screen: the default text and store link it shows, the intent that each of the
 * Facebook, Twitter and SMS buttons starts with the edited text plus the link, and the hiding of
 * the social buttons while the window is shrunk. openShareAndEdit launches afresh, checks the
 * defaults and replaces the text with a known value so the intents can be checked against it;
 * tap() clicks and returns the next started intent. The second test registers a Twitter app with
 * the package manager first, which switches the Twitter button from the browser URL to a direct
 * send.
 */
package pl.dravenor.fracht.core;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share screen, from the drawer: the text with the store link, the Facebook, Twitter and SMS
 * buttons and their hiding while the keyboard is up.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * The store page for the app's package; the link view shows it after one space and every share
     * carries it after the text.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=pl.dravenor.fracht.core";
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // Granted on install on a device; the Facebook SDK checks it before opening its dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    }

    private void openShareAndEdit() {
        activity = AppDriver.launch().get();
        AppDriver.openSection(activity, R.string.nav_share);
        EditText text = activity.findViewById(R.id.text_to_share);
        // The default text is the share_text resource with the app name filled in.
        assertEquals(activity.getString(R.string.share_text, "Fracht"), text.getText().toString());
        assertEquals(" " + STORE, ((TextView) activity.findViewById(R.id.link)).getText().toString());
        // A short known text, so each expected body below is just it, one space and the link.
        text.setText("Try it");
    }

    private Intent tap(int button) {
        activity.findViewById(button).performClick();
        AppDriver.idle();
        // Null if the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void sharesThroughFacebookTwitterAndSmsAndHidesButtonsForKeyboard() {
        openShareAndEdit();

        // No Facebook app here: the SDK opens its feed dialog in FacebookActivity.
        Intent facebook = tap(R.id.facebook_button);
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        // The link arrives inside the arguments the SDK packs for its dialog, under params.
        assertEquals(STORE, facebook.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS")
                .getBundle("params").getString("link"));

        // No Twitter app here: the browser's tweet intent.
        Intent tweet = tap(R.id.twitter_button);
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        // Text and link are joined with one space and URL-encoded into the tweet URL's text
        // parameter.
        assertEquals(Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode("Try it " + STORE)), tweet.getData());

        Intent sms = tap(R.id.sms_button);
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        // SMS gets the same joined text as its body extra.
        assertEquals("Try it " + STORE, sms.getStringExtra("sms_body"));

        // The keyboard takes the lower half of the window, then goes away.
        View root = activity.getWindow().getDecorView();
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        int height = ShadowDisplay.getDefaultDisplay().getHeight();
        // A shorter display followed by a new layout pass is what the screen sees as the keyboard
        // coming up; the row becomes GONE rather than INVISIBLE, so its space goes to the rest of
        // the screen.
        display.setHeight(height / 2);
        root.requestLayout();
        AppDriver.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.social_buttons).getVisibility());
        display.setHeight(height);
        root.requestLayout();
        AppDriver.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.social_buttons).getVisibility());
    }

    @Test
    public void twitterAppGetsTheTweetWhenInstalled() {
        ResolveInfo twitter = new ResolveInfo();
        twitter.activityInfo = new android.content.pm.ActivityInfo();
        twitter.activityInfo.packageName = "com.twitter.android";
        twitter.activityInfo.name = "com.twitter.composer.ComposerActivity";
        // The fake app answers a text/plain send; with it present the button sends straight to its
        // composer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), twitter);
        openShareAndEdit();

        Intent tweet = tap(R.id.twitter_button);
        assertEquals(Intent.ACTION_SEND, tweet.getAction());
        assertEquals("com.twitter.composer.ComposerActivity", tweet.getComponent().getClassName());
        assertEquals("Try it " + STORE, tweet.getStringExtra(Intent.EXTRA_TEXT));
        // Only one activity starts: no browser tweet follows the direct send.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
