// Stand-in for Google Play services' GeofencingApi: watches Android's LocationManager and fires the given intent on entering a geofence.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GeofencingApi {

    private final List<Geofence> geofences = new ArrayList<>();
    private final Set<String> inside = new HashSet<>();
    private PendingIntent pendingIntent;
    private Context context;
    private final android.location.LocationListener watcher = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            check(location);
        }
    };

    public PendingResult<Status> addGeofences(GoogleApiClient client, List<Geofence> geofences,
                                              PendingIntent pendingIntent) {
        context = client.getContext().getApplicationContext();
        // One intent is kept for all geofences, so a new call redirects earlier ones to it, unlike
        // Play services, which keeps each intent with its own geofences.
        this.pendingIntent = pendingIntent;
        this.geofences.removeAll(geofences);
        this.geofences.addAll(geofences);
        Location last = FusedLocationProviderApi.requestUpdates(locationManager(), 1000, watcher);
        if (last != null) {
            check(last);
        }
        return new PendingResult<>(Status.SUCCESS);
    }

    public PendingResult<Status> removeGeofences(GoogleApiClient client, PendingIntent pendingIntent) {
        if (pendingIntent.equals(this.pendingIntent)) {
            geofences.clear();
            inside.clear();
            this.pendingIntent = null;
            locationManager().removeUpdates(watcher);
        }
        return new PendingResult<>(Status.SUCCESS);
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private void check(Location location) {
        ArrayList<String> entered = new ArrayList<>();
        float[] distance = new float[1];
        for (Geofence geofence : geofences) {
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    geofence.latitude, geofence.longitude, distance);
            // Leaving only clears the flag; no exit or dwell event is sent, unlike Play services.
            if (distance[0] > geofence.radius) {
                inside.remove(geofence.requestId);
            } else if (inside.add(geofence.requestId)) {
                entered.add(geofence.requestId);
            }
        }
        if (!entered.isEmpty() && pendingIntent != null) {
            Intent event = new Intent()
                    .putExtra(GeofencingEvent.EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_ENTER)
                    .putStringArrayListExtra(GeofencingEvent.EXTRA_GEOFENCE_IDS, entered);
            try {
                pendingIntent.send(context, 0, event);
            } catch (PendingIntent.CanceledException e) {
                removeGeofences(null, pendingIntent);
            }
        }
    }
}
