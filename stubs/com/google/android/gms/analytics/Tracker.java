/*
 * Stand-in for the Google Play services analytics Tracker, which no registry serves. It sends
 * nothing anywhere.
 */
package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Accepts screen names and hits and drops them; the app only reports screen views.
 */
public class Tracker {

    /**
     * Does nothing: this stand-in keeps no screen name.
     */
    public void setScreenName(String screenName) {
    }

    /**
     * The hit is dropped: this stand-in has no analytics backend.
     */
    public void send(Map<String, String> params) {
    }
}
