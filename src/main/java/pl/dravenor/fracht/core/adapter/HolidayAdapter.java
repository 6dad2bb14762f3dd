/*
 * Shows holiday calendar entries in a RecyclerView, one row per entry, with the start date
 * reformatted, a short English weekday name and the summary. Callers fill the backing list through
 * addItem, addList or clearList, and each of these redraws the whole list with
 * notifyDataSetChanged. onBindViewHolder then reads the entry at the bound position.
 */
package pl.dravenor.fracht.core.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.model.HolidayCalendar;
import pl.dravenor.fracht.core.util.Utils;
import pl.dravenor.fracht.core.viewholder.HolidayViewHolder;

public class HolidayAdapter extends RecyclerView.Adapter<HolidayViewHolder> {

    /**
     * Backing list owned by the adapter. Its order is the display order and its size is the item
     * count.
     */
    private final List<HolidayCalendar.CalendarItem> calendarItems = new ArrayList<>();

    @Override
    public HolidayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new HolidayViewHolder(layoutInflater.inflate(R.layout.listitem_holiday_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final HolidayViewHolder holder, int position) {

        final HolidayCalendar.CalendarItem item = calendarItems.get(position);
        if (item != null) {
            Context context = holder.getRoot().getContext();

            // The start date is read as yyyy-MM-dd. If parsing fails, the stack trace is printed
            // and d stays null, so the row shows the raw string instead of the MM/dd/yyyy form.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date d = null;
            try {
                d = sdf.parse(item.getStart().getDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            holder.getDate().setText(d == null ? item.getStart().getDate() : dateFormat.format(d));

            // The English locale keeps the weekday as a short English name such as Mon whatever
            // the device language. This date goes through Utils.parseData rather than reusing d.
            String dayOfWeek = new SimpleDateFormat("EEE", Locale.ENGLISH).format(Utils.parseData(item.getStart().getDate()));
            holder.getDay().setText(dayOfWeek);

            holder.getSummary().setText(item.getSummary());
        }
    }

    public void addItem(HolidayCalendar.CalendarItem item) {
        if (item != null) {
            calendarItems.add(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike addItem, this does not check for null. It appends every element in order and redraws
     * once.
     */
    public void addList(List<HolidayCalendar.CalendarItem> itemList) {
        calendarItems.addAll(itemList);
        notifyDataSetChanged();
    }

    public void clearList() {
        calendarItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return calendarItems.size();
    }

    /**
     * Returns the entry at a position, which must lie between 0 and getItemCount() - 1.
     */
    public HolidayCalendar.CalendarItem getCalendarItem(int position) {

        return calendarItems.get(position);
    }

}
