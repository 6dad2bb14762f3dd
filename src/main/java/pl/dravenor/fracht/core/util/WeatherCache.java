/*
 * Supplies weather for a coordinate, serving cached results before fetching new ones. Results are
 * kept in an in-memory map keyed by LatLng.toString() and persisted as JSON through SharedPrefs.
 * Every lookup first reloads that JSON and prunes expired entries, so the stored copy is the
 * source of truth. On a miss it checks connectivity and runs a WeatherLoaderTask. A valid result
 * is cached and handed to onResult, while an invalid one triggers onError and the error dialog.
 * When offline with no cached entry, only the no-connection dialog appears and neither callback
 * runs.
 */
package pl.dravenor.fracht.core.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import pl.dravenor.fracht.core.Constants;
import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.activity.CoreNavigationActivity;
import pl.dravenor.fracht.core.dataaccess.SharedPrefs;
import pl.dravenor.fracht.core.fragment.ProgressIndicator;
import pl.dravenor.fracht.core.model.TimeZoneEntityList;
import pl.dravenor.fracht.core.model.WeatherModel;
import pl.dravenor.fracht.core.task.WeatherLoaderTask;

public class WeatherCache {

    private final CoreNavigationActivity coreNavigationActivity;
    /**
     * Guards the load, prune and persist steps so the map and its stored JSON change together.
     */
    private final Object locker = new Object();
    /**
     * Holds the dialog last shown, so a second one is not opened while it is still visible.
     */
    private Dialog errorDialog;
    private Dialog noConnection;

    /**
     * Gson serializes this wrapper, so the field name weatherModelHashMap is the key in the stored
     * JSON.
     */
    class WeatherCacheData {
        private HashMap<String, WeatherModel> weatherModelHashMap = new HashMap<>();
    }

    private WeatherCacheData weatherCacheData;


    /**
     * Loading here ensures weatherCacheData is non-null before any lookup.
     */
    public WeatherCache(CoreNavigationActivity context) {
        coreNavigationActivity = context;
        loadWeatherData();
    }


    /**
     * The entity's coordinates are Double and are unboxed by the LatLng constructor, so a null
     * latitude or longitude throws NullPointerException.
     */
    public void getWeather(TimeZoneEntityList.TimeZoneEntity timeZoneEntity, final Actions.ActionParameter<WeatherModel> onResult, @Nullable Actions.Action onError, @Nullable ProgressIndicator progressIndicator) {
        getWeather(timeZoneEntity.getLatitude(), timeZoneEntity.getLongitude(), onResult, onError, progressIndicator);
    }

    public void getWeather(final Double latitude, final Double longitude, final Actions.ActionParameter<WeatherModel> onResult, @Nullable Actions.Action onError, @Nullable ProgressIndicator progressIndicator) {

        loadWeatherData();

        // The key is the exact text of the coordinates, so even a tiny difference in latitude
        // misses the cache.
        WeatherModel oldWeatherModel = weatherCacheData.weatherModelHashMap.get(new LatLng(latitude, longitude).toString());

        if (oldWeatherModel != null) {
            // A cache hit calls onResult synchronously, before this method returns, and no
            // progress indicator is shown.
            onResult.doIt(oldWeatherModel);
        } else if (checkInternet()) {
            new WeatherLoaderTask(coreNavigationActivity) {
                @Override
                protected void onPreExecute() {
                    if (progressIndicator != null) {
                        progressIndicator.showProgressIndicator();
                    }
                }

                @Override
                protected void onPostExecute(WeatherModel weatherModel) {
                    if (progressIndicator != null) {
                        progressIndicator.hideProgressIndicator();
                    }
                    // The response counts as invalid only if it lacks an observation, a
                    // temperature or an icon; an invalid model is neither cached nor passed on.
                    if (weatherModel == null || weatherModel.getCurrentObservation() == null
                            || weatherModel.getCurrentObservation().getTemperatureC() == null
                            || weatherModel.getCurrentObservation().getIcon() == null) {
                        if (onError != null) {
                            onError.doIt();
                        }
                        showError();
                    } else {
                        // The same latitude and longitude rebuild the key, so a later lookup for
                        // this point hits the entry.
                        addToCache(new LatLng(latitude, longitude), weatherModel);
                        onResult.doIt(weatherModel);
                    }
                }

            }.execute(Constants.getWeatherLink(new LatLng(latitude, longitude)));
        }
    }

    /**
     * Returns the activity's online state. When offline, it shows a no-connection dialog unless
     * one is already visible, and OK cancels that dialog.
     */
    private boolean checkInternet() {
        boolean ret = coreNavigationActivity.isOnline();
        if (!ret && (noConnection == null || !noConnection.isShowing())) {
            AlertDialog noNetworkDialog = new AlertDialog.Builder(coreNavigationActivity, R.style.AlertDialogTheme)
                    .setTitle(R.string.error)
                    .setPositiveButton(R.string.ok, (dialog, which) -> dialog.cancel())
                    .create();
            noNetworkDialog.setMessage(coreNavigationActivity.getString(R.string.no_internet_weather));
            noConnection = noNetworkDialog;
            noNetworkDialog.show();
        }
        return ret;
    }

    /**
     * Shows the weather error dialog only while the activity reports being offline and no such
     * dialog is visible. Its return value is the online state and is not used by the caller.
     */
    private boolean showError() {
        boolean ret = coreNavigationActivity.isOnline();
        if (!ret && (errorDialog == null || !errorDialog.isShowing())) {
            AlertDialog errorDialog = new AlertDialog.Builder(coreNavigationActivity, R.style.AlertDialogTheme)
                    .setTitle(R.string.error)
                    .setPositiveButton(R.string.ok, (dialog, which) -> dialog.cancel())
                    .create();
            errorDialog.setMessage(coreNavigationActivity.getString(R.string.weather_error));
            this.errorDialog = errorDialog;
            errorDialog.show();
        }
        return ret;
    }

    /**
     * Each addition rewrites the whole map to SharedPrefs. With now = 1,000,000 ms the entry
     * expires at 7,201,000 ms.
     */
    private void addToCache(LatLng latLng, WeatherModel weatherModel) {
        synchronized (locker) {
            // cached entries expire after two hours
            weatherModel.setRemoveTime(System.currentTimeMillis() + 1000L * 60 * 60 * 2);
            weatherCacheData.weatherModelHashMap.put(latLng.toString(), weatherModel);
            SharedPrefs.get(coreNavigationActivity).putWeatherData(new Gson().toJson(weatherCacheData));
        }
    }

    /**
     * Replaces the in-memory map with the stored one, dropping any entries that were never
     * persisted. It then deletes expired entries and writes the pruned map back.
     */
    private void loadWeatherData() {
        synchronized (locker) {
            String data = SharedPrefs.get(coreNavigationActivity).getWeatherData();
            if (data == null || TextUtils.isEmpty(data)) {
                weatherCacheData = new WeatherCacheData();
            } else {
                weatherCacheData = new Gson().fromJson(data, WeatherCacheData.class);
            }
            Iterator<Map.Entry<String, WeatherModel>> iterator = weatherCacheData.weatherModelHashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, WeatherModel> entry = iterator.next();
                // An entry whose remove time equals the current time is already treated as
                // expired.
                if (entry.getValue().getRemoveTime() <= System.currentTimeMillis()) {
                    iterator.remove();
                }
            }
            SharedPrefs.get(coreNavigationActivity).putWeatherData(new Gson().toJson(weatherCacheData));
        }
    }
}
