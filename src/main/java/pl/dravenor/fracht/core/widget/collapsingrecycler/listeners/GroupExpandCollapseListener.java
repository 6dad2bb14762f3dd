package pl.dravenor.fracht.core.widget.collapsingrecycler.listeners;

import pl.dravenor.fracht.core.widget.collapsingrecycler.models.ExpandableGroup;

/**
 * Told after a group has been expanded or collapsed in the adapter.
 */
public interface GroupExpandCollapseListener<G extends ExpandableGroup> {

    /**
     * Called after the adapter has been notified of the new rows.
     */
    void onGroupExpanded(G group);

    void onGroupCollapsed(G group);
}
