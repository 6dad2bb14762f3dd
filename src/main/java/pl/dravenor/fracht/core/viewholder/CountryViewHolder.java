/*
 * RecyclerView row holder for a country entry that finds its name label lazily on first request
 * and keeps it for later calls.
 */
package pl.dravenor.fracht.core.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import pl.dravenor.fracht.core.R;

public class CountryViewHolder extends RecyclerView.ViewHolder {
    private View root;

    public CountryViewHolder(View itemView) {
        super(itemView);
        root = itemView;
    }

    public View getRoot() {
        return root;
    }

    private TextView countryName;

    public TextView getCountryName() {
        if (getRoot() == null) {
            return null;
        }
        // A lookup that finds nothing leaves the field null, so the search is repeated on the next
        // call.
        if (countryName == null) {
            countryName = (TextView) getRoot().findViewById(R.id.currency);
        }
        return countryName;
    }


}
