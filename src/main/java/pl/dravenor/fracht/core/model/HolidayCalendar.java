/*
 * Gson model of a holiday calendar: a summary plus a list of items, each with start and end dates
 * held as strings inside Date wrappers. Items order by start date: compareTo parses each start
 * through Utils.parseData and compares the results as Calendar instants. The end date plays no
 * part in the ordering.
 */
package pl.dravenor.fracht.core.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.List;

import pl.dravenor.fracht.core.util.Utils;

public class HolidayCalendar
{
    @SerializedName("summary")
    private String summary;
    @SerializedName("items")
    private List<CalendarItem> items;

    public String getSummary()
    {
        return summary;
    }

    public List<CalendarItem> getItems()
    {
        return items;
    }

    public class CalendarItem implements Comparable<CalendarItem>
    {
        @SerializedName("start")
        private Date start;
        @SerializedName("end")
        private Date end;
        @SerializedName("summary")
        private String summary;

        public Date getEnd()
        {
            return end;
        }

        public Date getStart()
        {
            return start;
        }

        public String getSummary()
        {
            return summary;
        }

        /**
         * Needs a non-null start on both items. Items starting at the same moment compare as 0.
         */
        @Override
        public int compareTo(@NonNull CalendarItem o)
        {
            Calendar thisCalendar = Calendar.getInstance();
            thisCalendar.setTime(Utils.parseData(getStart().getDate()));
            Calendar toCompareCalendar = Calendar.getInstance();
            toCompareCalendar.setTime(Utils.parseData(o.getStart().getDate()));
            return thisCalendar.compareTo(toCompareCalendar);
        }
    }

    public class Date
    {
        @SerializedName("date")
        private String date;

        public String getDate()
        {
            return date;
        }
    }
}
