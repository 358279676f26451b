// Stand-in for Google Play services' FusedLocationProviderApi: hands on to Android's LocationManager (GPS and network providers).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Map<LocationListener, android.location.LocationListener> forwarders = new HashMap<>();

    public PendingResult<Status> requestLocationUpdates(final GoogleApiClient client, LocationRequest request,
                                                        final LocationListener listener) {
        final LocationManager locationManager =
                (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        android.location.LocationListener forwarder = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (client.isConnected()) {
                    listener.onLocationChanged(location);
                } else {
                    // Updates stop only when a location arrives after disconnect, unlike Play
                    // services, where disconnecting the client ends its location requests.
                    locationManager.removeUpdates(this);
                    forwarders.remove(listener);
                }
            }
        };
        android.location.LocationListener previous = forwarders.put(listener, forwarder);
        if (previous != null) {
            locationManager.removeUpdates(previous);
        }
        final Location last = requestUpdates(locationManager, request.getInterval(), forwarder);
        if (last != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (client.isConnected()) {
                        listener.onLocationChanged(last);
                    }
                }
            });
        }
        return new PendingResult<>(Status.SUCCESS);
    }

    static Location requestUpdates(LocationManager locationManager, long interval,
                                   android.location.LocationListener listener) {
        Location last = null;
        for (String provider : PROVIDERS) {
            if (locationManager.getAllProviders().contains(provider)) {
                // Updates arrive on the main thread whatever thread called, unlike Play services,
                // which delivers them on the calling thread's Looper.
                locationManager.requestLocationUpdates(provider, interval, 0, listener, Looper.getMainLooper());
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
        }
        return last;
    }
}
