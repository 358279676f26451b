// Stand-in for Google Play services' Places GeoDataApi: autocomplete hands on to Android's Geocoder.
package com.google.android.gms.location.places;

import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoDataApi {

    private static final int MAX_RESULTS = 5;

    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(
            GoogleApiClient client, String query, LatLngBounds bounds, AutocompleteFilter filter) {
        final PendingResult<AutocompletePredictionBuffer> result = new PendingResult<>();
        // Bounds and filter are ignored, and place ids are coordinates, unlike Play services'
        // place ids, which the Places API resolves.
        new Geocoder(client.getContext()).getFromLocationName(query, MAX_RESULTS, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                List<AutocompletePrediction> predictions = new ArrayList<>();
                for (Address address : addresses) {
                    List<String> lines = new ArrayList<>();
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                        lines.add(address.getAddressLine(i));
                    }
                    predictions.add(new AutocompletePrediction(
                            address.getLatitude() + "," + address.getLongitude(), TextUtils.join(", ", lines)));
                }
                result.setResult(new AutocompletePredictionBuffer(Status.SUCCESS, predictions));
            }

            @Override
            public void onError(String errorMessage) {
                result.setResult(new AutocompletePredictionBuffer(new Status(13),
                        Collections.<AutocompletePrediction>emptyList()));
            }
        });
        return result;
    }
}
