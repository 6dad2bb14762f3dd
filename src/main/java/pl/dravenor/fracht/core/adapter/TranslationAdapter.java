/*
 * Renders translation groups as an expandable list. Each group row shows a language flag, the
 * current title or a hint in that language, and its phrases appear as child rows when the group is
 * expanded. Tapping a child informs the group through callClickedChild, collapses the group and
 * reports the language and phrase to OnSelectPhrase. Each group row hands its holder and a title
 * listener to the group, so the group can later animate the arrow closed and update the shown
 * phrase.
 */
package pl.dravenor.fracht.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.model.DictionaryGeneralXMLData;
import pl.dravenor.fracht.core.model.TranslationGroup;
import pl.dravenor.fracht.core.util.Actions;
import pl.dravenor.fracht.core.viewholder.TranslationChildViewHolder;
import pl.dravenor.fracht.core.viewholder.TranslationGroupViewHolder;
import pl.dravenor.fracht.core.widget.collapsingrecycler.ExpandableRecyclerViewAdapter;

public class TranslationAdapter extends ExpandableRecyclerViewAdapter<TranslationGroup, TranslationGroupViewHolder, TranslationChildViewHolder> {

    /**
     * Receives the language of the group and the phrase picked from it.
     */
    public interface OnSelectPhrase {
        void onSelect(DictionaryGeneralXMLData.TranslationEnum language, DictionaryGeneralXMLData.ParcelableString phrase);
    }

    private OnSelectPhrase onSelectPhrase;

    public TranslationAdapter(List<TranslationGroup> groups) {

        super(groups);
    }

    @Override
    public TranslationGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.listitem_dictionary_group, parent, false);
        return new TranslationGroupViewHolder(view);
    }

    @Override
    public TranslationChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.listitem_dictionary_phrase, parent, false);
        return new TranslationChildViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(final TranslationChildViewHolder holder, final int flatPosition, final TranslationGroup group, final int childIndex) {

        holder.setPhrase(group.getItems().get(childIndex).getValue());
        holder.setOnClickItem(new Actions.Action() {
            @Override
            public void doIt() {

                group.callClickedChild(childIndex);

                // The listener fires only while the group is expanded, so a click arriving after
                // collapse is dropped. onGroupClick toggles the group at the child's current
                // flat position to closed, and the stored holder animates the arrow back.
                if (isGroupExpanded(group)) {

                    // The flatPosition captured at bind time can be stale once other groups expand
                    // or collapse, so the holder's live adapter position is used.
                    onGroupClick(holder.getAdapterPosition());

                    if (group.getHolder() != null) {
                        group.getHolder().collapse();
                    }

                    // Optional listener, called only after the group has been collapsed.
                    if(onSelectPhrase!=null){
                        onSelectPhrase.onSelect(group.getLanguage(), group.getItems().get(childIndex));
                    }
                }
            }
        });
    }

    @Override
    public void onBindGroupViewHolder(final TranslationGroupViewHolder holder, final int flatPosition, final TranslationGroup group) {

        // A group with no items is not clickable and hides its arrow, so it cannot be expanded.
        holder.setClickable(group.getItems().size() > 0);
        holder.getArrow().setVisibility(group.getItems().size() > 0 ? View.VISIBLE : View.GONE);
        // Stored so the group can collapse the arrow later, as a child click does. Each bind
        // replaces it with the current holder.
        group.storeHolder(holder);
        holder.setFlag(group.getLanguage());
        holder.setExpanded(group.isExpanded());
        // Replaced on every bind, so later title changes reach the row that currently shows this
        // group.
        group.setOnChangeTitleListener(new Actions.ActionParameter() {
            @Override
            public void doIt(Object title) {

                holder.setPhrase((String) title);
            }
        });
        holder.setPhrase(group.getTitle());
        // The group keeps the flat position from its latest bind.
        group.setFlatPosition(flatPosition);
        // The hint follows the group's language. DE, FR and SP have their own text, and every
        // other language gets English.
        switch (group.getLanguage()){
            case DE:
                holder.setHint("Bitte auswählen");
                break;
            case FR:
                holder.setHint("Veuillez sélectionner");
                break;
            case SP:
                holder.setHint("Por favor seleccione");
                break;
            default:
                holder.setHint("Please select");
        }
    }

    public void setOnSelectPhrase(OnSelectPhrase onSelectPhrase) {
        this.onSelectPhrase = onSelectPhrase;
    }
}
