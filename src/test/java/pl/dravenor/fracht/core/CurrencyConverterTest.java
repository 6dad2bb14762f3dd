/*
 * Drives the currency converter screen against rate services supplied by the StubServices class
 * rule. Tests pick currencies through the search dialog and switch connectivity with
 * AppDriver.setOnline. They hold AsyncTask work to act out leaving the screen mid-load, and check
 * the cache dialogs. waitFor polls until the rate line and the converted amount both match. Shown
 * rates keep four decimals with trailing zeros dropped: 1.086957 rounds to 1.0870 and shows as
 * 1.087.
 */
package pl.dravenor.fracht.core;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import pl.dravenor.fracht.core.activity.BaseMainActivity;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Currency converter against the stand-in server, whose table has 1 USD = 0.92 EUR = 3.98 PLN =
 * 151.6 JPY; so EUR->USD 1.086957, EUR->PLN 4.326087, PLN->EUR 0.231156, EUR->JPY 164.782609.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrencyConverterTest {

    /**
     * JUnit requires a ClassRule field to be public static; the services live once for the whole
     * class.
     */
    @ClassRule
    public static final AppDriver.StubServices services = new AppDriver.StubServices();
    /**
     * Set by each test and read by the source(), target(), waitFor and pick helpers.
     */
    private AppCompatActivity activity;


    @Test
    public void convertsPicksFromSearchAndSwaps() {
        activity = AppDriver.launch().get();
        AppDriver.openSection(activity, R.string.nav_currency_converter);
        // The default pair is EUR to USD; with no amount entered the result reads "0".
        waitFor("1 EUR = 1.087 USD", "0");
        source().setText("100");
        // 100 × 1.086957 = 108.6957. The result is asserted at once, with no wait, right after the
        // text is set.
        assertEquals("108.6957", target());

        pick(R.id.convert_result, "pol", "PLN - Polish Zloty");
        // 100 × 4.326087 = 432.6087, shown as rate 4.3261.
        waitFor("1 EUR = 4.3261 PLN", "432.6087");

        // Offline the swap takes the reverse rate that came with the same answer.
        AppDriver.setOnline(activity, false);
        activity.findViewById(R.id.convertion_switcher).performClick();
        // After the swap the amount stays 100 and is read as PLN: 100 × 0.231156 = 23.1156.
        waitFor("1 PLN = 0.2312 EUR", "23.1156");
        assertEquals("100", source().getText().toString());
        // dismissDialog returns false if no dialog with that message is showing.
        assertTrue(AppDriver.dismissDialog(activity.getString(R.string.no_internet_connection_currency_converter_with_cache)));

        // Online the reversed rate shows at once, before the new answer.
        AppDriver.setOnline(activity, true);
        activity.findViewById(R.id.convertion_switcher).performClick();
        // Right after the swap, 100 EUR × 4.326087 shows again, before the fresh answer arrives.
        assertEquals("432.6087", target());
        waitFor("1 EUR = 4.3261 PLN", "432.6087");
    }

    /** Digits and decimal mark of the device's locale do not reach the amount's own parsing. */
    @Test
    @Config(qualifiers = "ar-rEG")
    public void swapsUnderALocaleWithOtherDigits() {
        activity = AppDriver.launch().get();
        AppDriver.openSection(activity, R.string.nav_currency_converter);
        TextView rate = activity.findViewById(R.id.exchange_rate);
        // The test only waits for some rate text, since its format under this locale is not
        // asserted.
        AppDriver.waitUntil("a rate", () -> rate.getText().length() > 0);
        source().setText("100");
        assertEquals("108.6957", target());
        activity.findViewById(R.id.convertion_switcher).performClick();
        // Swapped to USD to EUR at 0.92: 100 × 0.92 = 92.
        AppDriver.waitUntil("USD to EUR", () -> "92".equals(target()));
    }

    /** A rate still loading when the screen goes is dropped; the new screen loads its own. */
    @Test
    public void leavingWhileARateLoadsDropsItsAnswer() {
        ActivityController<BaseMainActivity> controller = AppDriver.launch();
        activity = controller.get();
        AppDriver.openSection(activity, R.string.nav_currency_converter);
        waitFor("1 EUR = 1.087 USD", "0");
        List<Runnable> held = new ArrayList<>();
        // Refresh's task is held so it completes only after the screen is recreated.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        AppDriver.findText(activity.getWindow().getDecorView(), "Refresh").performClick();
        ShadowPausedAsyncTask.overrideExecutor(null);
        activity = AppDriver.recreate(controller);
        held.forEach(Runnable::run);
        // The recreated screen must still reach its own rate line and "0" with no error.
        waitFor("1 EUR = 1.087 USD", "0");
    }

    @Test
    public void offlineShowsDialogThenUsesCachedRateOrZeroUntilRefresh() {
        activity = AppDriver.launch().get();
        AppDriver.setOnline(activity, false);
        AppDriver.openSection(activity, R.string.nav_currency_converter);
        // With no cache yet, the dialog without the cache wording shows and no rate is displayed.
        assertTrue(AppDriver.dismissDialog(activity.getString(R.string.no_internet_connection_currency_converter)));
        assertEquals("", ((TextView) activity.findViewById(R.id.exchange_rate)).getText().toString());

        // Swap without currencies retries the list once the network is back.
        AppDriver.setOnline(activity, true);
        // Tapping swap while no currencies are loaded triggers a fresh load once the network is
        // back.
        activity.findViewById(R.id.convertion_switcher).performClick();
        waitFor("1 EUR = 1.087 USD", "0");
        source().setText("100");
        pick(R.id.convert_result, "pol", "PLN - Polish Zloty");
        waitFor("1 EUR = 4.3261 PLN", "432.6087");

        AppDriver.setOnline(activity, false);
        pick(R.id.convert_result, "yen", "JPY - Japanese Yen");
        // Offline, no JPY rate was loaded yet, so the result is "0" and the with-cache dialog
        // appears.
        assertEquals("0", target());
        assertTrue(AppDriver.dismissDialog(activity.getString(R.string.no_internet_connection_currency_converter_with_cache)));
        pick(R.id.convert_result, "usd", "USD - United States Dollar");
        // USD comes from the cache: 100 × 1.086957 = 108.6957.
        waitFor("1 EUR = 1.087 USD", "108.6957");
        assertFalse("one dialog until a load succeeds",
                AppDriver.dismissDialog(activity.getString(R.string.no_internet_connection_currency_converter_with_cache)));

        pick(R.id.convert_result, "yen", "JPY - Japanese Yen");
        // JPY still has no rate and no second dialog is expected, so the result stays "0".
        assertEquals("0", target());

        AppDriver.setOnline(activity, true);
        AppDriver.findText(activity.getWindow().getDecorView(), "Refresh").performClick();
        // 100 × 164.782609 = 16478.2609.
        waitFor("1 EUR = 164.7826 JPY", "16478.2609");
    }

    private EditText source() {
        // Both sides reuse one layout with the same currency_value id, so the lookup is scoped to
        // the side's container.
        return activity.findViewById(R.id.convert_source).findViewById(R.id.currency_value);
    }

    private String target() {
        return ((TextView) activity.findViewById(R.id.convert_result).findViewById(R.id.currency_value)).getText().toString();
    }

    private void waitFor(String rateText, String result) {
        TextView rate = activity.findViewById(R.id.exchange_rate);
        // Both parts must match in the same poll, so a stale result under a new rate line does not
        // pass.
        AppDriver.waitUntil(rateText, () -> rateText.contentEquals(rate.getText()) && result.equals(target()));
    }

    /** Opens the currency dialog of one side, searches and taps the only row left. */
    private void pick(int side, String query, String row) {
        // The dialog is looked up by its "CurrencyDialog" fragment tag.
        activity.findViewById(side).findViewById(R.id.currency_box).performClick();
        AppDriver.idle();
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CurrencyDialog"))
                .getDialog().getWindow().getDecorView();
        // Waits for the full list so the query filters loaded rows, not an empty list.
        AppDriver.waitUntil("full list", () -> AppDriver.findText(dialog, "EUR - Euro") != null);
        ((EditText) dialog.findViewById(R.id.serachCurrency)).setText(query);
        AppDriver.waitUntil(row, () -> AppDriver.visibleTexts(dialog.findViewById(R.id.recycle)).equals(
                Collections.singletonList(row)));
        ((View) AppDriver.findText(dialog, row).getParent()).performClick();
        AppDriver.idle();
    }

}
