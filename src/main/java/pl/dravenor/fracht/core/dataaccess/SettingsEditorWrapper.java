/*
 * Extends EditorWrapper around a SharedPreferences.Editor with typed put and remove methods for
 * each settings key read by SettingsPrefs. Every method returns this so calls can be chained
 * before the edit is applied. A null argument to any put method removes its key instead of storing
 * it. Key strings here must match those in SettingsPrefs exactly, including slecetedCountry, or
 * values written here will never be read back.
 */
package pl.dravenor.fracht.core.dataaccess;

import android.content.SharedPreferences;

import org.jraf.android.prefs.EditorWrapper;

public class SettingsEditorWrapper extends EditorWrapper
{
    public SettingsEditorWrapper(SharedPreferences.Editor wrapped)
    {
        super(wrapped);
    }

    /**
     * Any non-null string, including an empty one, is stored unchanged under TimeZones.
     */
    public SettingsEditorWrapper putTimeZones(String timeZones)
    {
        if (timeZones == null)
        {
            remove("TimeZones");
        }
        else
        {
            putString("TimeZones", timeZones);
        }

        return this;
    }

    /**
     * Same effect as putTimeZones(null); each remove method below pairs with its put method the
     * same way.
     */
    public SettingsEditorWrapper removeTimeZones()
    {
        remove("TimeZones");
        return this;
    }

    public SettingsEditorWrapper putMineTimeZone(String mineTimeZone)
    {
        if (mineTimeZone == null)
        {
            remove("MineTimeZone");
        }
        else
        {
            putString("MineTimeZone", mineTimeZone);
        }

        return this;
    }

    public SettingsEditorWrapper removeMineTimeZone()
    {
        remove("MineTimeZone");
        return this;
    }

    public SettingsEditorWrapper putSourceCurrency(String sourceCurrency)
    {
        if (sourceCurrency == null)
        {
            remove("sourceCurrency");
        }
        else
        {
            putString("sourceCurrency", sourceCurrency);
        }

        return this;
    }

    public SettingsEditorWrapper removeSourceCurrency()
    {
        remove("sourceCurrency");
        return this;
    }

    public SettingsEditorWrapper putTargetCurrency(String targetCurrency)
    {
        if (targetCurrency == null)
        {
            remove("targetCurrency");
        }
        else
        {
            putString("targetCurrency", targetCurrency);
        }

        return this;
    }

    public SettingsEditorWrapper removeTargetCurrency()
    {
        remove("targetCurrency");
        return this;
    }

    /**
     * The null check comes first, so putInt only ever receives a non-null Integer to unbox.
     */
    public SettingsEditorWrapper putSelectedCountry(Integer selectedCountry)
    {
        if (selectedCountry == null)
        {
            remove("slecetedCountry");
        }
        else
        {
            putInt("slecetedCountry", selectedCountry);
        }

        return this;
    }

    public SettingsEditorWrapper removeSelectedCountry()
    {
        remove("slecetedCountry");
        return this;
    }

    public SettingsEditorWrapper putLocationMap(String locationMap)
    {
        if (locationMap == null)
        {
            remove("locationMap");
        }
        else
        {
            putString("locationMap", locationMap);
        }

        return this;
    }

    public SettingsEditorWrapper removeLocationMap()
    {
        remove("locationMap");
        return this;
    }

    /**
     * The string is stored exactly as given; any encoding of the weather data is up to the caller.
     */
    public SettingsEditorWrapper putWeatherData(String weatherData)
    {
        if (weatherData == null)
        {
            remove("weatherData");
        }
        else
        {
            putString("weatherData", weatherData);
        }

        return this;
    }

    public SettingsEditorWrapper removeWeatherData()
    {
        remove("weatherData");
        return this;
    }

}
