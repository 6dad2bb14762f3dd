/*
 * Gson fills the three fields. rawOffset is a boxed Integer, so it is null when the key is absent,
 * and a value of 3600 means one hour.
 */
package pl.dravenor.fracht.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * Time zone service answer; offsets are in seconds.
 */
public class TimeZoneDto {

    @SerializedName("rawOffset")
    private Integer rawOffset;

    @SerializedName("timeZoneId")
    private String timeZoneId;

    @SerializedName("timeZoneName")
    private String timeZoneName;

    public Integer getRawOffset() {
        return rawOffset;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public String getTimeZoneName() {
        return timeZoneName;
    }
}
