package pl.dravenor.fracht.core.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import pl.dravenor.fracht.core.R;

/**
 * Row holder that looks up its text view lazily and caches it after the first find.
 */
public class CountryViewHolder extends RecyclerView.ViewHolder {
    private View root;

    public CountryViewHolder(View itemView) {
        super(itemView);
        root = itemView;
    }

    public View getRoot() {
        return root;
    }

    private TextView currencyName;

    /**
     * Returns null only if the root is null. The view is found once under R.id.currency and
     * reused.
     */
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
