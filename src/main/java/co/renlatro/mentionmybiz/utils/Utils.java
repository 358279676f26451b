/*
 * Static helpers for a spinning selector, URL completion and a countdown to midnight.
 * getRandomDegrees draws an angle that isRandPartOk accepts, getDurationDependingOnDegrees turns
 * an angle into a duration, and getPointsForDegrees maps an angle to one of eight 45-degree
 * sectors centred on 0, 45, 90 and so on. isRandPartOk uses those same sector borders.
 */
package co.renlatro.mentionmybiz.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.Random;

public class Utils {

    /**
     * Draws again until the angle lies more than 8 degrees inside a sector, so the result never
     * sits near a border where getPointsForDegrees switches value.
     */
    public static int getRandomDegrees() {
        int rand = new Random().nextInt(360);
        while (!isRandPartOk(rand, 8.0f)) {
            rand = new Random().nextInt(360);
        }
        return rand;
    }

    public static int getDurationDependingOnDegrees(int degrees) {
        // A full 360-degree turn maps to 1000, so 180 gives 500 and 100 gives 277 after integer
        // truncation.
        return degrees * 1000 / 360;
    }

    public static String getValidUrl(String url) {
        String validUrl;
        if (TextUtils.isEmpty(url)) {
            validUrl = "";
        } else if (url.startsWith("http")) {
            validUrl = url;
        } else {
            validUrl = "https://" + url;
        }
        return validUrl;
    }

    public static String getCorrectUrl(String url) {
        String validUrl;
        if (TextUtils.isEmpty(url)) {
            validUrl = null;
        } else if (url.startsWith("//img")) {
            validUrl = "https://www.service-site.example" + url;
        } else {
            if (url.startsWith("https://") || url.startsWith("http://")) {
                validUrl = url;
            } else if (url.startsWith("//")) {
                validUrl = "https:" + url;
            } else {
                validUrl = "https://www.service-site.example" + url;
            }
        }

        return validUrl;
    }

    @SuppressLint("DefaultLocale")
    public static String getTimeToNextDayString() {
        Calendar currentCalendar = Calendar.getInstance();
        long now = currentCalendar.getTimeInMillis();
        /*set current time to 00:00:00*/
        currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
        currentCalendar.set(Calendar.MINUTE, 0);
        currentCalendar.set(Calendar.SECOND, 0);
        currentCalendar.set(Calendar.MILLISECOND, 0);

        long timeElapsed = now - currentCalendar.getTimeInMillis();
        // Seconds left until the next midnight: at 23:59:30 the elapsed time is 86370, so 30
        // remain and the result is "00:00:30".
        int timeToNextDayInSeconds = 86400 - (int) (timeElapsed / 1000L);
        int hours = timeToNextDayInSeconds / 60 / 60;
        int minutes = (timeToNextDayInSeconds / 60) % 60;
        int seconds = timeToNextDayInSeconds % 60;

        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    public static int getPointsForDegrees(int degrees) {
        int requiredPointsForSpin = 0;
        // degrees is an int, so it never equals a .5 border, and anything above 337 or below 23,
        // negatives included, falls in the 200 sector.
        if (degrees > 337.5 || degrees < 22.5) {
            requiredPointsForSpin = 200;
        } else if (degrees > 22.5 && degrees < 67.5) {
            requiredPointsForSpin = 75;
        } else if (degrees > 67.5 && degrees < 112.5) {
            requiredPointsForSpin = 10;
        } else if (degrees > 112.5 && degrees < 157.5) {
            requiredPointsForSpin = 50;
        } else if (degrees > 157.5 && degrees < 202.5) {
            requiredPointsForSpin = 125;
        } else if (degrees > 202.5 && degrees < 247.5) {
            requiredPointsForSpin = 15;
        } else if (degrees > 247.5 && degrees < 292.5) {
            requiredPointsForSpin = 50;
        } else if (degrees > 292.5 && degrees < 337.5) {
            requiredPointsForSpin = 25;
        }
        return requiredPointsForSpin;
    }

    private static boolean isRandPartOk(int rand, float degreesrange) {
        // Shifting by 22.5 makes the sector borders multiples of 45. For rand 20, rand2 is 42.5,
        // only 2.5 from 45, so it is rejected. For rand 100, rand2 is 122.5, which is 32.5 and
        // 12.5 from its borders, so it passes.
        float rand2 = rand + 22.5f;
        int quart = (int) (rand2 / 45.f);
        float minBorder = quart * 45f;
        float maxBorder = (quart + 1) * 45f;
        return rand2 - minBorder > degreesrange && maxBorder - rand2 > degreesrange;
    }

}
