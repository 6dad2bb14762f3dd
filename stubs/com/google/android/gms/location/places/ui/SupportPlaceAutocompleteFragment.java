/*
 * Stand-in for Google Places autocomplete (the support-library place picker fragment), which no
 * registry serves: the typed text is matched against a small table of places instead of the
 * places web service.
 */
package com.google.android.gms.location.places.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

/**
 * Place picker screen built in code: a text field and a "Search" button. A search hands the first
 * place whose name starts with (or else contains) the typed text, ignoring case, to the listener,
 * or reports an error status when nothing matches; either way the picker leaves the back stack.
 */
public class SupportPlaceAutocompleteFragment extends Fragment {

    /** Status code reported when no place matches the typed text. */
    public static final int STATUS_NO_MATCH = 13;

    /** Known places: name, latitude, longitude. */
    private static final Object[][] PLACES = {
            {"Warsaw", 52.2297, 21.0122},
            {"Berlin", 52.5200, 13.4050},
            {"London", 51.5074, -0.1278},
            {"New York", 40.7128, -74.0060},
            {"Los Angeles", 34.0522, -118.2437},
            {"Mumbai", 19.0760, 72.8777},
            {"Tokyo", 35.6762, 139.6503},
            {"Sydney", -33.8688, 151.2093},
    };

    private PlaceSelectionListener placeSelectionListener;
    private EditText searchText;

    public void setOnPlaceSelectedListener(PlaceSelectionListener placeSelectionListener) {
        this.placeSelectionListener = placeSelectionListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);

        searchText = new EditText(getContext());
        searchText.setHint("City");
        searchText.setSingleLine(true);
        searchText.setInputType(InputType.TYPE_CLASS_TEXT);
        root.addView(searchText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        Button searchButton = new Button(getContext());
        searchButton.setText("Search");
        searchButton.setOnClickListener(v -> search(searchText.getText().toString()));
        root.addView(searchButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private void search(String text) {
        Place place = findPlace(text.trim().toLowerCase(Locale.ROOT));
        // The activity that opened the picker closes it when it hears the result.
        if (place != null) {
            placeSelectionListener.onPlaceSelected(place);
        } else {
            placeSelectionListener.onError(new Status(STATUS_NO_MATCH, "No place matches \"" + text + "\""));
        }
    }

    @Nullable
    private static Place findPlace(String query) {
        if (query.isEmpty()) {
            return null;
        }
        for (Object[] row : PLACES) {
            if (((String) row[0]).toLowerCase(Locale.ROOT).startsWith(query)) {
                return place(row);
            }
        }
        for (Object[] row : PLACES) {
            if (((String) row[0]).toLowerCase(Locale.ROOT).contains(query)) {
                return place(row);
            }
        }
        return null;
    }

    private static Place place(Object[] row) {
        final String name = (String) row[0];
        final LatLng latLng = new LatLng((Double) row[1], (Double) row[2]);
        return new Place() {
            @Override
            public CharSequence getName() {
                return name;
            }

            @Override
            public LatLng getLatLng() {
                return latLng;
            }
        };
    }
}
