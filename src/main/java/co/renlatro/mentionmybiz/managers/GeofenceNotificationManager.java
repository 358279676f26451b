/*
 * Decides whether a geofence notification may be shown. It never shows one when the model is
 * missing or its check-in result holds tickets. Otherwise it shows one only if the notification
 * was never shown, or if at least 72 whole hours have passed since it last was.
 */
package co.renlatro.mentionmybiz.managers;

import co.renlatro.data.api.model.NotificationModel;
import co.renlatro.data.api.model.response.CanCheckInResult;

import java.util.Date;

public class GeofenceNotificationManager {

    private static final int MIN_HOURS_COUNT = 72;

    public boolean shouldShowNotification(NotificationModel notificationModel) {
        if (notificationModel == null || isCheckedIn(notificationModel.getResult())) {
            return false;
        }
        long lastTimeShown = notificationModel.getLastTimeShown();
        // A last-shown time of 0 means the notification was never shown, so it is allowed at once.
        return lastTimeShown == 0 || enoughTimeElapsed(lastTimeShown);
    }

    private boolean enoughTimeElapsed(long lastTimeShown) {
        Date lastShown = new Date(lastTimeShown);
        Date now = new Date();
        long diff = now.getTime() - lastShown.getTime();
        // The millisecond difference is divided by 3,600,000 with integer division, which drops
        // the remainder. For example, 71 h 59 min gives 71 and returns false, while exactly 72 h
        // returns true.
        return diff / (1000 * 60 * 60) >= MIN_HOURS_COUNT;
    }

    private boolean isCheckedIn(CanCheckInResult result) {
        return result.getTickets() != null && !result.getTickets().isEmpty();
    }
}
