/*
 * Adds Gson conversion of a LocationHashMapModel, stored as JSON text under the locationMap key of
 * the .prefs file used by SettingsPrefs.
 */
package pl.dravenor.fracht.core.dataaccess;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;

import pl.dravenor.fracht.core.model.LocationHashMapModel;

public class SharedPrefs extends SettingsPrefs
{
    private static final String PREFERENCE_FILE_KEY = ".PREFS";
    private final Context context;

    /**
     * Each instance is separate from the SettingsPrefs.get instance but reads the same file
     * through getWrapped.
     */
    public SharedPrefs(Context context)
    {
        super(getWrapped(context));

        this.context = context;
    }

    /**
     * When the stored value is missing or empty, returns a new empty model instead of parsing.
     */
    @Nullable
    public LocationHashMapModel getLocationHashMapModel()
    {
        String locationStorage = getLocationMap();

        return !TextUtils.isEmpty(locationStorage) ? new Gson().fromJson(locationStorage, LocationHashMapModel.class) : new LocationHashMapModel();
    }

    public void putLocationHashMapModel(LocationHashMapModel locationHashMap)
    {
        putLocationMap(new Gson().toJson(locationHashMap));
    }
}
