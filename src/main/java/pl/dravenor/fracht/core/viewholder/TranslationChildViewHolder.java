/*
 * Row view for one child item of a collapsible translation list: it shows a phrase and an optional
 * abbreviation, and runs a caller-supplied action when the row is tapped.
 */
package pl.dravenor.fracht.core.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.util.Actions;
import pl.dravenor.fracht.core.util.ButterKnife2;
import pl.dravenor.fracht.core.widget.collapsingrecycler.viewholders.ChildViewHolder;

public class TranslationChildViewHolder extends ChildViewHolder {

    @BindView(R.id.phrase)
    TextView phrase;

    @BindView(R.id.abbreviation)
    TextView abbreviation;

    private Actions.Action onClickAction;

    public TranslationChildViewHolder(View itemView) {
        super(itemView);
        ButterKnife2.bind(this, itemView);
        // The listener reads onClickAction at click time. setOnClickItem must therefore run before
        // the first tap, and a later call swaps the action without touching the listener.
        itemView.setOnClickListener(view -> onClickAction.doIt());
    }

    public void setPhrase(String phrase) {
        this.phrase.setText(phrase);
    }

    public void setOnClickItem(Actions.Action onClickAction) {
        this.onClickAction = onClickAction;
    }

    public void setAbbreviation(String abbreviation) {
        // Null or empty hides the abbreviation with GONE so it takes no space; its old text stays
        // in the view but is not shown.
        if (!TextUtils.isEmpty(abbreviation)) {
            this.abbreviation.setText(abbreviation);
            this.abbreviation.setVisibility(View.VISIBLE);
        } else {
            this.abbreviation.setVisibility(View.GONE);
        }
    }
}
