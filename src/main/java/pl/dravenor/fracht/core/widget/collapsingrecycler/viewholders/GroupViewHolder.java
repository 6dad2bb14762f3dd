package pl.dravenor.fracht.core.widget.collapsingrecycler.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import pl.dravenor.fracht.core.widget.collapsingrecycler.listeners.OnGroupClickListener;

/**
 * View holder for an expandable group's header row; a click toggles the group through the
 * adapter and then calls expand() or collapse() to match.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnGroupClickListener listener;
    private boolean clickable = true;

    public GroupViewHolder(View itemView) {
        super(itemView);
        // The whole row is the click target.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (listener != null && clickable) {
            // The current adapter position is used, which may differ from the position given at
            // the last bind.
            if (listener.onGroupClick(getAdapterPosition())) {
                // The adapter's answer, not the holder's previous look, decides which hook runs,
                // so the row matches the adapter.
                expand();
            } else {
                collapse();
            }
        }
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    /**
     * A group that is not clickable ignores taps and keeps its state.
     */
    public void setClickable(boolean clickable) {
        // Only taps are ignored; binds still call expand() or collapse().
        this.clickable = clickable;
    }

    /**
     * Hook run when the group is shown expanded.
     */
    public void expand() {
    }

    /**
     * Hook run when the group is shown collapsed.
     */
    public void collapse() {
    }
}
