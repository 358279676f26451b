package co.renlatro.mentionmybiz.services.location;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import co.renlatro.mentionmybiz.managers.ActivityRecognitionManager;

/**
 * Target of the activity-recognition PendingIntent (HomeFragment). Keeps the most probable
 * activity, one of the DetectedActivity types, for GeofenceIntentService.
 */
public class ActivityRecognitionService extends IntentService {

    /**
     * The DetectedActivity type, an int; the Play services stand-ins have no ActivityRecognitionResult.
     */
    public static final String EXTRA_DETECTED_ACTIVITY_TYPE = "EXTRA_DETECTED_ACTIVITY_TYPE";
    private static final String TAG = ActivityRecognitionService.class.getSimpleName();

    public ActivityRecognitionService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null && intent.hasExtra(EXTRA_DETECTED_ACTIVITY_TYPE)) {
            ActivityRecognitionManager.getInstance()
                    .setProbableActivityType(intent.getIntExtra(EXTRA_DETECTED_ACTIVITY_TYPE, -1));
        }
    }
}
