package pl.dravenor.fracht.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Incoterm list read from the incoterms XML: one {@code <incoterm>} element per term, EXW to DDP.
 */
public class IncotermXMLData {

    /**
     * The list is null when the data has no incoterm element.
     */
    @SerializedName("incoterm")
    private List<IncotermItem> incotermItems;

    public List<IncotermItem> getIncontermItems() {
        return incotermItems;
    }
}
