/*
 * Shows strings as rows inflated from item_country. addList appends and clearList empties, and
 * each redraws all rows with notifyDataSetChanged, so replacing the content takes clearList then
 * addList. The listener is read at tap time, so setting it after binding works.
 */
package pl.dravenor.fracht.core.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.viewholder.CountryViewHolder;

/**
 * Backs the country picker; each row shows a country name, and a tap reports the row's position
 * in the shown list. Filtering is done by the caller, which replaces the list.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Owned by the adapter: addList copies the caller's elements into it, so later changes to the
     * caller's list are not seen here.
     */
    private final List<String> countries = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new CountryViewHolder(layoutInflater.inflate(R.layout.item_country, parent, false));
    }

    @Override
    public void onBindViewHolder(final CountryViewHolder holder, int position) {

        holder.getCountryName().setText(countries.get(position));

        holder.getRoot().setOnClickListener(view -> {
            if (onItemClickListener != null) {
                // The position is read at tap time, not captured at bind time, so it follows later
                // changes. RecyclerView gives NO_POSITION (-1) while a full refresh has not yet
                // been laid out.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    public void addList(List<String> itemList) {
        countries.addAll(itemList);
        notifyDataSetChanged();
    }

    public void clearList() {
        countries.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
