/*
 * Builds or reuses one cell of a container grid, sizes it to one column of the parent GridLayout,
 * and shows a container's small picture and size code. When selected, the cell takes a highlighted
 * look. The constructor takes both its context and its width from the parent grid. After that,
 * setContainerItem and selectItem can be called in any order.
 */
package pl.dravenor.fracht.core.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.model.ContainerItem;
import pl.dravenor.fracht.core.util.ButterKnife2;

public class ContainerViewHolder {
    @LayoutRes
    private static final int LAYOUT_RES = R.layout.griditem_container;

    private Context mContext;
    private View mContainerGridView;

    @BindView(R.id.grid_item)
    View mContainer;

    @BindView(R.id.container_thumbnail)
    ImageView mContainerThumb;

    @BindView(R.id.container_name)
    TextView mContainerName;


    public ContainerViewHolder(View containerGridView, ViewGroup parentGridView) {
        mContext = parentGridView.getContext();
        if (containerGridView == null) {
            mContainerGridView = getView(parentGridView);
        } else {
            mContainerGridView = containerGridView;
        }
        ButterKnife2.bind(this, mContainerGridView);

        setItemSize(parentGridView.getWidth());
    }

    private void setItemSize(int gridWidth) {
        // The cast holds only when mContainer's layout params are GridLayout's.
        GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) mContainer.getLayoutParams();
        int columnsNumber = mContainer.getContext().getResources().getInteger(R.integer.containers_columns_number);
        // The grid width is split evenly across the configured column count, then the end margin
        // is taken off twice to allow for both sides. A 1080-pixel grid with 3 columns and an
        // 8-pixel margin gives 360 - 16 = 344. The division is integer, so any remainder is
        // dropped.
        layoutParams.width = (gridWidth / columnsNumber) - (layoutParams.getMarginEnd() * 2);
        mContainer.setLayoutParams(layoutParams);
    }

    private View getView(ViewGroup parentGridView) {
        // Passing the parent with attachToRoot false gives the cell layout params from the parent
        // without adding it to the parent.
        return LayoutInflater.from(mContext).inflate(LAYOUT_RES, parentGridView, false);
    }

    public View getContainerView() {
        return mContainerGridView;
    }

    public void setContainerItem(ContainerItem containerItem) {
        if (containerItem != null) {
            setThumbnail(containerItem.getPictureSmall());
            setName(containerItem.getSizeCode());
        }
    }

    public void selectItem(boolean isItemSelected) {
        if (isItemSelected) {
            // A selected cell gets the primary color behind white text. An unselected one gets a
            // transparent background and black text, so calling with false undoes an earlier true.
            mContainerName.setBackgroundColor(ContextCompat.getColor(mContext, R.color.primary));
            mContainerName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            mContainerName.setBackgroundColor(Color.TRANSPARENT);
            mContainerName.setTextColor(ContextCompat.getColor(mContext, R.color.text_primary_black));
        }
    }

    private void setThumbnail(String name) {
        // Uses the same naming rule as the detail card: "box-20ft.png" maps to the drawable
        // "box_20ft".
        String thumbName = name.split("\\.")[0].replace("-", "_");
        int res = mContext.getResources().getIdentifier(thumbName, "drawable", mContext.getPackageName());
        mContainerThumb.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), res, null));
    }

    private void setName(String name) {
        mContainerName.setText(name);
    }

}
