/*
 * Shows the current time as text, formatted with a Joda pattern in a chosen zone and optionally
 * followed by a space and extra text. While attached to a window it re-renders on each tick of one
 * TimerManager shared by all instances; it also renders at construction and on attach. The setters
 * only store values, which show up at the next render.
 */
package pl.dravenor.fracht.core.widget.timer;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TimerView extends AppCompatTextView {

    private final static TimerManager timerManager = new TimerManager();
    private String format = "HH:mm:ss";
    private String additionalTextAfterTime;

    /**
     * Held in a field so that unregistering passes the same instance that was registered.
     */
    private final Runnable onTick = () -> calculate();
    private DateTime currentDate;
    private DateTimeZone dateTimeZone = DateTimeZone.UTC;

    public TimerView(final Context context) {
        super(context);
        init();
    }

    public TimerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimerView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setFormat(final String format) {
        this.format = format;
    }

    public void setDateTimeZone(final DateTimeZone dateTimeZone) {
        this.dateTimeZone = dateTimeZone;

    }

    public void setDateTimeZone(final String timeZoneId) {
        // TimeZone.getTimeZone falls back to GMT for an id it does not recognise.
        this.dateTimeZone = DateTimeZone.forTimeZone(TimeZone.getTimeZone(timeZoneId));
    }

    public void setAdditionalTextAfterTime(String additionalTextAfterTime) {
        this.additionalTextAfterTime = additionalTextAfterTime;
    }

    public DateTime getCurrentDate() {
        return currentDate;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        timerManager.registerForTimer(onTick);
        // Renders at once instead of waiting up to 100 ms for the first tick.
        calculate();
    }

    @Override
    protected void onDetachedFromWindow() {
        timerManager.unregisterFromTimer(onTick);
        super.onDetachedFromWindow();
    }

    private void calculate() {
        try {

            final Calendar calendar = Calendar.getInstance();
            // The instant is always now; the zone only changes the fields the pattern prints.
            currentDate = new DateTime(calendar.getTime(), this.dateTimeZone);

            // With the default pattern and suffix "left", 14:05:09 in the chosen zone shows as
            // "14:05:09 left"; a null or empty suffix adds no trailing space.
            setText(currentDate.toString(format, Locale.ENGLISH) + (!TextUtils.isEmpty(additionalTextAfterTime) ? " " + additionalTextAfterTime : ""));
        } catch (final Exception e) {
        }
    }

    private void init() {
        calculate();
    }
}
