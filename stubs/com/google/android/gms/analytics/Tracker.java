/*
 * Stand-in for the Google Play services analytics Tracker, which no registry serves. It keeps the
 * screen name it is given and sends nothing anywhere.
 */
package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Accepts screen names and hits and drops them; the app only reports screen views.
 */
public class Tracker {
    private String mScreenName;

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    /**
     * The hit is dropped: this stand-in has no analytics backend.
     */
    public void send(Map<String, String> params) {
    }
}
