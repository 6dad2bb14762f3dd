package pl.dravenor.fracht.core.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter of plain strings; the row layout's root must be a TextView, used both for the
 * selected value and the drop-down rows.
 */
public class TextSpinnerAdapter extends ArrayAdapter<String> {

    /**
     * ArrayAdapter keeps and shows the given list itself, so later changes to items belong on this
     * adapter.
     */
    public TextSpinnerAdapter(Context context, @LayoutRes int resource, List<String> items) {
        super(context, resource, items);
    }
}
