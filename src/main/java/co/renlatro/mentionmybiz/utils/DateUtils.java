/*
 * Each method that takes a String sends it through the private format helper. That helper parses
 * the string once with the shared Utils.parseDate and formats it with a US locale.
 * getFormattedShortMonthAndYear instead formats epoch milliseconds directly.
 */
package co.renlatro.mentionmybiz.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" dates for display. A null or unparsable
 * date gives null.
 */
public class DateUtils {

    public static String getFormattedMonthAndDay(String date) {
        return format(date, "MMM d");
    }

    public static String getFormattedYear(String date) {
        return format(date, "yyyy");
    }

    public static String getFormattedRewardDate(String date) {
        return format(date, "MMM d, yyyy");
    }

    public static String getFormattedDateForPending(String date) {
        return format(date, "MM/dd/yyyy");
    }

    public static String getFormattedDateForSection(String date) {
        String month = format(date, "MMMM");
        // Upper-cased after formatting, so a March date gives "MARCH". The null check keeps a bad
        // date from throwing here.
        return month == null ? null : month.toUpperCase(Locale.US);
    }

    public static String getFormattedShortMonthAndYear(long time) {
        // Formats in the device's default time zone as a three-letter month followed by a
        // four-digit year. It cannot return null.
        return new SimpleDateFormat("MMM yyyy", Locale.US).format(new Date(time));
    }

    private static String format(String date, String pattern) {
        if (date == null) {
            return null;
        }
        // Parsed like the rest of the app (co.renlatro.common.Utils.parseDate).
        Date parsed = co.renlatro.common.Utils.parseDate(date);
        // Locale.US keeps month names in English regardless of device language. A new
        // SimpleDateFormat on each call avoids sharing a formatter that is not thread-safe.
        return parsed == null ? null : new SimpleDateFormat(pattern, Locale.US).format(parsed);
    }
}
