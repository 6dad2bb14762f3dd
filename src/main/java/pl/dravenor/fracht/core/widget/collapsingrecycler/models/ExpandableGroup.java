package pl.dravenor.fracht.core.widget.collapsingrecycler.models;

import java.util.List;

/**
 * A titled group of child items shown by ExpandableRecyclerViewAdapter; the items list is kept by
 * reference, so callers may refill it in place.
 */
public class ExpandableGroup<T> {

    private final String title;
    private final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }

    public int getItemCount() {
        // Read on every flat position lookup, so changing the list of an expanded group changes
        // row positions at once.
        return items.size();
    }
}
