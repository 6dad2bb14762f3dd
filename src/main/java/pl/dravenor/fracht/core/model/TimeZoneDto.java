package pl.dravenor.fracht.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * Time zone service answer; offsets are in seconds.
 */
public class TimeZoneDto {

    @SerializedName("rawOffset")
    private Integer rawOffset;

    @SerializedName("dstOffset")
    private Integer dstOffset;

    @SerializedName("timeZoneId")
    private String timeZoneId;

    @SerializedName("timeZoneName")
    private String timeZoneName;

    @SerializedName("status")
    private String status;

    public Integer getRawOffset() {
        return rawOffset;
    }

    public Integer getDstOffset() {
        return dstOffset;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public String getTimeZoneName() {
        return timeZoneName;
    }

    public String getStatus() {
        return status;
    }
}
