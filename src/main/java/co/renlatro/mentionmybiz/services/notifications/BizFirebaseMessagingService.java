/*
 * Handles Firebase Cloud Messaging callbacks. A refreshed token is handed to BusinessService for
 * upload when a signed-in user is stored. Incoming messages with a notification payload are shown
 * as a local notification. The click action is copied to the MainActivity intent only when it
 * equals one of the four constants below.
 */
package co.renlatro.mentionmybiz.services.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.services.BusinessService;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class BizFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Accepted click action values; any other value is not forwarded to MainActivity.
     */
    public static final String ACTION_OPEN_APPROVALS = "openApprovals";
    public static final String ACTION_OPEN_FRIEND_LIST = "openFriendList";
    public static final String ACTION_OPEN_REWARDS = "openRewards";
    public static final String ACTION_OPEN_SENT_REQUESTS = "openSentRequests";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        User user = SharedPreferencesUtils.getUserFromPreferences(getApplicationContext());
        // Without a stored user and auth token the upload is skipped here.
        if (user != null && user.getToken() != null) {
            performAddFirebaseTokenRequest();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        if (remoteMessage == null) {
            return;
        }

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Data-only messages have no notification payload and are ignored.
        if (notification == null) {
            return;
        }

        sendNotification(notification.getTitle(), notification.getBody(), notification.getClickAction());
    }

    private void performAddFirebaseTokenRequest() {
        // Reads the current token from FirebaseInstanceId instead of using the value passed to
        // onNewToken. A null token means none has been issued yet, and nothing is sent.
        String firebaseToken = FirebaseInstanceId.getInstance().getToken();
        if (firebaseToken != null) {
            // The upload runs in BusinessService, chosen by the action string, with the token
            // carried as an extra.
            Intent intent = new Intent(this, BusinessService.class);
            intent.setAction("ACTION_ADD_FIREBASE_TOKEN_REQUEST");
            intent.putExtra("PARAM_ADD_FIREBASE_DEVICE_TOKEN", firebaseToken);
            startService(intent);
        }
    }

    private void sendNotification(String title, String message, String action) {
        Intent intent = new Intent(this, MainActivity.class);

        // equals is called on the constant, so a null click action falls through to the plain
        // intent.
        if (ACTION_OPEN_REWARDS.equals(action)) {
            intent.setAction(ACTION_OPEN_REWARDS);
        } else if (ACTION_OPEN_APPROVALS.equals(action)) {
            intent.setAction(ACTION_OPEN_APPROVALS);
        } else if (ACTION_OPEN_FRIEND_LIST.equals(action)) {
            intent.setAction(ACTION_OPEN_FRIEND_LIST);
        } else if (ACTION_OPEN_SENT_REQUESTS.equals(action)) {
            intent.setAction(ACTION_OPEN_SENT_REQUESTS);
        }

        // Request code 0 with FLAG_ONE_SHOT means the PendingIntent can fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification)
                .setSound(defaultSoundUri)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed ID 0 makes each new message replace the previous notification instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

}
