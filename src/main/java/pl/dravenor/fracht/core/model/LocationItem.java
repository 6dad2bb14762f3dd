package pl.dravenor.fracht.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * Location entry, identified by its id.
 */
public class LocationItem {

    @SerializedName("id")
    private Integer id;

    public Integer getId() {
        return id;
    }
}
