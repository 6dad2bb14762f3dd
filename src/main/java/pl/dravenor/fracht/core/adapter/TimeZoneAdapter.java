/*
 * Lists saved locations as RecyclerView rows, each with its city, time-zone name, a clock set to
 * its zone, its offset from a main time zone, and current weather. The main zone is read as JSON
 * from shared preferences on every bind, and the device default zone is used when none is stored.
 * Weather comes from the injected WeatherCache after a 300 ms delay, and the holder's root tag
 * keeps late callbacks off recycled rows. A tap on the remove button only notifies
 * OnRemoveLocationListener; the row is dropped when remove is called, which notifies just that
 * index.
 */
package pl.dravenor.fracht.core.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Period;

import pl.dravenor.fracht.core.FrachtApp;
import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.model.TimeZoneEntityList;
import pl.dravenor.fracht.core.model.WeatherModel;
import pl.dravenor.fracht.core.util.Actions;
import pl.dravenor.fracht.core.util.WeatherCache;
import pl.dravenor.fracht.core.viewholder.TimeZoneViewHolder;

public class TimeZoneAdapter extends RecyclerView.Adapter<TimeZoneViewHolder> {

    /**
     * Receives the entity whose remove button was tapped. While no listener is set, the tap does
     * nothing.
     */
    public interface OnRemoveLocationListener {
        void onRemove(final TimeZoneEntityList.TimeZoneEntity timeZoneItem);
    }

    private OnRemoveLocationListener onRemoveLocationListener;

    /**
     * Backing store. The order of its entity list is the display order.
     */
    private final TimeZoneEntityList timeZoneEntityList = new TimeZoneEntityList();

    /**
     * Supplied through the constructor and used for every row's weather request.
     */
    private final WeatherCache weatherCache;

    public TimeZoneAdapter(WeatherCache weatherCache) {

        this.weatherCache = weatherCache;
    }

