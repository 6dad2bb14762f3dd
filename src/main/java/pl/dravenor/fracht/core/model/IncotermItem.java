/*
 * Gson model of one Incoterm entry: its id, name, text and explanation as read-only strings, each
 * null when the JSON omits it.
 */
package pl.dravenor.fracht.core.model;

import com.google.gson.annotations.SerializedName;

public class IncotermItem
{
    @SerializedName("id")
    private String id;
    /**
     * The Java field names differ from the JSON keys, and only the SerializedName values must
     * match the data.
     */
    @SerializedName("name")
    private String nameIncoterm;
    @SerializedName("text")
    private String textIncoterm;
    @SerializedName("explanation")
    private String explanation;

    public String getId()
    {
        return id;
    }

    public String getNameIncoterm()
    {
        return nameIncoterm;
    }

    public String getTextIncoterm()
    {
        return textIncoterm;
    }

    public String getExplanation()
    {
        return explanation;
    }
}
