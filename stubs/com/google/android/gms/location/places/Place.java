/*
 * Stand-in for the Google Play services Place, which no registry serves: the name and position of
 * a place chosen in the place picker.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place chosen by the user.
 */
public interface Place {
    CharSequence getName();

    LatLng getLatLng();
}