    @Override
    public TimeZoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new TimeZoneViewHolder(layoutInflater.inflate(R.layout.listitem_timezone_location, parent, false));
    }

    @Override
    public void onBindViewHolder(final TimeZoneViewHolder holder, int position) {

        final TimeZoneEntityList.TimeZoneEntity item = timeZoneEntityList.getTimeZoneEntities().get(position);
        if (item != null) {
            final Context context = holder.getRoot().getContext();
            holder.getLocationName().setText(item.getCity());
            holder.getRemoveButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onRemoveLocationListener != null) {
                        onRemoveLocationListener.onRemove(item);
                    }
                }
            });
            holder.getLocationTimeZoneName().setText(item.getTimeZoneName());
            holder.getLocationTime().setDateTimeZone(item.getTimeZoneId());

            TimeZoneEntityList.TimeZoneEntity mainTimeZoneEntity = null;
            // A stored value that Gson cannot parse is deleted from preferences.
            // mainTimeZoneEntity then stays null, so the device default zone is used for this
            // bind.
            String mainTimeZoneJSON = FrachtApp.getSharedPrefs().getMineTimeZone();

            if (!TextUtils.isEmpty(mainTimeZoneJSON)) {
                try {
                    mainTimeZoneEntity = new Gson().fromJson(mainTimeZoneJSON, TimeZoneEntityList.TimeZoneEntity.class);
                } catch (Exception e) {
                    FrachtApp.getSharedPrefs().removeMineTimeZone();
                }
            }

            // main is the current instant in the main zone. current is the same instant in the
            // row's zone, so only their wall-clock fields differ.
            DateTime main = DateTime.now().withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone(mainTimeZoneEntity == null ? TimeZone.getDefault().getID() : mainTimeZoneEntity.getTimeZoneId())));
            DateTime current = main.withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone(item.getTimeZoneId())));

            // The period between the two local wall-clock times gives the zone difference. For
            // example, main at 10:00 and the row at 15:30 give 19800 seconds, hours = 19800 / 3600
            // = 5 and min = (19800 - 18000) / 60 = 30, shown as +5h 30m. A negative difference
            // gets a leading "-", zero prints 0h, and whole hours omit the minutes part.
            Period p = new Period(main.toLocalDateTime(), current.toLocalDateTime());
            long dif = p.toStandardSeconds().getSeconds();
            long hours = Math.abs(dif) / 3600;
            long min = (Math.abs(dif) - 3600 * hours) / 60;
            holder.getLocationDifTime().setText((dif > 0 ? "+" : (dif != 0 ? "-" : "")) +
                    hours +
                    "h" +
                    (min > 0 ? (" " + min + "m") : ""));


            // The weather request is delayed by 300 ms. The holder may be rebound to another row
            // in the meantime, so the callbacks write only while it still shows this item.
            holder.getRoot().setTag(item);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    weatherCache.getWeather(item, new Actions.ActionParameter() {
                        @Override
                        public void doIt(Object model) {
                            if (holder.getRoot().getTag() != item) {
                                return;
                            }

                            WeatherModel weatherModel = (WeatherModel) model;

                            holder.getWeatherText().setText("");

                            // If the clock has no date yet, noon is assumed, which picks the day
                            // icon. Hours below 5 or above 20 add the nt_ prefix to pick the night
                            // variant of the icon name.
                            int hour = holder.getLocationTime().getCurrentDate() == null ? 12 : holder.getLocationTime().getCurrentDate().hourOfDay().get();

                            String iconName = "weather_" + (hour < 5 || hour > 20 ? "nt_" : "") + weatherModel.getCurrentObservation().getIcon();

                            // getIdentifier returns 0 when no drawable has that name, so an
                            // unknown icon code clears the image.
                            int resId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
                            if (resId == 0) {
                                holder.getWeatherIcon().setImageDrawable(null);
                            } else {
                                holder.getWeatherIcon().setImageDrawable(VectorDrawableCompat.create(holder.getWeatherIcon().getResources(), resId, null));
                            }

                            holder.getWeatherText().setText(context.getString(R.string.weather_temp_list_format, weatherModel.getCurrentObservation().getTemperatureC()));
                        }
                    }, new Actions.Action() {
                        @Override
                        public void doIt() {
                            // The failure callback clears the weather text and icon, under the
                            // same tag check as the success path.
                            if (holder.getRoot().getTag() != item) {
                                return;
                            }
                            holder.getWeatherText().setText("");
                            holder.getWeatherIcon().setImageDrawable(null);
                        }
                    }, null);
                }
            }, 300);
        }
    }

    public void setOnRemoveLocationListener(OnRemoveLocationListener onRemoveLocationListener) {
        this.onRemoveLocationListener = onRemoveLocationListener;
    }

    public void addItem(TimeZoneEntityList.TimeZoneEntity timeZoneEntity) {
        if (timeZoneEntity != null) {
            timeZoneEntityList.getTimeZoneEntities().add(timeZoneEntity);
            notifyDataSetChanged();
        }
    }

    /**
     * The index is read before removing, because afterwards indexOf would return -1. Only a found
     * entity triggers notifyItemRemoved, so the other rows are not rebound. Both calls match by
     * equals, so if there are duplicates the first match is removed.
     */
    public void remove(TimeZoneEntityList.TimeZoneEntity timeZoneEntity) {
        if (timeZoneEntity != null) {
            int index = timeZoneEntityList.getTimeZoneEntities().indexOf(timeZoneEntity);
            timeZoneEntityList.getTimeZoneEntities().remove(timeZoneEntity);
            if (index > -1) {
                notifyItemRemoved(index);
            }
        }
    }

    public void addList(final TimeZoneEntityList timeZoneEntityList) {
        // Appends a copy of the given list's entities in order. The given TimeZoneEntityList
        // itself is not kept.
        this.timeZoneEntityList.getTimeZoneEntities().addAll(new ArrayList<>(timeZoneEntityList.getTimeZoneEntities()));
        notifyDataSetChanged();
    }

    public void clearList() {
        timeZoneEntityList.getTimeZoneEntities().clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return timeZoneEntityList.getTimeZoneEntities().size();
    }

}
