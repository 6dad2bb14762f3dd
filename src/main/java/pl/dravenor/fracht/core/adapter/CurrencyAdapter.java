/*
 * Shows CurrencyDetails rows inflated from item_currency, with the same append, clear and
 * full-refresh flow as the country list. Unlike that list, a tap reports the item object captured
 * when the row was bound, not a position.
 */
package pl.dravenor.fracht.core.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.model.CurrencyDetails;
import pl.dravenor.fracht.core.viewholder.CurrencyViewHolder;

/**
 * Backs the currency picker; each row shows the currency's flag and "ID - long name", and a tap
 * reports the currency. Filtering is done by the caller, which replaces the list.
 */
public class CurrencyAdapter extends RecyclerView.Adapter<CurrencyViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(CurrencyDetails item);
    }

    /**
     * addAll throws NullPointerException for a null list, and duplicate items are kept.
     */
    private final List<CurrencyDetails> currencies = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    @Override
    public CurrencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new CurrencyViewHolder(layoutInflater.inflate(R.layout.item_currency, parent, false));
    }

    @Override
    public void onBindViewHolder(final CurrencyViewHolder holder, int position) {

        final CurrencyDetails item = currencies.get(position);
        // A flag id of 0 means the currency has no flag.
        if (item.getFlagId() != 0) {
            holder.getFlagIcon().setImageResource(item.getFlagId());
        } else {
            // Clearing matters because rows are recycled: without it, a currency with no flag
            // would show the flag of whatever the row displayed before.
            holder.getFlagIcon().setImageDrawable(null);
        }
        // For id "EUR" and long name "Euro" this shows "EUR - Euro"; string concatenation turns a
        // null part into "null".
        holder.getCurrencyName().setText(item.getId() + " - " + item.getCurrencyLongName());

        holder.getRoot().setOnClickListener(view -> {
            if (onItemClickListener != null) {
                // The listener is checked on each tap, so while it is null, taps do nothing.
                onItemClickListener.onItemClick(item);
            }
        });
    }

    public void addList(List<CurrencyDetails> itemList) {
        currencies.addAll(itemList);
        notifyDataSetChanged();
    }

    public void clearList() {
        currencies.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return currencies.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
