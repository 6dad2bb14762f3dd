/*
 * Holds one expandable group of abbreviation entries for a single language, together with the
 * chosen entry shown as title and description. Selecting a child through callClickedChild goes
 * through setTitle and setDescription. Each of those stores the text, fires its optional listener,
 * then pushes the text into the stored view holder if one has been attached. The holder and the
 * flat position are set from outside and kept only as references for later updates.
 */
package pl.dravenor.fracht.core.model;

import java.util.List;

import pl.dravenor.fracht.core.model.DictionaryAbbreviationsXMLData.AbbreviationsParcelableString;
import pl.dravenor.fracht.core.model.DictionaryAbbreviationsXMLData.TranslationEnum;
import pl.dravenor.fracht.core.util.Actions.ActionParameter;
import pl.dravenor.fracht.core.viewholder.TranslationGroupViewHolder;
import pl.dravenor.fracht.core.widget.collapsingrecycler.models.ExpandableGroup;

public class AbbverationTranslationGroup extends ExpandableGroup<AbbreviationsParcelableString> {

    private String title;
    private String description;
    private final TranslationEnum language;

    private boolean expanded = false;

    private TranslationGroupViewHolder holder;

    private ActionParameter<String> onChangeAbbverationTitleListener;
    private ActionParameter<String> onChangeDescriptionTitleListener;

    /**
     * -1 means no position has been assigned yet through setFlatPosition.
     */
    private int flatPosition = -1;

    public AbbverationTranslationGroup(final String title, final TranslationEnum language, final List<AbbreviationsParcelableString> items) {
        super(title, items);
        this.title = title;
        this.language = language;

    }

    /**
     * Returns the local field rather than the title given to the superclass, so a later setTitle
     * changes what callers see here.
     */
    @Override
    public String getTitle() {
        return title;
    }

    /**
     * The listener is notified before the view holder is updated, and each step is skipped when
     * its target is null.
     */
    public void setTitle(final String title) {
        this.title = title;

        if (onChangeAbbverationTitleListener != null) {
            onChangeAbbverationTitleListener.doIt(title);
        }

        if (holder != null) {
            holder.setAbbreviation(title);
        }
    }

    public void setDescription(final String description) {
        this.description = description;

        if (onChangeDescriptionTitleListener != null) {
            onChangeDescriptionTitleListener.doIt(description);
        }

        if (holder != null) {
            holder.setPhrase(description);
        }
    }

    public String getDescription() {
        return description;
    }

    public TranslationEnum getLanguage() {
        return language;
    }

    public void setExpanded(final boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Copies the child's full form into the title and its abbreviation into the description; for
     * example, the child ("Bill of Lading", "B/L") gives the title "Bill of Lading" and the
     * description "B/L". An index outside the item list throws from List.get before anything is
     * changed.
     */
    public void callClickedChild(final int childIndex) {
        setTitle(getItems().get(childIndex).getValue());
        setDescription(getItems().get(childIndex).getAbbreviations());
    }

    public void setOnChangeAbbverationTitleListener(final ActionParameter<String> onChangeTitleListener) {
        this.onChangeAbbverationTitleListener = onChangeTitleListener;
    }

    public void setOnChangeAbbverationDescriptionListener(final ActionParameter<String> onChangeTitleListener) {
        this.onChangeDescriptionTitleListener = onChangeTitleListener;
    }

    public void storeHolder(final TranslationGroupViewHolder holder) {
        this.holder = holder;
    }

    public TranslationGroupViewHolder getHolder() {
        return holder;
    }

    public void setFlatPosition(final int flatPosition) {
        this.flatPosition = flatPosition;
    }

    public int getFlatPosition() {
        return flatPosition;
    }
}
