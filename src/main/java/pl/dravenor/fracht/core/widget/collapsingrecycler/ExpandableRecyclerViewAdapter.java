/*
 * Maps RecyclerView's flat positions to group and child indexes by walking the groups in order,
 * counting children only for groups in the expanded set. Subclasses supply and bind the holders,
 * and each group holder is wired back to this adapter as its click listener. A click first updates
 * the expanded set, then sends RecyclerView the row changes, and only then tells the optional
 * expand/collapse listener. Each position lookup walks the groups from the start, so its cost
 * grows with the number of groups.
 */
package pl.dravenor.fracht.core.widget.collapsingrecycler;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import pl.dravenor.fracht.core.widget.collapsingrecycler.listeners.GroupExpandCollapseListener;
import pl.dravenor.fracht.core.widget.collapsingrecycler.listeners.OnGroupClickListener;
import pl.dravenor.fracht.core.widget.collapsingrecycler.models.ExpandableGroup;
import pl.dravenor.fracht.core.widget.collapsingrecycler.viewholders.ChildViewHolder;
import pl.dravenor.fracht.core.widget.collapsingrecycler.viewholders.GroupViewHolder;

/**
 * RecyclerView adapter over a list of groups, flattened as each group's row followed by its
 * children while the group is expanded. Clicking a group row toggles it.
 */
public abstract class ExpandableRecyclerViewAdapter<G extends ExpandableGroup, GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnGroupClickListener {

    /**
     * Both codes are passed on to the subclass create methods as viewType, so subclasses see 1 for
     * group rows and 2 for child rows.
     */
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;

    private final List<G> groups;
    /**
     * Groups are compared by reference, so two groups that are equal by equals() still expand
     * independently.
     */
    private final Set<ExpandableGroup> expandedGroups = Collections.newSetFromMap(new IdentityHashMap<>());
    private GroupExpandCollapseListener<G> expandCollapseListener;

    public ExpandableRecyclerViewAdapter(List<G> groups) {
        this.groups = groups;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, G group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, G group);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            // Group holders get the adapter as their click listener here, which is how a tap
            // reaches onGroupClick.
            holder.setOnGroupClickListener(this);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] groupAndChild = unflatten(position);
        G group = groups.get(groupAndChild[0]);
        // A child index of -1 marks a group row.
        if (groupAndChild[1] < 0) {
            GVH groupHolder = (GVH) holder;
            onBindGroupViewHolder(groupHolder, position, group);
            // Holders are recycled, so every bind re-runs expand() or collapse() to match the
            // group's current state.
            if (isGroupExpanded(group)) {
                groupHolder.expand();
            } else {
                groupHolder.collapse();
            }
        } else {
            onBindChildViewHolder((CVH) holder, position, group, groupAndChild[1]);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return unflatten(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public int getItemCount() {
        // Counts every row. For groups with 2 and 3 children where only the first is expanded,
        // this gives (1+2)+(1+0)=4.
        return flatPositionOf(groups.size());
    }

    /**
     * Toggles the group holding the row at flatPosition, which may be the group row or one of its
     * children, and returns true when the group is expanded afterwards.
     */
    @Override
    public boolean onGroupClick(int flatPosition) {
        int groupIndex = unflatten(flatPosition)[0];
        G group = groups.get(groupIndex);
        int groupFlatPosition = flatPositionOf(groupIndex);
        boolean expand = !isGroupExpanded(group);
        // The set changes before any notify call, so getItemCount and unflatten already report the
        // new layout when RecyclerView asks. The removed range uses the current child count, so a
        // group's items must keep the size they had when it was expanded.
        if (expand) {
            expandedGroups.add(group);
            notifyItemRangeInserted(groupFlatPosition + 1, group.getItemCount());
        } else {
            expandedGroups.remove(group);
            notifyItemRangeRemoved(groupFlatPosition + 1, group.getItemCount());
        }
        // Rebinding the group row re-runs its expand()/collapse() hook.
        notifyItemChanged(groupFlatPosition);
        // Children of expanded groups further down have moved; they are rebound so the flat
        // positions they captured stay current. Group rows keep the position of their last bind.
        for (int i = groupIndex + 1; i < groups.size(); i++) {
            if (isGroupExpanded(groups.get(i))) {
                notifyItemRangeChanged(flatPositionOf(i) + 1, groups.get(i).getItemCount());
            }
        }
        if (expandCollapseListener != null) {
            if (expand) {
                expandCollapseListener.onGroupExpanded(group);
            } else {
                expandCollapseListener.onGroupCollapsed(group);
            }
        }
        // GroupViewHolder uses this result to pick expand() or collapse().
        return expand;
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        return expandedGroups.contains(group);
    }

    public void setOnGroupExpandCollapseListener(GroupExpandCollapseListener<G> listener) {
        this.expandCollapseListener = listener;
    }

    public List<G> getGroups() {
        return groups;
    }

    /**
     * Returns {group index, child index}; the child index is -1 for a group row.
     */
    private int[] unflatten(int flatPosition) {
        // Example: group A is expanded with 2 children and group B is collapsed. Position 3 skips
        // A's row (leaving 2), then A's 2 children (leaving 0), and lands on {1,-1}. Position 4
        // throws.
        int position = flatPosition;
        for (int i = 0; i < groups.size(); i++) {
            if (position == 0) {
                return new int[]{i, -1};
            }
            position--;
            int children = isGroupExpanded(groups.get(i)) ? groups.get(i).getItemCount() : 0;
            if (position < children) {
                return new int[]{i, position};
            }
            position -= children;
        }
        throw new IndexOutOfBoundsException("No row at flat position " + flatPosition);
    }

    private int flatPositionOf(int groupIndex) {
        int position = 0;
        for (int i = 0; i < groupIndex; i++) {
            position += 1 + (isGroupExpanded(groups.get(i)) ? groups.get(i).getItemCount() : 0);
        }
        return position;
    }
}
