package pl.dravenor.fracht.core;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Links to the web services the app reads (weather, time zone, holiday calendar, currencies) and
 * the public holiday calendars offered on the holidays screen. All service links share one host
 * override: the System property {@link #SERVICES_URL_PROPERTY}; without it each link goes to its
 * real host.
 */
public final class Constants {

    /**
     * System property with a base url (e.g. "http://127.0.0.1:8089") that replaces the host of
     * every web service link.
     */
    public static final String SERVICES_URL_PROPERTY = "fracht.services.url";

    /**
     * Each service key is sent as-is in the query or path of its links; see the link builders
     * below.
     */
    private static final String WEATHER_API_KEY = "API_KEY";
    private static final String GOOGLE_API_KEY = "API_KEY";
    private static final String CURRENCY_API_KEY = "YOUR_API_KEY";

    private static final String WEATHER_HOST = "http://api.wunderground.com";
    private static final String TIME_ZONE_HOST = "https://maps.googleapis.com";
    private static final String CALENDAR_HOST = "https://www.googleapis.com";
    private static final String CURRENCY_HOST = "https://www.currencyconverterapi.com";

    private static final String MARKET_LINK = "https://play.google.com/store/apps/details?id=";

    /**
     * Public holiday calendar ids, index-aligned with {@link #calendarsNames}.
     */
    public static final String[] calendars = {
            "en.polish#holiday@group.v.calendar.google.com",
            "en.german#holiday@group.v.calendar.google.com",
            "en.uk#holiday@group.v.calendar.google.com",
            "en.usa#holiday@group.v.calendar.google.com",
            "en.french#holiday@group.v.calendar.google.com",
            "en.spain#holiday@group.v.calendar.google.com",
            "en.italian#holiday@group.v.calendar.google.com",
            "en.dutch#holiday@group.v.calendar.google.com",
            "en.czech#holiday@group.v.calendar.google.com",
            "en.swedish#holiday@group.v.calendar.google.com",
            "en.china#holiday@group.v.calendar.google.com",
            "en.japanese#holiday@group.v.calendar.google.com"
    };

    /**
     * Country names shown in the country picker, index-aligned with {@link #calendars}.
     */
    public static final String[] calendarsNames = {
            "Poland",
            "Germany",
            "United Kingdom",
            "United States",
            "France",
            "Spain",
            "Italy",
            "Netherlands",
            "Czech Republic",
            "Sweden",
            "China",
            "Japan"
    };

    /**
     * Holds only static links and tables, so it is never instantiated.
     */
    private Constants() {
    }

    /**
     * Current conditions at the coordinate, e.g. ".../api/API_KEY/conditions/q/52.2297,21.0122.json".
     */
    public static String getWeatherLink(LatLng latLng) {
        // Example with the key above: the coordinate 52.2297, 21.0122 gives
        // "/api/API_KEY/conditions/q/52.2297,21.0122.json" after the host.
        return host(WEATHER_HOST) + "/api/" + WEATHER_API_KEY + "/conditions/q/"
                + latLng.latitude + "," + latLng.longitude + ".json";
    }

    /**
     * Time zone of the coordinate at the given moment in seconds since the epoch.
     */
    public static String getGoogleTimeZoneApiLink(LatLng latLng, long timestamp) {
        // timestamp is in seconds, not milliseconds; the caller divides System.currentTimeMillis()
        // by 1000 itself.
        return host(TIME_ZONE_HOST) + "/maps/api/timezone/json?location=" + latLng.latitude + "," + latLng.longitude
                + "&timestamp=" + timestamp + "&key=" + GOOGLE_API_KEY;
    }

    /**
     * Events of the calendar within one month; month is 1-based (3 is March).
     */
    public static String getGoogleCalenderApiLink(String calendarId, int year, int month) {
        // Calendar months are 0-based, so the 1-based month is shifted down here.
        Calendar from = utcDay(year, month - 1);
        Calendar to = utcDay(year, month - 1);
        // Calendar.add rolls the year, so month 12 gives the 1st of December up to the 1st of
        // January of year + 1.
        to.add(Calendar.MONTH, 1);
        return calendarLink(calendarId, from, to);
    }

    /**
     * Events of the calendar within the whole year.
     */
    public static String getGoogleCalenderApiLink(String calendarId, int year) {
        // The range ends at the first day of the next year. That end is exclusive, so only the
        // given year is covered.
        return calendarLink(calendarId, utcDay(year, Calendar.JANUARY), utcDay(year + 1, Calendar.JANUARY));
    }

    public static String getCurrenciesLink() {
        return host(CURRENCY_HOST) + "/api/v3/currencies?apiKey=" + CURRENCY_API_KEY;
    }

    /**
     * Rates for the comma-separated pairs in query, e.g. "EUR_PLN,PLN_EUR".
     */
    public static String getCurrencyConvertLink(String query) {
        return host(CURRENCY_HOST) + "/api/v3/convert?q=" + query + "&compact=ultra&apiKey=" + CURRENCY_API_KEY;
    }

    /**
     * Store page of this app.
     */
    public static String getMarketLink(Context context) {
        return MARKET_LINK + context.getPackageName();
    }

    private static String host(String realHost) {
        // The property is read on every call, so setting or clearing it affects the next link
        // built. An empty value counts as unset.
        String url = System.getProperty(SERVICES_URL_PROPERTY);
        return url == null || url.isEmpty() ? realHost : url;
    }

    private static Calendar utcDay(int year, int month) {
        // Locale.US makes this a Gregorian calendar whatever the device locale; UTC keeps the day
        // from shifting with the device time zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        // clear() zeroes the hour, minute, second and millisecond, so the moment is exactly
        // midnight UTC on the 1st.
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar;
    }

    private static String calendarLink(String calendarId, Calendar from, Calendar to) {
        // Calendar ids contain '#' and '@'. They are encoded because a raw '#' would end the URL
        // path and start a fragment.
        return host(CALENDAR_HOST) + "/calendar/v3/calendars/" + encode(calendarId) + "/events?key=" + GOOGLE_API_KEY
                + "&timeMin=" + rfc3339(from) + "&timeMax=" + rfc3339(to) + "&singleEvents=true&orderBy=startTime";
    }

    private static String rfc3339(Calendar calendar) {
        // The time is written as a fixed midnight because utcDay always starts at midnight UTC.
        // Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%04d-%02d-%02dT00:00:00Z", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }
}
