/*
 * Stand-in for the Google Play services Status, which no registry serves: the outcome reported to
 * PlaceSelectionListener.onError.
 */
package com.google.android.gms.common.api;

/**
 * A status code with an optional message.
 */
public final class Status {
    private final int mStatusCode;
    private final String mStatusMessage;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, String statusMessage) {
        mStatusCode = statusCode;
        mStatusMessage = statusMessage;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getStatusMessage() {
        return mStatusMessage;
    }
}
