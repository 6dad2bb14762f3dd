/*
 * Stand-in for the Google Play services analytics HitBuilders, which no registry serves. Only the
 * screen view builder the app uses.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders of the parameter maps passed to Tracker.send.
 */
public class HitBuilders {

    /**
     * Builds the parameters of a screen view hit.
     */
    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> params = new HashMap<>();
            params.put("&t", "screenview");
            return params;
        }
    }
}
