/*
 * Stand-in for the EditorWrapper of the org.jraf prefs library, which no registry serves. Only
 * what this app's generated prefs classes need: a SharedPreferences.Editor that delegates every
 * call to a wrapped editor.
 */
package org.jraf.android.prefs;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import java.util.Set;

/**
 * SharedPreferences.Editor that forwards every call to the editor given to the constructor and
 * returns itself, so chained calls stay on the wrapper.
 */
public class EditorWrapper implements SharedPreferences.Editor {
    private final SharedPreferences.Editor mWrapped;

    public EditorWrapper(SharedPreferences.Editor wrapped) {
        mWrapped = wrapped;
    }

    @Override
    public EditorWrapper putString(String key, @Nullable String value) {
        mWrapped.putString(key, value);
        return this;
    }

    @Override
    public EditorWrapper putStringSet(String key, @Nullable Set<String> values) {
        mWrapped.putStringSet(key, values);
        return this;
    }

    @Override
    public EditorWrapper putInt(String key, int value) {
        mWrapped.putInt(key, value);
        return this;
    }

    @Override
    public EditorWrapper putLong(String key, long value) {
        mWrapped.putLong(key, value);
        return this;
    }

    @Override
    public EditorWrapper putFloat(String key, float value) {
        mWrapped.putFloat(key, value);
        return this;
    }

    @Override
    public EditorWrapper putBoolean(String key, boolean value) {
        mWrapped.putBoolean(key, value);
        return this;
    }

    @Override
    public EditorWrapper remove(String key) {
        mWrapped.remove(key);
        return this;
    }

    @Override
    public EditorWrapper clear() {
        mWrapped.clear();
        return this;
    }

    @Override
    public boolean commit() {
        return mWrapped.commit();
    }

    @Override
    public void apply() {
        mWrapped.apply();
    }
}
