/*
 * Header row of a collapsible translation group: it shows a language flag, an expand arrow, an
 * optional abbreviation and a phrase text with a hint. expand and collapse first run the base
 * GroupViewHolder behaviour and then switch the arrow icon, so the arrow follows the group state.
 * setExpanded on its own changes only the icon. getArrow and getRoot expose the arrow and the
 * whole row view to callers.
 */
package pl.dravenor.fracht.core.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.model.DictionaryAbbreviationsXMLData;
import pl.dravenor.fracht.core.model.DictionaryGeneralXMLData;
import pl.dravenor.fracht.core.util.ButterKnife2;
import pl.dravenor.fracht.core.widget.collapsingrecycler.viewholders.GroupViewHolder;

public class TranslationGroupViewHolder extends GroupViewHolder {

    @BindView(R.id.flag)
    ImageView flag;

    @BindView(R.id.arrow)
    ImageView arrow;

    @BindView(R.id.abbreviation)
    TextView abbreviation;

    @BindView(R.id.edit_phrase)
    TextView editPhrase;

    /**
     * root keeps the itemView passed to the constructor; it is not one of the id-bound fields.
     */
    View root;

    public TranslationGroupViewHolder(View itemView) {
        super(itemView);
        this.root = itemView;
        ButterKnife2.bind(this, itemView);
    }

    /**
     * The two setFlag overloads map the same four language constants, taken from two different
     * enums, to the same drawables. A constant not listed leaves the previous image in place, and
     * a null flag throws NullPointerException from the switch.
     */
    public void setFlag(DictionaryGeneralXMLData.TranslationEnum flag) {
        switch (flag) {
            case DE:
                this.flag.setImageResource(R.drawable.ic_flag_ge);
                break;
            case EN:
                this.flag.setImageResource(R.drawable.ic_flag_en);
                break;
            case FR:
                this.flag.setImageResource(R.drawable.ic_flag_fr);
                break;
            case SP:
                this.flag.setImageResource(R.drawable.ic_flag_sp);
                break;
        }
    }

    public void setFlag(DictionaryAbbreviationsXMLData.TranslationEnum flag) {
        switch (flag) {
            case DE:
                this.flag.setImageResource(R.drawable.ic_flag_ge);
                break;
            case EN:
                this.flag.setImageResource(R.drawable.ic_flag_en);
                break;
            case FR:
                this.flag.setImageResource(R.drawable.ic_flag_fr);
                break;
            case SP:
                this.flag.setImageResource(R.drawable.ic_flag_sp);
                break;
        }
    }

    public void setExpanded(boolean expanded) {
        if (expanded) {
            arrow.setImageResource(R.drawable.ic_up);
        } else {
            arrow.setImageResource(R.drawable.ic_down);
        }
    }

    public View getArrow() {
        return arrow;
    }

    public View getRoot() {
        return root;
    }

    @Override
    public void expand() {
        super.expand();
        setExpanded(true);
    }

    @Override
    public void collapse() {
        super.collapse();
        setExpanded(false);
    }

    public void setAbbreviation(String phrase) {
        // Visibility is chosen first. The text is then set even when it is null or empty, so a
        // hidden view is cleared rather than keeping stale text.
        abbreviation.setVisibility(!TextUtils.isEmpty(phrase) ? View.VISIBLE : View.GONE);
        abbreviation.setText(phrase);
    }

    public void setPhrase(String phrase) {
        editPhrase.setText(phrase);
    }

    /**
     * The hint appears only while editPhrase has no text.
     */
    public void setHint(String hint) {
        editPhrase.setHint(hint);
    }
}
