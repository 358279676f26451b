/*
 * Reacts to geofence transitions sent by Play services. It checks that a user is stored, that the
 * event is valid, and that the probable activity is neither driving nor cycling, and it treats
 * only entry and dwell as triggers. The request IDs of the triggering geofences are matched
 * against the place IDs of the notification models kept in shared preferences. Each matched model
 * that the notification manager allows is posted as a check-in notification and stamped with the
 * time shown. The whole model list is then written back so those timestamps persist for later
 * events.
 */
package co.renlatro.mentionmybiz.services.location;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.util.Pair;
import android.util.Log;

import co.renlatro.data.api.model.NotificationModel;
import co.renlatro.data.api.model.response.CanCheckInResult;
import co.renlatro.data.api.model.response.EventBusiness;
import co.renlatro.data.api.model.response.LoyaltyCard;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.managers.ActivityRecognitionManager;
import co.renlatro.mentionmybiz.managers.GeofenceNotificationManager;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;

import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Handles geofence transition events. When the user enters or dwells in a
 * geofence of a stored {@link co.renlatro.data.api.model.NotificationModel}
 * and is not driving or cycling, a check-in notification is shown.
 */
public class GeofenceIntentService extends IntentService {
    /**
     * Serves as both the worker thread name and the log tag.
     */
    private static final String TAG = GeofenceIntentService.class.getSimpleName();
    /**
     * Action and extra keys set on the intent that opens MainActivity when a notification is
     * tapped.
     */
    public static final String EVENT_BUSINESS_MODEL = "EVENT_BUSINESS_MODEL";
    public static final String LOYALTY_CARD_ID = "LOYALTY_CARD_ID";
    public static final String ACTION_OPEN_LOYALTY_CARD = "openLoyaltyCard";
    /**
     * Consulted for each matched model to decide whether it may be shown.
     */
    private GeofenceNotificationManager geofenceNotificationManager;

    public GeofenceIntentService() {
        super(TAG);
        geofenceNotificationManager = new GeofenceNotificationManager();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        User user = SharedPreferencesUtils.getUserFromPreferences(this);
        if (user == null) {
            // if the user is not authorized
            return;
        }

        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // An event that is null or carries an error code is logged and dropped.
        if (geofencingEvent == null || geofencingEvent.hasError()) {
            Log.e(TAG, "Geofencing Error ");
            return;
        }

        // Read from the ActivityRecognitionManager singleton. Any type other than vehicle or
        // bicycle, including still or unknown, lets the event through.
        int probableActivityType =
                ActivityRecognitionManager.getInstance().getProbableActivityType();
        if (probableActivityType != DetectedActivity.IN_VEHICLE
                && probableActivityType != DetectedActivity.ON_BICYCLE) {
            int geofenceTransition = geofencingEvent.getGeofenceTransition();
            // Exit transitions fall through here and produce nothing.
            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER
                    || geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL) {
                handleNotification(geofencingEvent);
            }
        }
    }

    private void handleNotification(GeofencingEvent geofencingEvent) {
        List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();
        List<NotificationModel> notificationItems =
                SharedPreferencesUtils.getNotificationItems(this);

        List<NotificationModel> modelsToShow = new ArrayList<>();
        // Every stored model is checked against every triggering geofence, comparing request ID
        // with the business place ID, so a model matched by two triggering geofences is added
        // twice.
        for (NotificationModel notificationModel : notificationItems) {
            for (Geofence geofence : triggeringGeofences) {
                if (geofence.getRequestId().equals(notificationModel.getResult()
                        .getEventBusiness().getPlaceId())) {
                    modelsToShow.add(notificationModel);
                }
            }
        }

        if (!modelsToShow.isEmpty()) {
            sendNotifications(modelsToShow);
        }
        // modelsToShow holds the same objects as notificationItems, so saving the whole list
        // persists the lastTimeShown values set in sendNotifications. This save runs even when
        // nothing matched.
        SharedPreferencesUtils.saveNotificationItems(this, notificationItems);
    }

    /**
     * Displays a notification for each model that is allowed to be shown
     * and records the time it was shown.
     */
    private void sendNotifications(List<NotificationModel> modelsToShow) {
        // The list index is also the notification ID and the PendingIntent request code. Two
        // models shown get IDs 0 and 1; a later event that shows one model reuses ID 0 and
        // replaces the earlier notification 0. A model the manager skips still uses up its index.
        for (int index = 0; index < modelsToShow.size(); index++) {
            NotificationModel model = modelsToShow.get(index);
            if (geofenceNotificationManager.shouldShowNotification(model)) {
                Pair<String, String> notificationTexts = getNotificationTexts(model);
                sendNotification(
                        index, getLoyaltyCardId(model.getResult().getEvent().getIdentifier()),
                        model.getEventSponsorId(),
                        "Check in to win at " + notificationTexts.first,
                        "Tap for your " + notificationTexts.second + " prize entry",
                        model.getResult().getEventBusiness()
                );
                // Stamped only after posting, so models the manager refuses keep their previous
                // time.
                model.setLastTimeShown(new Date().getTime());
            }
        }
    }

    /**
     * Scans the stored user's loyalty cards for one whose place ID equals the argument. Returns
     * null when there is no user, no cards or no match, and that null then becomes the
     * LOYALTY_CARD_ID extra.
     */
    private String getLoyaltyCardId(String placeId) {
        User user = SharedPreferencesUtils.getUserFromPreferences(this);
        if (user != null && user.getLoyaltyCardsList() != null &&
                !user.getLoyaltyCardsList().isEmpty()) {
            for (LoyaltyCard loyaltyCard : user.getLoyaltyCardsList()) {
                if (placeId.equals(loyaltyCard.getPlaceId())) {
                    return loyaltyCard.getId();
                }
            }
        }
        return null;
    }


    /**
     * Collects the names that are displayed in the notification.
     *
     * @param model Result for which notification will be shown
     * @return Pair with the business name [0] and event name [1] for which notification is produced
     */
    private Pair<String, String> getNotificationTexts(NotificationModel model) {
        CanCheckInResult result = model.getResult();
        String firstText = result.getEventBusiness().getName();
        String secondText = result.getEvent().getName();

        Pair<String, String> notificationText = new Pair<>(firstText, secondText);
        return notificationText;
    }


    /**
     * Posts a notification that opens the loyalty card in the main screen.
     *
     * @param id        A notification ID
     * @param firstText Notification title
     * @param reqText   Notification content text
     */
    private void sendNotification(int id, String loyaltyCardId, String eventSponsorId,
                                  String firstText, String reqText, EventBusiness businessItem) {

        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction(ACTION_OPEN_LOYALTY_CARD);
        intent.putExtra(LOYALTY_CARD_ID, loyaltyCardId);
        intent.putExtra("EVENT_SPONSOR_ID", eventSponsorId);
        intent.putExtra(EVENT_BUSINESS_MODEL, businessItem);

        // FLAG_UPDATE_CURRENT with the per-index request code replaces the extras of an existing
        // PendingIntent at the same index, so a reused notification ID opens with the newest card
        // and business.
        PendingIntent notificationPendingIntent = PendingIntent.getActivity(this, id, intent
                , PendingIntent.FLAG_UPDATE_CURRENT);

        // NotificationCompat.Builder builds backward-compatible notifications.
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Auto-cancel removes the notification once it is tapped.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setSound(soundUri)
                        .setContentTitle(firstText)
                        .setContentText(reqText)
                        .setAutoCancel(true)
                        .setContentIntent(notificationPendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, notificationBuilder.build());
    }


}
