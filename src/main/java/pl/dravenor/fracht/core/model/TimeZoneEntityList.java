/*
 * Gson model of a list of time zone entries, each a city with its coordinates, a time zone id and
 * name, and a raw offset.
 */
package pl.dravenor.fracht.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TimeZoneEntityList
{

    /**
     * Starts as an empty list, but the getter still guards against this field being null after
     * deserialization.
     */
    @SerializedName("timeZoneEntities")
    private List<TimeZoneEntity> timeZoneEntities = new ArrayList<>();

    /**
     * A null field yields a new empty list that is not stored, so items added to it are lost.
     * Otherwise the stored list itself is returned, and the caller can change it.
     */
    public List<TimeZoneEntity> getTimeZoneEntities()
    {
        return timeZoneEntities == null
                ? new ArrayList<TimeZoneEntity>()
                : timeZoneEntities;
    }

    /**
     * Static, so it can be created without an outer list instance. Every field is boxed and may be
     * null when absent from the JSON.
     */
    public static class TimeZoneEntity
    {
        @SerializedName("rawOffset")
        private Integer rawOffset;
        @SerializedName("city")
        private String city;
        @SerializedName("latitude")
        private Double latitude;
        @SerializedName("longitude")
        private Double longitude;
        @SerializedName("timeZoneId")
        private String timeZoneId;
        @SerializedName("timeZoneName")
        private String timeZoneName;

        /**
         * The argument order differs from the field order: city, latitude, longitude, then
         * rawOffset, timeZoneId and timeZoneName.
         */
        public TimeZoneEntity(String city, Double latitude, Double longitude, Integer rawOffset, String timeZoneId, String timeZoneName)
        {
            this.city = city;
            this.latitude = latitude;
            this.longitude = longitude;
            this.rawOffset = rawOffset;
            this.timeZoneId = timeZoneId;
            this.timeZoneName = timeZoneName;
        }

        public String getCity()
        {
            return city;
        }

        public Double getLatitude()
        {
            return latitude;
        }

        public Double getLongitude()
        {
            return longitude;
        }

        public Integer getRawOffset()
        {
            return rawOffset;
        }

        public String getTimeZoneId()
        {
            return timeZoneId;
        }

        public String getTimeZoneName()
        {
            return timeZoneName;
        }
    }
}
