package pl.dravenor.fracht.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * Weather service answer holding the current observation; removeTime is set by the cache and
 * stored with it.
 */
public class WeatherModel {

    @SerializedName("current_observation")
    private CurrentObservation currentObservation;

    /**
     * Time in milliseconds after which a cached entry is dropped
     */
    @SerializedName("removeTime")
    private long removeTime;

    public CurrentObservation getCurrentObservation() {
        return currentObservation;
    }

    public long getRemoveTime() {
        return removeTime;
    }

    public void setRemoveTime(long removeTime) {
        this.removeTime = removeTime;
    }

    /**
     * Temperature in °C and the icon code, which names the drawable weather_[nt_]icon.
     */
    public static class CurrentObservation {

        @SerializedName("temp_c")
        private Double temperatureC;

        @SerializedName("icon")
        private String icon;

        public Double getTemperatureC() {
            return temperatureC;
        }

        public String getIcon() {
            return icon;
        }
    }
}
