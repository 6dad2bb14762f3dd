package pl.dravenor.fracht.core.widget.collapsingrecycler.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder for an expandable group's child item
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
