/*
 * Keeps the access token and a spin timestamp in the private appPrefs SharedPreferences file and
 * builds request headers from the token. The save, get and delete token methods and getAuthHeaders
 * share one preference key, so a saved token is sent in headers until it is deleted. parseDate
 * separately converts UTC timestamps that carry millisecond precision.
 */
package co.renlatro.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class Utils {
    private static final String PREFERENCE_ACCESS_TOKEN = "PREFERENCE_ACCESS_TOKEN";
    private static final String PREFERENCE_SPIN_USAGE_TIME = "PREFERENCE_SPIN_USAGE_TIME";

    private static final String SHARED_PREFS_NAME = "appPrefs";

    /**
     * Returns an empty map when no token is stored, because the empty-string default from
     * getAccessToken fails the isEmpty check.
     */
    public static Map<String, String> getAuthHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        String accessToken = Utils.getAccessToken(context);
        if (accessToken != null && !accessToken.isEmpty()) {
            headers.put(Constants.Headers.HEADER_X_ACCESS_TOKEN, accessToken);
        }
        return headers;
    }

    public static String getAccessToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        // Falls back to an empty string, not null, when no token has been saved.
        return prefs.getString(PREFERENCE_ACCESS_TOKEN, "");
    }

    public static void saveAccessToken(Context context, String accessToken) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREFERENCE_ACCESS_TOKEN, accessToken);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getAccessToken call right after sees the new token.
        editor.apply();
    }

    public static void saveSpinUsageTime(Context context) {
        // Stores the current time in epoch milliseconds and overwrites any earlier value.
        context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putLong(PREFERENCE_SPIN_USAGE_TIME, System.currentTimeMillis()).apply();
    }

    public static void deleteAccessToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(PREFERENCE_ACCESS_TOKEN);
        editor.apply();
    }

    public static Date parseDate(String time) {
        // The trailing Z is a quoted literal, not a zone pattern letter, so it is the UTC zone set
        // on the next line that makes the parsed instant UTC.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date result = null;
        try {
            // If the text does not match the pattern, the stack trace is printed and result stays
            // null, so callers must handle a null return.
            result = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
}
