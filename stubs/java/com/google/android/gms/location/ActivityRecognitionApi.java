// Stand-in for Google Play services' ActivityRecognitionApi: keeps the PendingIntent and reports no activity.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class ActivityRecognitionApi {

    private PendingIntent pendingIntent;

    public PendingResult<Status> requestActivityUpdates(GoogleApiClient client, long detectionIntervalMillis,
                                                        PendingIntent callbackIntent) {
        // Only stored: unlike Play services, this stub never sends an activity update to the
        // intent.
        pendingIntent = callbackIntent;
        return new PendingResult<>(Status.SUCCESS);
    }

    public PendingResult<Status> removeActivityUpdates(GoogleApiClient client, PendingIntent callbackIntent) {
        if (callbackIntent.equals(pendingIntent)) {
            pendingIntent = null;
        }
        return new PendingResult<>(Status.SUCCESS);
    }
}
