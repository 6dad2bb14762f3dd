/*
 * Stand-in for the SharedPreferencesWrapper of the org.jraf prefs library, which no registry
 * serves. Only what this app's generated prefs classes need: a SharedPreferences that delegates
 * every call to a wrapped instance.
 */
package org.jraf.android.prefs;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences that forwards every call to the instance given to the constructor.
 */
public class SharedPreferencesWrapper implements SharedPreferences {
    private final SharedPreferences mWrapped;

    public SharedPreferencesWrapper(SharedPreferences wrapped) {
        mWrapped = wrapped;
    }

    @Override
    public Map<String, ?> getAll() {
        return mWrapped.getAll();
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        return mWrapped.getString(key, defValue);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return mWrapped.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return mWrapped.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return mWrapped.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return mWrapped.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return mWrapped.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return mWrapped.contains(key);
    }

    @Override
    public Editor edit() {
        return mWrapped.edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        mWrapped.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        mWrapped.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
