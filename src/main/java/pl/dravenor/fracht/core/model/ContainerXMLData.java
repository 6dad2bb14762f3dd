package pl.dravenor.fracht.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Container list read from the containers XML: one {@code <container>} element per item.
 */
public class ContainerXMLData {

    /**
     * The name matches the repeated element. The list is null when the data has no such element.
     */
    @SerializedName("container")
    private List<ContainerItem> containerItems;

    public List<ContainerItem> getContainerItems() {
        return containerItems;
    }
}
