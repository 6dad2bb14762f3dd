/*
 * RecyclerView row holder for a currency entry, giving access to a flag image and a name label
 * inside the row. Each getter looks its view up once under the root and caches it, so binding the
 * row again avoids another tree search.
 */
package pl.dravenor.fracht.core.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pl.dravenor.fracht.core.R;

public class CurrencyViewHolder extends RecyclerView.ViewHolder {
    private View root;

    public CurrencyViewHolder(View itemView) {
        super(itemView);
        root = itemView;
    }

    public View getRoot() {
        return root;
    }

    private ImageView flagIcon;

    public ImageView getFlagIcon() {
        if (getRoot() == null) {
            return null;
        }
        // The cache is per holder, so a recycled holder keeps pointing at the views of its own
        // row.
        if (flagIcon == null) {
            flagIcon = (ImageView) getRoot().findViewById(R.id.flag);
        }
        return flagIcon;
    }

    private TextView currencyName;

    public TextView getCurrencyName() {
        if (getRoot() == null) {
            return null;
        }
        if (currencyName == null) {
            currencyName = (TextView) getRoot().findViewById(R.id.currency);
        }
        return currencyName;
    }


}
