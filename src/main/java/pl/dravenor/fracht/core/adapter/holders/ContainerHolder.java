/*
 * Holds one row view of a RecyclerView list and gives access to its thumbnail, title, second text
 * and item child views. Each child is looked up by id in the root view on first request and then
 * kept in a field for later calls.
 */
package pl.dravenor.fracht.core.adapter.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pl.dravenor.fracht.core.R;

public class ContainerHolder extends RecyclerView.ViewHolder
{
    private ImageView thumbnail;
    private TextView title;
    private TextView secondText;
    /**
     * Hides the inherited ViewHolder.itemView inside this class, so getItemView returns the child
     * with id containerlist_item rather than the root passed to the constructor.
     */
    private View itemView;

    /**
     * If findViewById finds no child, the field stays null and the lookup runs again on the next
     * call. A found view keeps being reused when the holder is recycled, because the root never
     * changes.
     */
    public ImageView getThumbnail()
    {
        if (getRoot() != null)
        {
            if (thumbnail == null)
            {
                thumbnail = (ImageView)getRoot().findViewById(R.id.containerlist_thumbnail);
            }

            return thumbnail;
        }

        return null;
    }

    public TextView getTitle()
    {
        if (getRoot() != null)
        {
            if (title == null)
            {
                title = (TextView)getRoot().findViewById(R.id.containerlist_title);
            }

            return title;
        }

        return null;
    }

    public TextView getSecondText()
    {
        if (getRoot() != null)
        {
            if (secondText == null)
            {
                secondText = (TextView)getRoot().findViewById(R.id.containerlist_second_text);
            }

            return secondText;
        }

        return null;
    }

    public View getItemView()
    {
        if (getRoot() != null)
        {
            if (itemView == null)
            {
                itemView = getRoot().findViewById(R.id.containerlist_item);
            }

            return itemView;
        }

        return null;
    }

    private final View root;

    public View getRoot() { return root; }

    public ContainerHolder(View itemView)
    {
        super(itemView);

        root = itemView;
    }
}
