/*
 * RecyclerView row holder for a holiday entry that exposes three labels: date, day and summary.
 * Each getter searches the row root once by id, stores the hit in its field and returns the stored
 * view afterwards. A miss is not stored, so that search runs again next time.
 */
package pl.dravenor.fracht.core.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import pl.dravenor.fracht.core.R;

public class HolidayViewHolder extends RecyclerView.ViewHolder {

    private View root;

    private TextView date;

    public TextView getDate() {
        if (getRoot() == null) {
            return null;
        }
        if (date == null) {
            date = (TextView) getRoot().findViewById(R.id.date);
        }
        return date;
    }

    private TextView day;

    public TextView getDay() {
        if (getRoot() == null) {
            return null;
        }
        if (day == null) {
            day = (TextView) getRoot().findViewById(R.id.day);
        }
        return day;
    }

    private TextView summary;

    public TextView getSummary() {
        if (getRoot() == null) {
            return null;
        }
        if (summary == null) {
            summary = (TextView) getRoot().findViewById(R.id.summary);
        }
        return summary;
    }

    public View getRoot() {
        return root;
    }

    public HolidayViewHolder(View itemView) {
        super(itemView);
        // Keeps the same view the base class holds as itemView, for the getters' lookups.
        root = itemView;
    }
}
