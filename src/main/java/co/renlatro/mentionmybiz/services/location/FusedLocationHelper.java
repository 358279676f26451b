/*
 * Wraps one Google Play services client that bundles Places, fused location, geofencing and
 * activity recognition behind connect and disconnect calls. The caller's connection callbacks
 * report when the client is ready. Every request method first checks isApiConnected and does
 * nothing if the client is not connected, so requests have to follow a successful connect.
 * Location fixes go to the listener given at construction, while geofence and activity results go
 * to the PendingIntent passed to each call.
 */
package co.renlatro.mentionmybiz.services.location;

import android.app.PendingIntent;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;

import java.util.List;

public class FusedLocationHelper {

    private static final String TAG = FusedLocationHelper.class.getCanonicalName();
    private static final long UPDATE_INTERVAL = 1000;
    /**
     * Fastest accepted rate is 100 ms below the normal interval (1000 - 100 = 900 ms), so fixes
     * requested elsewhere may arrive a little faster than this request's own rate.
     */
    private static final long FASTEST_UPDATE_INTERVAL = UPDATE_INTERVAL - 100;
    /**
     * Activity detection interval in milliseconds, passed straight to requestActivityUpdates.
     */
    private static final long RECOGNITION_UPDATE_INTERVAL = 1000;
    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;
    /**
     * Receives every fix from requestLocationUpdates and stays the same for the life of the
     * helper.
     */
    private LocationListener locationListener;

    public FusedLocationHelper(Context context, LocationListener locationListener,
                               GoogleApiClient.ConnectionCallbacks callbacks,
                               GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        this.locationListener = locationListener;
        // The client is built here but not connected; call connect before any request method.
        googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .addApi(LocationServices.API)
                .addApi(ActivityRecognition.API)
                .addConnectionCallbacks(callbacks)
                .addOnConnectionFailedListener(connectionFailedListener)
                .build();
    }

    public void connect() {
        // Skipping connect when already connected keeps a live session from being restarted.
        if (!isApiConnected()) {
            googleApiClient.connect();
        }
    }

    public void disconnect() {
        // Also disconnects a client that is still connecting, so a pending connection does not
        // complete after the owner has stopped it.
        if (isApiConnected() || googleApiClient.isConnecting()) {
            googleApiClient.disconnect();
        }
    }

    public void requestLocationUpdates() {
        // The request is created once and reused, so repeated calls register the same settings.
        if (locationRequest == null) {
            locationRequest = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(UPDATE_INTERVAL)
                    .setFastestInterval(FASTEST_UPDATE_INTERVAL);
        }

        // When the client is not connected, nothing is registered and no error is reported, so the
        // caller must call again after connecting.
        if (isApiConnected()) {
            LocationServices.FusedLocationApi
                    .requestLocationUpdates(googleApiClient, locationRequest, locationListener);
        }
    }

    public void addGeofences(List<Geofence> geofences, @NonNull PendingIntent geofenceIntent) {
        if (isApiConnected()) {
            // Without location permission this call throws SecurityException, which is logged and
            // otherwise swallowed.
            try {
                LocationServices.GeofencingApi
                        .addGeofences(googleApiClient, geofences, geofenceIntent)
                        .setResultCallback(new ResultCallback<Status>() {
                            @Override
                            public void onResult(@NonNull Status status) {
                                Boolean isSuccess = status.isSuccess();
                            }
                        });
            } catch (SecurityException securityException) {
                Log.e(TAG, securityException.toString());
            }
        }
    }

    public void removeGeofences(@NonNull PendingIntent geofenceIntent) {
        if (isApiConnected()) {
            LocationServices.GeofencingApi
                    .removeGeofences(googleApiClient, geofenceIntent)
                    .setResultCallback(new ResultCallback<Status>() {
                        @Override
                        public void onResult(@NonNull Status status) {

                        }
                    });
        }
    }

    public void addActivityRecognition(@NonNull PendingIntent geofenceIntent) {
        if (isApiConnected()) {
            // Activity results go to the given PendingIntent at roughly
            // RECOGNITION_UPDATE_INTERVAL ms, not to the location listener.
            ActivityRecognition.ActivityRecognitionApi.requestActivityUpdates(
                    googleApiClient, RECOGNITION_UPDATE_INTERVAL, geofenceIntent);
        }
    }

    public void removeActivityRecognition(@NonNull PendingIntent geofenceIntent) {
        if (isApiConnected()) {
            // Pass the same PendingIntent that was given to addActivityRecognition so the matching
            // updates are stopped.
            ActivityRecognition.ActivityRecognitionApi
                    .removeActivityUpdates(googleApiClient, geofenceIntent);
        }
    }

    /**
     * Returns null instead of a disconnected client, so callers must check for null before use.
     */
    public GoogleApiClient getConnectedApiClient() {
        if (isApiConnected()) {
            return googleApiClient;
        }
        return null;
    }

    private boolean isApiConnected() {
        return googleApiClient != null && googleApiClient.isConnected();
    }

}
