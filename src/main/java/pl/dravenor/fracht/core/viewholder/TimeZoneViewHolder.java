/*
 * RecyclerView row holder for one location entry. It exposes the weather icon and text, the
 * location name, a TimerView for the local time, the zone name, the time-difference label and a
 * remove button. Every getter follows one pattern: it returns null without a root, otherwise it
 * finds the view by id on the first call, caches it and returns the cached view later. Each cast
 * happens at lookup, so a layout whose id maps to another class fails on the first call to that
 * getter.
 */
package pl.dravenor.fracht.core.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.widget.timer.TimerView;

public class TimeZoneViewHolder extends RecyclerView.ViewHolder {
    private View root;

    private ImageView weatherIcon;

    public ImageView getWeatherIcon() {
        if (getRoot() == null) {
            return null;
        }
        if (weatherIcon == null) {
            weatherIcon = (ImageView) getRoot().findViewById(R.id.weather_icon);
        }
        return weatherIcon;
    }

    private TextView weatherText;

    public TextView getWeatherText() {
        if (getRoot() == null) {
            return null;
        }
        if (weatherText == null) {
            weatherText = (TextView) getRoot().findViewById(R.id.weather_text);
        }
        return weatherText;
    }

    private TextView location_name;

    public TextView getLocationName() {
        if (getRoot() == null) {
            return null;
        }
        if (location_name == null) {
            location_name = (TextView) getRoot().findViewById(R.id.location_name);
        }
        return location_name;
    }

    private TimerView location_time;

    public TimerView getLocationTime() {
        if (getRoot() == null) {
            return null;
        }
        if (location_time == null) {
            // The cast requires the location_time view in the row layout to be a TimerView; a
            // plain TextView there would throw ClassCastException here.
            location_time = (TimerView) getRoot().findViewById(R.id.location_time);
        }
        return location_time;
    }

    private TextView location_timezone_name;

    public TextView getLocationTimeZoneName() {
        if (getRoot() == null) {
            return null;
        }
        if (location_timezone_name == null) {
            location_timezone_name = (TextView) getRoot().findViewById(R.id.location_timezone_name);
        }
        return location_timezone_name;
    }

    private TextView location_dif_time;

    public TextView getLocationDifTime() {
        if (getRoot() == null) {
            return null;
        }
        if (location_dif_time == null) {
            location_dif_time = (TextView) getRoot().findViewById(R.id.location_dif_time);
        }
        return location_dif_time;
    }

    private View remove_button;

    public View getRemoveButton() {
        if (getRoot() == null) {
            return null;
        }
        if (remove_button == null) {
            // The remove button is returned as a plain View, so any view type in the layout works
            // for it.
            remove_button = getRoot().findViewById(R.id.remove_button);
        }
        return remove_button;
    }


    public View getRoot() {
        return root;
    }

    public TimeZoneViewHolder(View itemView) {
        super(itemView);
        root = itemView;
    }

}
