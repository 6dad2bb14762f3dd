package pl.dravenor.fracht.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.model.AbbverationTranslationGroup;
import pl.dravenor.fracht.core.model.DictionaryAbbreviationsXMLData;
import pl.dravenor.fracht.core.util.Actions;
import pl.dravenor.fracht.core.viewholder.TranslationChildViewHolder;
import pl.dravenor.fracht.core.viewholder.TranslationGroupViewHolder;
import pl.dravenor.fracht.core.widget.collapsingrecycler.ExpandableRecyclerViewAdapter;

/**
 * Expandable list with one group per language; its children are abbreviations with their full
 * forms, and picking one closes the group and reports the language and entry.
 */
public class AbbreviationsTranslationAdapter extends ExpandableRecyclerViewAdapter<AbbverationTranslationGroup, TranslationGroupViewHolder, TranslationChildViewHolder> {

    public interface OnSelectPhrase {
        /**
         * language is the group the entry was picked in; phrase is the picked entry.
         */
        void onSelect(DictionaryAbbreviationsXMLData.TranslationEnum language, DictionaryAbbreviationsXMLData.AbbreviationsParcelableString phrase);
    }

    private OnSelectPhrase onSelectPhrase;

    public AbbreviationsTranslationAdapter(List<AbbverationTranslationGroup> groups) {

        super(groups);
    }

    @Override
    public TranslationGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with false gives the row the parent's layout params, but the
        // RecyclerView attaches it itself.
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
    public void onBindChildViewHolder(final TranslationChildViewHolder holder, final int flatPosition, final AbbverationTranslationGroup group, final int childIndex) {

        // A child row shows the entry's full form as the phrase and its abbreviation beside it.
        holder.setPhrase(group.getItems().get(childIndex).getValue());
        holder.setAbbreviation(group.getItems().get(childIndex).getAbbreviations());
        holder.setOnClickItem(new Actions.Action() {
            @Override
            public void doIt() {

                // Same order as the general dictionary: the group is updated first, then it
                // collapses, then the listener fills every group with the chosen entry.
                group.callClickedChild(childIndex);

                // A click reaching a child of a collapsed group changes the group's choice, but
                // nothing is collapsed or reported.
                if (isGroupExpanded(group)) {

                    onGroupClick(holder.getAdapterPosition());

                    // The holder is stored on bind, so it can be null for a group that has not
                    // been bound yet.
                    if (group.getHolder() != null) {
                        group.getHolder().collapse();
                    }

                    // The selection listener is optional; without one the pick only updates the
                    // groups.
                    if (onSelectPhrase != null) {
                        onSelectPhrase.onSelect(group.getLanguage(), group.getItems().get(childIndex));
                    }
                }
            }
        });
    }

    @Override
    public void onBindGroupViewHolder(final TranslationGroupViewHolder holder, final int flatPosition, final AbbverationTranslationGroup group) {

        // Groups with no entries cannot be opened and hide their arrow.
        holder.setClickable(group.getItems().size() > 0);
        holder.getArrow().setVisibility(group.getItems().size() > 0 ? View.VISIBLE : View.GONE);
        // The group keeps this holder so that a child click can collapse it later.
        group.storeHolder(holder);
        holder.setFlag(group.getLanguage());
        holder.setExpanded(group.isExpanded());
        // The title is the abbreviation and the description the full form; later changes made by
        // the group go straight to this holder, the current values are set right after.
        group.setOnChangeAbbverationTitleListener(new Actions.ActionParameter<String>() {
            @Override
            public void doIt(String title) {

                holder.setAbbreviation(title);
            }
        });
        group.setOnChangeAbbverationDescriptionListener(new Actions.ActionParameter<String>() {
            @Override
            public void doIt(String description) {

                holder.setPhrase(description);
            }
        });
        holder.setAbbreviation(group.getTitle());
        holder.setPhrase(group.getDescription());
        // The group remembers its current flat position in the list.
        group.setFlatPosition(flatPosition);
        // The placeholder hint is in the group's own language; English is the fallback.
        switch (group.getLanguage()) {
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

    /**
     * Passing null stops reporting picks.
     */
    public void setOnSelectPhrase(OnSelectPhrase onSelectPhrase) {
        this.onSelectPhrase = onSelectPhrase;
    }
}
