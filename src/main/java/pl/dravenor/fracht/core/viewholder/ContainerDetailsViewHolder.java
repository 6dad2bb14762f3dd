/*
 * Holds the views of a container detail card and fills them from a ContainerItem. The constructor
 * binds the annotated fields to views inside the given layout. initView then sets the picture, the
 * size line and up to eight title/text rows from the item's matching getters. initView only ever
 * makes views visible, so a view the item leaves empty keeps the visibility it has from the
 * layout.
 */
package pl.dravenor.fracht.core.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.model.ContainerItem;
import pl.dravenor.fracht.core.util.ButterKnife2;

public class ContainerDetailsViewHolder {

    @BindView(R.id.containerdetail_image)
    ImageView image;

    @BindView(R.id.containerdetail_sizeline)
    View sizeLine;

    /**
     * The lineN views are the row containers, and titleN/textN are the labels inside them. The
     * shared digit ties a row to its pair, and initView relies on that pairing.
     */
    @BindView(R.id.containerdetail_line1)
    View line1;

    @BindView(R.id.containerdetail_line2)
    View line2;

    @BindView(R.id.containerdetail_line3)
    View line3;

    @BindView(R.id.containerdetail_line4)
    View line4;

    @BindView(R.id.containerdetail_line5)
    View line5;

    @BindView(R.id.containerdetail_line6)
    View line6;

    @BindView(R.id.containerdetail_line7)
    View line7;

    @BindView(R.id.containerdetail_line8)
    View line8;

    @BindView(R.id.containerdetail_sizeline_text)
    TextView sizeLineText;

    @BindView(R.id.containerdetail_line1_title)
    TextView title1;

    @BindView(R.id.containerdetail_line1_text)
    TextView text1;

    @BindView(R.id.containerdetail_line2_title)
    TextView title2;

    @BindView(R.id.containerdetail_line2_text)
    TextView text2;

    @BindView(R.id.containerdetail_line3_title)
    TextView title3;

    @BindView(R.id.containerdetail_line3_text)
    TextView text3;

    @BindView(R.id.containerdetail_line4_title)
    TextView title4;

    @BindView(R.id.containerdetail_line4_text)
    TextView text4;

    @BindView(R.id.containerdetail_line5_title)
    TextView title5;

    @BindView(R.id.containerdetail_line5_text)
    TextView text5;

    @BindView(R.id.containerdetail_line6_title)
    TextView title6;

    @BindView(R.id.containerdetail_line6_text)
    TextView text6;

    @BindView(R.id.containerdetail_line7_title)
    TextView title7;

    @BindView(R.id.containerdetail_line7_text)
    TextView text7;

    @BindView(R.id.containerdetail_line8_title)
    TextView title8;

    @BindView(R.id.containerdetail_line8_text)
    TextView text8;

    public ContainerDetailsViewHolder(View view) {
        // Binding happens in the constructor, so the fields are set before any subclass field
        // initializer runs and before initView reads them. ContainerDetailsViewHolder_ViewBinding
        // shows which id feeds each field.
        ButterKnife2.bind(this, view);

    }

    public void initView(ContainerItem containerItem) {
        if (containerItem != null) {
            // The image view's context supplies both the resources and the package name used to
            // find the drawable.
            Context ctx = image.getContext();
            if (!TextUtils.isEmpty(containerItem.getPictureBig())) {
                try {
                    // The drawable name is the file name up to its first dot, with hyphens turned
                    // into underscores, so "box-20ft.png" becomes "box_20ft". A name with no dot
                    // is used whole.
                    String thumbName = containerItem.getPictureBig().split("\\.")[0].replace("-", "_");
                    // getIdentifier yields 0 when this package has no drawable of that name.
                    int res = ctx.getResources().getIdentifier(thumbName, "drawable", ctx.getPackageName());
                    image.setImageResource(res);
                } catch (Exception ignore) {}
            }
            // TextUtils.isEmpty treats both null and "" as empty, so in either case the size line
            // is left untouched.
            if (!TextUtils.isEmpty(containerItem.getSizeCode())) {
                sizeLine.setVisibility(View.VISIBLE);
                sizeLineText.setText(containerItem.getSizeCode());
            }
            // Each row is shown only when its text is non-empty. The title is set without a check,
            // and a null title makes TextView show an empty title.
            if (!TextUtils.isEmpty(containerItem.getLine1text())) {
                line1.setVisibility(View.VISIBLE);
                title1.setText(containerItem.getLine1title());
                text1.setText(containerItem.getLine1text());
            }
            if (!TextUtils.isEmpty(containerItem.getLine2text())) {
                line2.setVisibility(View.VISIBLE);
                title2.setText(containerItem.getLine2title());
                text2.setText(containerItem.getLine2text());
            }
            if (!TextUtils.isEmpty(containerItem.getLine3text())) {
                line3.setVisibility(View.VISIBLE);
                title3.setText(containerItem.getLine3title());
                text3.setText(containerItem.getLine3text());
            }
            if (!TextUtils.isEmpty(containerItem.getLine4text())) {
                line4.setVisibility(View.VISIBLE);
                title4.setText(containerItem.getLine4title());
                text4.setText(containerItem.getLine4text());
            }
            if (!TextUtils.isEmpty(containerItem.getLine5text())) {
                line5.setVisibility(View.VISIBLE);
                title5.setText(containerItem.getLine5title());
                text5.setText(containerItem.getLine5text());
            }
            if (!TextUtils.isEmpty(containerItem.getLine6text())) {
                line6.setVisibility(View.VISIBLE);
                title6.setText(containerItem.getLine6title());
                text6.setText(containerItem.getLine6text());
            }
            if (!TextUtils.isEmpty(containerItem.getLine7text())) {
                line7.setVisibility(View.VISIBLE);
                title7.setText(containerItem.getLine7title());
                text7.setText(containerItem.getLine7text());
            }
            if (!TextUtils.isEmpty(containerItem.getLine8text())) {
                line8.setVisibility(View.VISIBLE);
                title8.setText(containerItem.getLine8title());
                text8.setText(containerItem.getLine8text());
            }
        }
    }


}
