/*
 * Drives the World holiday screen against the stub services that the StubServices rule starts once
 * for the class. The first test picks a country through the searchable dialog, then a year and
 * month, checks the monthly and annual lists and the no-data view, and then checks that while
 * offline a new pick brings up the no-connection dialog and the spinners return to the last loaded
 * choice. The second starts offline, then points the services address at a local HttpServer whose
 * answer mixes months and years out of order, and checks that only the chosen month or year is
 * shown, sorted by date. Rows are compared as date, weekday and summary, and the list is polled
 * because loads finish in the background.
 */
package pl.dravenor.fracht.core;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.sun.net.httpserver.HttpServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * World holidays against the stand-in calendar service (Poland: fixed dates 11-01 and 11-11 in
 * November, none in February, twelve in a year).
 */
@RunWith(RobolectricTestRunner.class)
public class WorldHolidayTest {

    /**
     * A ClassRule wraps the whole class, so the services are set up once before all tests and torn
     * down after the last.
     */
    @ClassRule
    public static final AppDriver.StubServices services = new AppDriver.StubServices();
    private AppCompatActivity activity;


    @Test
    public void countryMonthYearAndNoData() {
        activity = AppDriver.launch().get();
        AppDriver.openSection(activity, R.string.nav_world_holiday);
        loaded();
        // Tapping the spinner opens the country dialog, found by its CountryDialog tag; its views
        // live in the dialog's own window, not the activity's.
        activity.findViewById(R.id.country_spinner).performClick();
        AppDriver.idle();
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CountryDialog"))
                .getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.serachCurrency)).setText("pol");
        // Typing pol must narrow the dialog's list to Poland alone.
        AppDriver.waitUntil("Poland only", () -> AppDriver.visibleTexts(dialog.findViewById(R.id.recycle))
                .equals(Collections.singletonList("Poland")));
        ((View) AppDriver.findText(dialog, "Poland").getParent()).performClick();
        // Choosing a country starts a load; loaded() waits until its progress view is GONE.
        loaded();
        assertNotNull(AppDriver.findText(activity.findViewById(R.id.header), "Poland"));

        // The year is read from the spinner entry at position 3, so the expected dates follow
        // whatever years the spinner lists; month positions are zero-based, so 10 is November.
        int year = yearAt(3);
        select(R.id.year_spinner, 3);
        select(R.id.month_spinner, 10);
        expectRows(Arrays.asList(row(year, 11, 1, "All Saints' Day"), row(year, 11, 11, "Independence Day")));

        AppDriver.findText(activity.findViewById(R.id.header), "Annually").performClick();
        // Annually lists the whole year: twelve rows, first and last in date order.
        AppDriver.waitUntil("a year", () -> rows().size() == 12);
        List<List<String>> rows = rows();
        assertEquals(row(year, 1, 1, "New Year's Day"), rows.get(0));
        assertEquals(row(year, 12, 26, "Second Day of Christmas"), rows.get(11));

        AppDriver.findText(activity.findViewById(R.id.header), "Monthly").performClick();
        expectRows(Arrays.asList(row(year, 11, 1, "All Saints' Day"), row(year, 11, 11, "Independence Day")));
        // Position 1 is February, which has no holidays, so the list is empty and the no-data info
        // shows.
        select(R.id.month_spinner, 1);
        expectRows(Collections.emptyList());
        assertTrue(activity.findViewById(R.id.no_data_info).isShown());

        // Offline a pick is refused and the spinners go back to the loaded month and year.
        AppDriver.setOnline(activity, false);
        select(R.id.month_spinner, 10);
        // Each offline pick shows the no-internet dialog, which dismissDialog closes and reports
        // as found.
        assertTrue(AppDriver.dismissDialog(activity.getString(R.string.no_internet_connection_holiday)));
        select(R.id.year_spinner, 0);
        assertTrue(AppDriver.dismissDialog(activity.getString(R.string.no_internet_connection_holiday)));
        // Both spinners are back on February and the year at position 3, the last choice that
        // loaded.
        assertEquals(1, ((Spinner) activity.findViewById(R.id.month_spinner)).getSelectedItemPosition());
        assertEquals(3, ((Spinner) activity.findViewById(R.id.year_spinner)).getSelectedItemPosition());
    }

    /** An answer holding other months and years, out of order, is cut to the choice and sorted. */
    @Test
    public void filtersToMonthOrYearAndSortsEvenAfterStartingOffline() throws Exception {
        activity = AppDriver.launch().get();
        // Offline before opening, so the first load is refused and the screen shows no data.
        AppDriver.setOnline(activity, false);
        AppDriver.openSection(activity, R.string.nav_world_holiday);
        assertTrue(AppDriver.dismissDialog(activity.getString(R.string.no_internet_connection_holiday)));
        assertTrue(activity.findViewById(R.id.no_data_info).isShown());
        AppDriver.setOnline(activity, true);

        int year = yearAt(1);
        // Four items out of order: two in March of the chosen year, one in April and one in March
        // of the next year, each with a summary and a start date.
        String json = "{\"items\":[" + item(year, "03-20", "Late") + "," + item(year + 1, "03-05", "Next year") + ","
                + item(year, "04-01", "April") + "," + item(year, "03-05", "Early") + "]}";
        // Port 0 lets the system pick a free port, read back below through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent, since the whole body is written in one go.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Repointing the property sends the following loads to this server instead of the rule's
        // services.
        System.setProperty(Constants.SERVICES_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            select(R.id.year_spinner, 1);
            select(R.id.month_spinner, 2);
            // Month position 2 is March: only the chosen year's two March items remain, earliest
            // first.
            expectRows(Arrays.asList(row(year, 3, 5, "Early"), row(year, 3, 20, "Late")));
            AppDriver.findText(activity.findViewById(R.id.header), "Annually").performClick();
            // Annually keeps the chosen year's three items sorted by date and drops the next
            // year's item.
            expectRows(Arrays.asList(row(year, 3, 5, "Early"), row(year, 3, 20, "Late"), row(year, 4, 1, "April")));
        } finally {
            // Puts back the rule's address so later loads are not sent to the stopped server.
            System.setProperty(Constants.SERVICES_URL_PROPERTY, services.getUrl());
            server.stop(0);
        }
    }

    private int yearAt(int position) {
        // Spinner entries are year strings, parsed so row() can build dates from them.
        return Integer.parseInt((String) ((Spinner) activity.findViewById(R.id.year_spinner)).getItemAtPosition(position));
    }

    /** Picks a spinner position as the user would. */
    private void select(int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        AppDriver.idle();
    }

    private void loaded() {
        AppDriver.idle();
        View progress = activity.findViewById(R.id.progress);
        // The progress view going GONE marks the end of a load.
        AppDriver.waitUntil("holidays", () -> progress.getVisibility() == View.GONE);
    }

    /** Waits for the list to show the rows (loads answer in the background). */
    private void expectRows(List<List<String>> expected) {
        try {
            AppDriver.waitUntil("rows", () -> expected.equals(rows()));
        } catch (AssertionError timedOut) {
            // On timeout the rows are compared once more with assertEquals, so the failure shows
            // the expected and actual lists rather than only the wait's label.
            assertEquals(expected, rows());
        }
    }

    private List<List<String>> rows() {
        return AppDriver.rows(activity.findViewById(R.id.list));
    }

    private static List<String> row(int year, int month, int day, String summary) {
        // A row is the date as MM/dd/yyyy, the English short weekday and the summary, matching the
        // three texts each list row shows.
        LocalDate date = LocalDate.of(year, month, day);
        return Arrays.asList(date.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")),
                date.format(DateTimeFormatter.ofPattern("EEE", Locale.ENGLISH)), summary);
    }

    private static String item(int year, String monthDay, String summary) {
        // Builds one JSON item with a summary and an all-day start date of year-monthDay;
        // summaries are inserted unescaped, so they must hold no quotes.
        return "{\"summary\":\"" + summary + "\",\"start\":{\"date\":\"" + year + "-" + monthDay + "\"}}";
    }

}
