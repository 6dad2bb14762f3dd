/*
 * One expandable group in a collapsing list: a title phrase in one language, with candidate
 * ParcelableString items as its children. Choosing a child through callClickedChild makes that
 * child's text the new title. setTitle then passes the change to the registered listener and to
 * the stored view holder, when either is set. The group also keeps its own expanded flag and its
 * flat position for the code that displays it.
 */
package pl.dravenor.fracht.core.model;

import java.util.List;

import pl.dravenor.fracht.core.util.Actions;
import pl.dravenor.fracht.core.viewholder.TranslationGroupViewHolder;
import pl.dravenor.fracht.core.widget.collapsingrecycler.models.ExpandableGroup;

public class TranslationGroup extends ExpandableGroup<DictionaryGeneralXMLData.ParcelableString>
{
    /**
     * getTitle is overridden to return this field, so setTitle changes what callers read.
     */
    private String title;
    private TranslationGroupViewHolder holder;
    private boolean expanded = false;
    private final DictionaryGeneralXMLData.TranslationEnum language;
    private Actions.ActionParameter<String> onChangeTitleListener;
    /**
     * Stays -1 until setFlatPosition assigns a position.
     */
    private int flatPosition = -1;

    public TranslationGroup(String title, DictionaryGeneralXMLData.TranslationEnum language, List<DictionaryGeneralXMLData.ParcelableString> items)
    {
        super(title, items);
        this.title = title;
        this.language = language;
    }

    @Override
    public String getTitle()
    {
        return title;
    }


    /**
     * The listener runs before the holder is updated, and each is skipped when null.
     */
    public void setTitle(String title)
    {
        this.title = title;

        if (onChangeTitleListener != null)
        {
            onChangeTitleListener.doIt(title);
        }

        if (holder != null)
        {
            holder.setPhrase(title);
        }
    }

    public DictionaryGeneralXMLData.TranslationEnum getLanguage()
    {
        return language;
    }

    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    /**
     * childIndex indexes into getItems(). For example, index 2 makes the third item's text the
     * group title, notifying the listener and holder as setTitle does.
     */
    public void callClickedChild(int childIndex)
    {
        setTitle(getItems().get(childIndex).getValue());
    }

    public void setOnChangeTitleListener(Actions.ActionParameter<String> onChangeTitleListener)
    {
        this.onChangeTitleListener = onChangeTitleListener;
    }

    /**
     * The holder is kept so later title changes reach the displayed row, and each call replaces
     * the previous one.
     */
    public void storeHolder(TranslationGroupViewHolder holder)
    {
        this.holder = holder;
    }

    public TranslationGroupViewHolder getHolder()
    {
        return holder;
    }

    public void setFlatPosition(int flatPosition)
    {
        this.flatPosition = flatPosition;
    }

    public int getFlatPosition()
    {
        return flatPosition;
    }
}
