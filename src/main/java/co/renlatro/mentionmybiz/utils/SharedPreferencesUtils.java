/*
 * Keeps the signed-in user, several true/false session flags, a marketplace distance, a
 * notification list and a process id in the private "userPrefs" preferences file, with objects
 * stored as Gson JSON strings. Every accessor opens that file through one helper. Writes go
 * through apply(), which updates the in-memory copy at once and saves to disk in the background,
 * so a read right after a write in the same process sees the new value. The daily-spin check alone
 * reads the separate "appPrefs" file. The new-messages flag is read from the stored user rather
 * than from a key of its own.
 */
package co.renlatro.mentionmybiz.utils;

import android.content.Context;
import android.content.SharedPreferences;

import co.renlatro.data.api.model.NotificationModel;
import co.renlatro.data.api.model.response.User;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SharedPreferencesUtils {

    /**
     * The file behind every key here except the spin time; clear() empties only this file, so the
     * spin time and anything else in "appPrefs" survive it.
     */
    private static final String SHARED_PREFS_NAME = "userPrefs";
    private static final String PREFERENCE_USER = "PREFERENCE_USER";
    private static final String PREFERENCE_GUEST_MODE = "PREFERENCE_GUEST_MODE";
    private static final String PREFERENCE_DEEP_LINKING = "PREFERENCE_DEEP_LINKING";
    private static final String PREFERENCE_LOYALTY_CARD_REQUEST_SENT = "PREFERENCE_LOYALTY_CARD_REQUEST_SENT";
    private static final String PREFERENCE_MAP_VIEW_SELECTED = "PREFERENCE_MAP_VIEW_SELECTED";
    private static final String PREFERENCE_MARKETPLACE_DISTANCE = "PREFERENCE_MARKETPLACE_DISTANCE";
    private static final String PREFERENCE_NOTIFICATION_ITEMS = "PREFERENCE_NOTIFICATION_ITEMS";
    private static final String PREFERENCE_PROCESS_ID = "PREFERENCE_PROCESS_ID";

    /**
     * The spin time lives with the access token in co.renlatro.common.Utils' preferences file.
     */
    private static final String APP_PREFS_NAME = "appPrefs";
    private static final String PREFERENCE_SPIN_USAGE_TIME = "PREFERENCE_SPIN_USAGE_TIME";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when no user is stored.
     */
    public static User getUserFromPreferences(Context context) {
        // A missing key gives null, which skips Gson entirely; a user saved as null is stored as
        // the JSON text "null", which Gson also reads back as null.
        String json = getPreferences(context).getString(PREFERENCE_USER, null);
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    public static void saveUserIntoPreferences(User user, Context context) {
        // The whole user is written again on each save, so a change to one field needs a full
        // read, modify and save round trip.
        getPreferences(context).edit().putString(PREFERENCE_USER, new Gson().toJson(user)).apply();
    }

    public static void deleteUser(Context context) {
        getPreferences(context).edit().remove(PREFERENCE_USER).apply();
    }

    public static void clear(Context context) {
        // Removes every key in this file: the user, guest mode, deep linking, all other flags, the
        // distance, the notifications and the process id. The access token is not touched and has
        // to be deleted separately.
        getPreferences(context).edit().clear().apply();
    }

    public static boolean isGuestMode(Context context) {
        return getPreferences(context).getBoolean(PREFERENCE_GUEST_MODE, false);
    }

    public static void setUserInGuestMode(Context context, boolean guestMode) {
        getPreferences(context).edit().putBoolean(PREFERENCE_GUEST_MODE, guestMode).apply();
    }

    public static boolean isDeepLinking(Context context) {
        return getPreferences(context).getBoolean(PREFERENCE_DEEP_LINKING, false);
    }

    public static void setDeepLinking(Context context, boolean deepLinking) {
        getPreferences(context).edit().putBoolean(PREFERENCE_DEEP_LINKING, deepLinking).apply();
    }

    public static boolean isLoyaltyCardRequestSent(Context context) {
        return getPreferences(context).getBoolean(PREFERENCE_LOYALTY_CARD_REQUEST_SENT, false);
    }

    public static void setLoyaltyCardRequestSent(Context context, boolean sent) {
        getPreferences(context).edit().putBoolean(PREFERENCE_LOYALTY_CARD_REQUEST_SENT, sent).apply();
    }

    public static boolean isMapViewSelected(Context context) {
        return getPreferences(context).getBoolean(PREFERENCE_MAP_VIEW_SELECTED, false);
    }

    public static void setMapViewSelected(Context context, boolean selected) {
        getPreferences(context).edit().putBoolean(PREFERENCE_MAP_VIEW_SELECTED, selected).apply();
    }

    /**
     * Reads back the flag set with User.setIsNewMessages on the stored user.
     */
    public static boolean isNewMessagesAvailable(Context context) {
        User user = getUserFromPreferences(context);
        // With no stored user the answer is false rather than an exception.
        return user != null && user.isNewMessages();
    }

    /**
     * One spin a day: available unless the last spin was made today (local time, as the countdown
     * to midnight in Utils.getTimeToNextDayString).
     */
    public static boolean isSpinAvailable(Context context) {
        // The default of 0 means a spin was never made; 0 is below any start of day, so the spin
        // is available.
        long spinTime = context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE)
                .getLong(PREFERENCE_SPIN_USAGE_TIME, 0);
        // Calendar.getInstance uses the device's default time zone, so "today" begins at local
        // midnight.
        Calendar startOfToday = Calendar.getInstance();
        startOfToday.set(Calendar.HOUR_OF_DAY, 0);
        startOfToday.set(Calendar.MINUTE, 0);
        startOfToday.set(Calendar.SECOND, 0);
        startOfToday.set(Calendar.MILLISECOND, 0);
        // Strictly less than: a spin at 09:00 today is not before 00:00 today, so no spin is
        // available; a spin at 23:59 yesterday is before it, so one is available. A spin stamped
        // exactly at midnight counts as today's.
        return spinTime < startOfToday.getTimeInMillis();
    }

    /**
     * 0 when never set.
     */
    public static int getMarketplaceDistance(Context context) {
        return getPreferences(context).getInt(PREFERENCE_MARKETPLACE_DISTANCE, 0);
    }

    public static void setMarketplaceDistance(Context context, int distance) {
        getPreferences(context).edit().putInt(PREFERENCE_MARKETPLACE_DISTANCE, distance).apply();
    }

    /**
     * Never null: an empty list when nothing is stored.
     */
    public static List<NotificationModel> getNotificationItems(Context context) {
        String json = getPreferences(context).getString(PREFERENCE_NOTIFICATION_ITEMS, null);
        if (json == null) {
            // A new mutable list, so callers can add items and pass it back to
            // saveNotificationItems.
            return new ArrayList<>();
        }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // NotificationModel objects rather than generic maps.
        return new Gson().fromJson(json, new TypeToken<ArrayList<NotificationModel>>() {
        }.getType());
    }

    public static void saveNotificationItems(Context context, List<NotificationModel> items) {
        getPreferences(context).edit().putString(PREFERENCE_NOTIFICATION_ITEMS, new Gson().toJson(items)).apply();
    }

    public static int getPreviousProcessId(Context context) {
        // 0 until setProcessId has been called once.
        return getPreferences(context).getInt(PREFERENCE_PROCESS_ID, 0);
    }

    public static void setProcessId(Context context, int processId) {
        getPreferences(context).edit().putInt(PREFERENCE_PROCESS_ID, processId).apply();
    }
}
