package pl.dravenor.fracht.core;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.dravenor.fracht.core.activity.BaseMainActivity;
import pl.dravenor.fracht.core.dataaccess.SharedPrefs;
import pl.dravenor.fracht.core.model.TimeZoneEntityList;
import pl.dravenor.fracht.core.widget.timer.TimerManager;
import pl.dravenor.fracht.core.widget.timer.TimerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * World time zone converter against the stand-in services and place picker. Expected offsets are
 * worked out from java.time for the current moment.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldTimeZoneTest {

    @ClassRule
    public static final AppDriver.StubServices services = new AppDriver.StubServices();
    private AppCompatActivity activity;


    /**
     * Robolectric clears the main looper after each test and with it the pending tick of the timer
     * all TimerViews share, which then counts as still running; let the next view start it again.
     */
    @Before
    public void restartTimer() throws Exception {
        Field manager = TimerView.class.getDeclaredField("timerManager");
        Field started = TimerManager.class.getDeclaredField("isStarted");
        manager.setAccessible(true);
        started.setAccessible(true);
        started.setBoolean(manager.get(null), false);
    }

    @Test
    public void addsEditsRemovesAndKeepsPlacesAcrossRestart() {
        ActivityController<BaseMainActivity> controller = AppDriver.launch();
        activity = controller.get();
        AppDriver.openSection(activity, R.string.nav_world_time_zone_converter);
        assertEquals("Not set", text(R.id.timezone_town));

        pickPlace("Add place", "tok");
        AppDriver.waitUntil("Tokyo row", () -> rows().size() == 1 && rows().get(0).contains("15.3°C"));
        String zone = java.util.TimeZone.getDefault().getID();
        assertEquals(Arrays.asList("Tokyo", "Japan Standard Time", label(zone, "Asia/Tokyo"), "15.3°C", "Remove"),
                withoutTime(rows().get(0)));
        pickPlace("Add place", "New York");
        AppDriver.waitUntil("New York row", () -> rows().size() == 2);

        pickPlace("Edit", "mumbai");
        AppDriver.waitUntil("main zone", () -> "Mumbai".equals(text(R.id.timezone_town)) && "31.0 °C".equals(text(R.id.weather_main_text)));
        assertEquals("India Standard Time, IST (+5h 30m)", text(R.id.timezone_zone));
        Instant now = Instant.now();
        assertTrue(Duration.between(LocalTime.parse(text(R.id.timezone_time)), now.atZone(ZoneId.of("Asia/Kolkata")).toLocalTime())
                .abs().getSeconds() < 5);
        assertEquals(java.time.format.DateTimeFormatter.ofPattern("EEE, dd.MM", java.util.Locale.ENGLISH)
                .format(now.atZone(ZoneId.of("Asia/Kolkata"))), text(R.id.timezone_date));
        assertEquals(label("Asia/Kolkata", "Asia/Tokyo"), rows().get(0).get(3));
        assertEquals(label("Asia/Kolkata", "America/New_York"), rows().get(1).get(3));

        AppDriver.findText(activity.findViewById(R.id.list), "Remove").performClick();
        AppDriver.idle();
        controller.recreate();
        activity = controller.get();
        AppDriver.idle();
        assertEquals("Mumbai", text(R.id.timezone_town));
        assertEquals(1, rows().size());
        assertEquals("New York", rows().get(0).get(0));
    }

    /**
     * Header label from the raw offset; row labels from one reading of a clock that ticks. The
     * clocks leave the app's default zone alone.
     */
    @Test
    public void offsetLabelsFollowTheZones() {
        DateTimeZone defaultZone = DateTimeZone.getDefault();
        DateTimeZone.setDefault(DateTimeZone.forID("Pacific/Auckland"));
        long[] millis = {System.currentTimeMillis()};
        DateTimeUtils.setCurrentMillisProvider(() -> millis[0]++);
        try {
            activity = AppDriver.launch().get();
            TimeZoneEntityList places = new TimeZoneEntityList();
            places.getTimeZoneEntities().add(place("Los Angeles", 34.05, -118.24, "America/Los_Angeles"));
            places.getTimeZoneEntities().add(place("Mumbai", 19.08, 72.88, "Asia/Kolkata"));
            places.getTimeZoneEntities().add(place("New York", 40.71, -74.01, "America/New_York"));
            FrachtApp.getSharedPrefs().putTimeZones(new Gson().toJson(places));
            FrachtApp.getSharedPrefs().putMineTimeZone(new Gson().toJson(places.getTimeZoneEntities().get(2)));
            AppDriver.openSection(activity, R.string.nav_world_time_zone_converter);

            assertTrue(text(R.id.timezone_zone), text(R.id.timezone_zone).endsWith(" (-5h)"));
            List<String> labels = new ArrayList<>();
            for (List<String> row : rows()) {
                labels.add(row.get(3));
            }
            assertEquals(Arrays.asList(label("America/New_York", "America/Los_Angeles"),
                    label("America/New_York", "Asia/Kolkata"), "0h"), labels);
            assertEquals(DateTimeZone.forID("Pacific/Auckland"), DateTimeZone.getDefault());
        } finally {
            DateTimeZone.setDefault(defaultZone);
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    @Test
    public void offlineKeepsCachedWeatherAndAddsNoPlace() {
        activity = AppDriver.launch().get();
        TimeZoneEntityList places = new TimeZoneEntityList();
        TimeZoneEntityList.TimeZoneEntity berlin = place("Berlin", 52.52, 13.405, "Europe/Berlin");
        places.getTimeZoneEntities().add(berlin);
        FrachtApp.getSharedPrefs().putTimeZones(new Gson().toJson(places));
        FrachtApp.getSharedPrefs().putMineTimeZone(new Gson().toJson(place("Warsaw", 52.2297, 21.0122, "Europe/Warsaw")));
        // Warsaw's entry is fresh, Berlin's has expired.
        SharedPrefs.get(activity).putWeatherData("{\"weatherModelHashMap\":{"
                + weather(new LatLng(52.2297, 21.0122), -3.5, System.currentTimeMillis() + 60000) + ","
                + weather(new LatLng(52.52, 13.405), 9.0, 1) + "}}");
        AppDriver.setOnline(activity, false);
        AppDriver.openSection(activity, R.string.nav_world_time_zone_converter);

        assertEquals("-3.5 °C", text(R.id.weather_main_text));
        assertEquals(Arrays.asList("Berlin", berlin.getTimeZoneName(), "0h", "Remove"), withoutTime(rows().get(0)));
        assertTrue(AppDriver.dismissDialog(activity.getString(R.string.no_internet_weather)));

        pickPlace("Add place", "Tokyo");
        assertTrue(AppDriver.dismissDialog(activity.getString(R.string.no_internet_connection)));
        assertEquals(1, rows().size());
    }

    private void pickPlace(String button, String query) {
        AppDriver.findText(activity.findViewById(R.id.fragment_container), button).performClick();
        AppDriver.idle();
        ViewGroup picker = (ViewGroup) AppDriver.currentFragment(activity).getView();
        ((EditText) picker.getChildAt(0)).setText(query);
        AppDriver.findText(picker, "Search").performClick();
        AppDriver.idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<List<String>> rows() {
        return AppDriver.rows(activity.findViewById(R.id.list));
    }

    /** The row's texts without its live clock (the second text). */
    private static List<String> withoutTime(List<String> row) {
        List<String> texts = new ArrayList<>(row);
        texts.remove(1);
        return texts;
    }

    /** "+5h 30m", "-3h" or "0h": local time at `to` minus local time at `from`, now. */
    private static String label(String from, String to) {
        Instant now = Instant.now();
        int dif = ZoneId.of(to).getRules().getOffset(now).getTotalSeconds()
                - ZoneId.of(from).getRules().getOffset(now).getTotalSeconds();
        int minutes = Math.abs(dif) % 3600 / 60;
        return (dif > 0 ? "+" : dif < 0 ? "-" : "") + Math.abs(dif) / 3600 + "h" + (minutes > 0 ? " " + minutes + "m" : "");
    }

    private static TimeZoneEntityList.TimeZoneEntity place(String city, double latitude, double longitude, String zone) {
        java.util.TimeZone timeZone = java.util.TimeZone.getTimeZone(zone);
        return new TimeZoneEntityList.TimeZoneEntity(city, latitude, longitude, timeZone.getRawOffset() / 1000, zone,
                timeZone.getDisplayName(false, java.util.TimeZone.LONG, java.util.Locale.US));
    }

    private static String weather(LatLng latLng, double temperature, long removeTime) {
        return "\"" + latLng + "\":{\"current_observation\":{\"temp_c\":" + temperature
                + ",\"icon\":\"snow\"},\"removeTime\":" + removeTime + "}";
    }

}
