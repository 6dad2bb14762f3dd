/*
 * Stand-in for the Google Play services Status, which no registry serves: the outcome reported to
 * PlaceSelectionListener.onError.
 */
package com.google.android.gms.common.api;

/**
 * A status code with a message; the app only receives it and reads neither.
 */
public final class Status {

    public Status(int statusCode, String statusMessage) {
    }
}
