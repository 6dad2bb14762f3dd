/*
 * Stand-in for the Google Play services PlaceSelectionListener, which no registry serves: the
 * callback of the place picker.
 */
package com.google.android.gms.location.places.ui;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

/**
 * Receives the place the user picked, or the error that ended the picking.
 */
public interface PlaceSelectionListener {
    void onPlaceSelected(Place place);

    void onError(Status status);
}
