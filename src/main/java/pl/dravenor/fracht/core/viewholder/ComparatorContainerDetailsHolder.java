/*
 * Fills a container detail card the way its base holder does, but the parameter rows come from a
 * map given at construction, not from the item's fixed line fields. The base constructor binds
 * eight row, title and text views, which are gathered here into arrays indexed by row. initView
 * walks the requested keys in the map's iteration order. It fills row 0, then row 1 and so on with
 * the matching entry from the item's parameter map.
 */
package pl.dravenor.fracht.core.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Map;
import java.util.Set;

import pl.dravenor.fracht.core.model.ContainerItem;

public class ComparatorContainerDetailsHolder extends ContainerDetailsViewHolder {

    /**
     * These initializers run after super(view) has returned, so they capture the views the base
     * constructor has just bound rather than nulls.
     */
    private View[] mLines = {line1, line2, line3, line4, line5, line6, line7, line8};
    private TextView[] mTitles = {title1, title2, title3, title4, title5, title6, title7, title8};
    private TextView[] mContents = {text1, text2, text3, text4, text5, text6, text7, text8};
    private Map<String, String> mParamsToShow;

    public ComparatorContainerDetailsHolder(View view) {
        super(view);
    }

    public ComparatorContainerDetailsHolder(View view, Map<String, String> paramsToShow) {
        this(view);
        this.mParamsToShow = paramsToShow;
    }

    @Override
    public void initView(ContainerItem containerItem) {
        if (containerItem != null) {
            Context ctx = image.getContext();
            if (!TextUtils.isEmpty(containerItem.getPictureBig())) {
                try {
                    String thumbName = containerItem.getPictureBig().split("\\.")[0].replace("-", "_");
                    int res = ctx.getResources().getIdentifier(thumbName, "drawable", ctx.getPackageName());
                    image.setImageResource(res);
                } catch (Exception ignore) {}
            }
            if (!TextUtils.isEmpty(containerItem.getSizeCode())) {
                sizeLine.setVisibility(View.VISIBLE);
                sizeLineText.setText(containerItem.getSizeCode());
            }

            int currentView = 0;
            Map<String, String> containerParams = containerItem.getParamsSet();
            Set<Map.Entry<String, String>> entries = containerParams.entrySet();

            Set<Map.Entry<String, String>> paramEntries = mParamsToShow.entrySet();
            for (Map.Entry<String, String> paramEntry : paramEntries) {
                // A row is shown for every requested key, even when the item lacks that key. Its
                // title and text are set only when a matching entry is found, so otherwise they
                // keep whatever they held before.
                mLines[currentView].setVisibility(View.VISIBLE);

                for (Map.Entry<String, String> entry : entries) {
                    if (entry.getKey().equals(paramEntry.getKey())) {
                        mTitles[currentView].setVisibility(View.VISIBLE);
                        mContents[currentView].setVisibility(View.VISIBLE);
                        // The parameter's key itself becomes the row title, and the item's value
                        // for that key becomes the row text.
                        mTitles[currentView].setText(entry.getKey());
                        mContents[currentView].setText(entry.getValue());
                    }
                }
                currentView++;
            }
        }
    }
}
