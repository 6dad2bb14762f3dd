/*
 * Keeps its own list of containers for a RecyclerView. addList appends to that list and clearList
 * empties it, and each then refreshes every row, so replacing the contents takes clearList
 * followed by addList. onBindViewHolder reads the row's item, finds its thumbnail drawable by name
 * and sets a click that passes the item to the listener given through setOnItemClickListener.
 */
package pl.dravenor.fracht.core.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.adapter.holders.ContainerHolder;
import pl.dravenor.fracht.core.model.ContainerItem;

/**
 * Backs the container list; each row shows the container's small picture, its name and its size
 * code, and a tap reports the container.
 */
public class ContainerListAdapter extends RecyclerView.Adapter<ContainerHolder> {

    public interface OnItemClickListener {
        void OnItemClickListener(ContainerItem item);
    }

    private final List<ContainerItem> containerItems = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    @Override
    public ContainerHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ContainerHolder(layoutInflater.inflate(R.layout.item_container, parent, false));
    }

    @Override
    public void onBindViewHolder(final ContainerHolder holder, int position) {

        // The item is captured here, so a later click reports the container bound to this row and
        // not whatever sits at that position by then.
        final ContainerItem item = containerItems.get(position);
        Context context = holder.getRoot().getContext();

        // "ab-cd.png" is the drawable "ab_cd", the same naming the container details use; an
        // unknown name clears the picture.
        holder.getThumbnail().setImageDrawable(null);
        if (!TextUtils.isEmpty(item.getPictureSmall())) {
            // Only the text before the first dot is kept, so "a.b-c.png" becomes "a".
            String thumbName = item.getPictureSmall().split("\\.")[0].replace("-", "_");
            // getIdentifier returns 0 when no drawable has that name, which leaves the picture
            // cleared.
            int res = context.getResources().getIdentifier(thumbName, "drawable", context.getPackageName());
            if (res != 0) {
                holder.getThumbnail().setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), res, null));
            }
        }
        holder.getTitle().setText(item.getName());
        holder.getSecondText().setText(item.getSizeCode());

        holder.getItemView().setOnClickListener(view -> {
            // The listener is read at click time, so one set after binding still applies to rows
            // already shown.
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClickListener(item);
            }
        });
    }

    public void addList(List<ContainerItem> itemList) {
        containerItems.addAll(itemList);
        notifyDataSetChanged();
    }

    public void clearList() {
        containerItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return containerItems.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
