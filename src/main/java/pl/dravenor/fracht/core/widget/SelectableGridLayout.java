/*
 * Makes a GridLayout act as a single-choice list: each child added through addView(View, int) gets
 * a click listener. A click looks up the child's current index in its parent and selects it.
 * Selection marks that child selected and every other child unselected through
 * ContainerViewHolder, stores the index and then notifies an optional listener.
 */
package pl.dravenor.fracht.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import pl.dravenor.fracht.core.viewholder.ContainerViewHolder;

public class SelectableGridLayout extends GridLayout{

    private OnClickActionListener mOnClickActionListener;
    /**
     * Index of the selected child; -1 until a selection is made.
     */
    private int mSelectedItem=-1;

    public SelectableGridLayout(Context context) {
        super(context);
    }

    public SelectableGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
        child.setOnClickListener(new OnItemClick());
    }

    /**
     * Static, so it holds no grid reference and finds the grid through the clicked view's parent.
     */
    private static class OnItemClick implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Only acts while the view is still attached to a SelectableGridLayout, so a removed
            // child's click is ignored. The position is the child's place at the time of the click.
            if(v.getParent() instanceof SelectableGridLayout) {
                SelectableGridLayout grid = (SelectableGridLayout) v.getParent();
                grid.onItemSelected(grid.indexOfChild(v));
            }
        }
    }

    /**
     * Also callable directly; a position outside the children stores that index but leaves every
     * child unselected.
     */
    public void onItemSelected(int position) {
        mSelectedItem = position;
        for(int i=0; i<getChildCount(); i++) {
            View child = getChildAt(i);
            // A new holder wraps each child on every call; selectItem(true) is used only for the
            // matching index.
            ContainerViewHolder containerViewHolder = new ContainerViewHolder(child, this);
            containerViewHolder.selectItem(i==position);
        }

        // Notified after the children are updated, including when the same item is picked again.
        if (mOnClickActionListener != null) {
            mOnClickActionListener.doOnClick();
        }
    }

    public void setOnClickActionListener(OnClickActionListener onClickActionListener) {
        this.mOnClickActionListener = onClickActionListener;
    }
    public int getSelectedItem() {
        return mSelectedItem;
    }

    public interface OnClickActionListener {
        void doOnClick();
    }

}
