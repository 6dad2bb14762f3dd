/*
 * Gives typed access to seven settings kept in the private SharedPreferences file named .prefs,
 * through a lazily created shared instance returned by get. Each setting has a getter, a contains
 * check, a put and a remove. Put and remove open a fresh SettingsEditorWrapper through edit and
 * call apply, so each change is its own edit, applied in memory at once and written to disk in the
 * background. Getters return null for an absent string key and 0 for an absent country.
 */
package pl.dravenor.fracht.core.dataaccess;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import org.jraf.android.prefs.SharedPreferencesWrapper;

public class SettingsPrefs extends SharedPreferencesWrapper
{
    private static SettingsPrefs sInstance;

    /**
     * Shared by get and by SharedPrefs, so both read and write the same .prefs file; MODE_PRIVATE
     * keeps the file to this app.
     */
    protected static SharedPreferences getWrapped(Context context)
    {
        return context.getSharedPreferences(".prefs", Context.MODE_PRIVATE);
    }

    /**
     * Creates the shared instance on the first call and ignores the context of later calls. The
     * public constructor can still create further wrappers around any SharedPreferences.
     */
    public static SettingsPrefs get(Context context)
    {
        if (sInstance == null)
        {
            sInstance = new SettingsPrefs(getWrapped(context));
        }

        return sInstance;
    }

    /**
     * Wraps the base editor so callers get the typed put and remove methods. The caller must still
     * call apply or commit, which is why the lint warning about uncommitted edits is suppressed.
     */
    @Override
    @SuppressLint("CommitPrefEdits")
    public SettingsEditorWrapper edit()
    {
        return new SettingsEditorWrapper(super.edit());
    }

    public SettingsPrefs(SharedPreferences wrapped)
    {
        super(wrapped);
    }

    /**
     * Returns null when the key is absent; a stored string, even an empty one, is returned
     * unchanged.
     */
    @Nullable
    public String getTimeZones()
    {
        return contains("TimeZones") ? getString("TimeZones", null) : null;
    }

    public boolean containsTimeZones()
    {
        return contains("TimeZones");
    }

    public SettingsPrefs putTimeZones(String timeZones)
    {
        // Passing null removes the key, because the wrapper's putTimeZones does so.
        edit().putTimeZones(timeZones).apply();
        return this;
    }

    public SettingsPrefs removeTimeZones()
    {
        edit().remove("TimeZones").apply();
        return this;
    }

    @Nullable
    public String getMineTimeZone()
    {
        return contains("MineTimeZone") ? getString("MineTimeZone", null) : null;
    }

    public boolean containsMineTimeZone()
    {
        return contains("MineTimeZone");
    }

    public SettingsPrefs putMineTimeZone(String mineTimeZone)
    {
        edit().putMineTimeZone(mineTimeZone).apply();
        return this;
    }

    public SettingsPrefs removeMineTimeZone()
    {
        edit().remove("MineTimeZone").apply();
        return this;
    }

    @Nullable
    public String getSourceCurrency()
    {
        return contains("sourceCurrency") ? getString("sourceCurrency", null) : null;
    }

    public boolean containsSourceCurrency()
    {
        return contains("sourceCurrency");
    }

    public SettingsPrefs putSourceCurrency(String sourceCurrency)
    {
        edit().putSourceCurrency(sourceCurrency).apply();
        return this;
    }

    public SettingsPrefs removeSourceCurrency()
    {
        edit().remove("sourceCurrency").apply();
        return this;
    }

    @Nullable
    public String getTargetCurrency()
    {
        return contains("targetCurrency") ? getString("targetCurrency", null) : null;
    }

    public boolean containsTargetCurrency()
    {
        return contains("targetCurrency");
    }

    public SettingsPrefs putTargetCurrency(String targetCurrency)
    {
        edit().putTargetCurrency(targetCurrency).apply();
        return this;
    }

    public SettingsPrefs removeTargetCurrency()
    {
        edit().remove("targetCurrency").apply();
        return this;
    }

    /**
     * Returns 0 both when the key is absent and when 0 was stored; use containsSelectedCountry to
     * tell these apart. A non-int value under this key would make getInt throw ClassCastException.
     */
    public Integer getSelectedCountry()
    {
        return !contains("slecetedCountry") ? 0 : getInt("slecetedCountry", 0);
    }

    public boolean containsSelectedCountry()
    {
        return contains("slecetedCountry");
    }

    public SettingsPrefs putSelectedCountry(Integer selectedCountry)
    {
        edit().putSelectedCountry(selectedCountry).apply();
        return this;
    }

    public SettingsPrefs removeSelectedCountry()
    {
        edit().remove("slecetedCountry").apply();
        return this;
    }

    @Nullable
    public String getLocationMap()
    {
        return contains("locationMap") ? getString("locationMap", null) : null;
    }

    public boolean containsLocationMap()
    {
        return contains("locationMap");
    }

    public SettingsPrefs putLocationMap(String locationMap)
    {
        edit().putLocationMap(locationMap).apply();
        return this;
    }

    public SettingsPrefs removeLocationMap()
    {
        edit().remove("locationMap").apply();
        return this;
    }

    @Nullable
    public String getWeatherData()
    {
        return contains("weatherData") ? getString("weatherData", null) : null;
    }

    public boolean containsWeatherData()
    {
        return contains("weatherData");
    }

    public SettingsPrefs putWeatherData(String weatherData)
    {
        edit().putWeatherData(weatherData).apply();
        return this;
    }

    public SettingsPrefs removeWeatherData()
    {
        edit().remove("weatherData").apply();
        return this;
    }

}
