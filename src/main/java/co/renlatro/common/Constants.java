/*
 * Holds shared string and number constants and turns endorsement labels into drawable resource
 * ids. Each public label is paired with a private drawable name, and Icons.getLocalIconsMap
 * resolves every pair against the caller's Context when it is called, so the result reflects the
 * drawables in the running package. Nothing is cached: each call repeats the lookup for all 23
 * labels. The nested Headers class supplies the header name that Utils uses when it attaches the
 * saved access token, while ErrorCodes and Errors group a status code and an error message.
 */
package co.renlatro.common;

import android.content.Context;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class Constants {
    /**
     * Each ICON_NAME_ constant is a drawable resource name passed to getIdentifier, and the public
     * constant after it is the label that becomes that drawable's key in the icons map. When
     * adding a badge, define both and add a matching put in getLocalIconsMap, or the new label has
     * no entry.
     */
    private static final String ICON_NAME_ATTENTIVE = "icon_attentive";
    public static final String ATTENTIVE = "Attentive";
    private static final String ICON_NAME_KNOWLEDGEABLE = "icon_knowledgeable";
    public static final String KNOWLEDGEABLE = "Knowledgeable";
    private static final String ICON_NAME_GENTLE_TOUCH = "icon_gentle_touch";
    public static final String GENTLE_TOUCH = "Gentle Touch";
    /**
     * Type argument passed to every getIdentifier call, so lookups search only drawable resources.
     */
    public static final String DRAWABLE_RESOURCE_TYPE = "drawable";
    private static final String ICON_NAME_RELAXING = "icon_relaxing";
    public static final String RELAXING = "Relaxing";
    private static final String ICON_NAME_THE_PLACE_TO_BE = "icon_the_place_to_be";
    public static final String THE_PLACE_TO_BE = "The Place to Be";
    private static final String ICON_NAME_ROYAL_SERVICE = "icon_royal_service";
    public static final String ROYAL_SERVICE = "Royal Service";
    private static final String ICON_NAME_FIT_FOR_A_KING = "icon_fit_for_a_king";
    public static final String FIT_FOR_A_KING = "Fit for a King";
    private static final String ICON_NAME_HOME_RUN = "icon_home_run";
    public static final String HOME_RUN = "Home Run";
    private static final String ICON_NAME_TOO_GOOD_TO_BE_TRUE = "icon_too_good_to_be_true";
    public static final String TOO_GOOD_TO_BE_TRUE = "Too Good to be True";
    private static final String ICON_NAME_LOVE_THEM = "icon_love_them";
    public static final String LOVE_THEM = "Love Them";
    private static final String ICON_NAME_A_CUT_ABOVE = "icon_a_cut_above";
    public static final String A_CUT_ABOVE = "A Cut Above";
    private static final String ICON_NAME_BEST_OF_THE_BEST = "icon_best_of_the_best";
    public static final String BEST_OF_THE_BEST = "Best of the Best";
    private static final String ICON_NAME_HIGH_FIVE_AFTER = "icon_high_five_after";
    public static final String HIGH_FIVE_AFTER = "High Five After";
    private static final String ICON_NAME_FOR_THE_KIDS = "icon_for_the_kids";
    public static final String FOR_THE_KIDS = "For the Kids";
    private static final String ICON_NAME_GOING_BACK_TOMORROW = "icon_going_back_tomorrow";
    public static final String GOING_BACK_TOMORROW = "Going Back Tomorrow";
    private static final String ICON_NAME_GREAT_VALUE = "icon_great_value";
    public static final String GREAT_VALUE = "Great Value";
    private static final String ICON_NAME_GREAT_VIBE = "icon_great_vibe";
    public static final String GREAT_VIBE = "Great Vibe";
    private static final String ICON_NAME_LOCAL_FAVE = "icon_local_fave";
    public static final String LOCAL_FAVE = "Local Fave";
    private static final String ICON_NAME_TOP_NOTCH = "icon_top_notch";
    public static final String TOP_NOTCH = "Top Notch";
    private static final String ICON_NAME_OFF_THE_CHARTS = "icon_off_the_charts";
    public static final String OFF_THE_CHARTS = "Off the Charts";
    private static final String ICON_NAME_HIDDEN_GEM = "icon_hidden_gem";
    public static final String HIDDEN_GEM = "Hidden Gem";
    /**
     * This label starts with a digit, so in the TreeMap it sorts before every label that starts
     * with a letter.
     */
    private static final String ICON_NAME_TEN_OUT_OF_TEN = "icon_10_out_of_10";
    public static final String TEN_OUT_OF_TEN = "10 out of 10";
    private static final String ICON_NAME_PROFILE_BADGE = "icon_profile_badge";
    public static final String PROFILE_BADGE = "Profile Badge";

    public static class Headers {
        /**
         * Header name under which Utils.getAuthHeaders puts the stored access token.
         */
        public static String HEADER_X_ACCESS_TOKEN = "x-access-token";
    }

    public static class ErrorCodes {
        public static int ERROR_CODE_UNAUTHORIZED = 403;
    }

    public static class Errors {
        public static final String
                EMAIL_ALREADY_EXISTS = "That email is already being used.";
    }

    public static class Icons {

        /**
         * Builds a read-only map from each label to a drawable id by calling getIdentifier with
         * the icon name, the drawable type and the app's package name. getIdentifier returns 0
         * when no drawable has that name, so a missing asset leaves its label in the map with
         * value 0 rather than dropping it; test for 0, not for a missing key. Entries follow
         * TreeMap's case-sensitive String order, so '10 out of 10' (starting with '1') comes
         * before 'A Cut Above' (starting with 'A').
         */
        public static Map<String, Integer> getLocalIconsMap(final Context context) {
            // The double-brace initializer runs while the TreeMap is being built, so every put
            // finishes before the unmodifiableMap wrapper exists. Afterwards any put or remove by
            // a caller throws UnsupportedOperationException.
            return Collections.unmodifiableMap(new TreeMap<String, Integer>() {
                {
                    // The labels are all distinct, so each put adds a new entry; reusing a label
                    // would silently replace the earlier id.
                    put(Constants.ATTENTIVE, context.getResources().getIdentifier(Constants.ICON_NAME_ATTENTIVE, Constants.DRAWABLE_RESOURCE_TYPE, context.getPackageName()));
                    put(Constants.KNOWLEDGEABLE, context.getResources().getIdentifier(Constants.ICON_NAME_KNOWLEDGEABLE, Constants.DRAWABLE_RESOURCE_TYPE, context.getPackageName()));
                    put(Constants.GENTLE_TOUCH, context.getResources().getIdentifier(Constants.ICON_NAME_GENTLE_TOUCH, Constants.DRAWABLE_RESOURCE_TYPE, context.getPackageName()));
                    put(Constants.RELAXING, context.getResources().getIdentifier(Constants.ICON_NAME_RELAXING, Constants.DRAWABLE_RESOURCE_TYPE, context.getPackageName()));
                    put(Constants.THE_PLACE_TO_BE, context.getResources().getIdentifier(Constants.ICON_NAME_THE_PLACE_TO_BE, Constants.DRAWABLE_RESOURCE_TYPE, context.getPackageName()));
                    put(Constants.ROYAL_SERVICE, context.getResources().getIdentifier(Constants.ICON_NAME_ROYAL_SERVICE, Constants.DRAWABLE_RESOURCE_TYPE, context.getPackageName()));
                    put(Constants.FIT_FOR_A_KING, context.getResources().getIdentifier(Constants.ICON_NAME_FIT_FOR_A_KING, Constants.DRAWABLE_RESOURCE_TYPE, context.getPackageName()));
                    put(Constants.HOME_RUN, context.getResources().getIdentifier(Constants.ICON_NAME_HOME_RUN, Constants.DRAWABLE_RESOURCE_TYPE, context.getPackageName()));
                    put(Constants.TOO_GOOD_TO_BE_TRUE, context.getResources().getIdentifier(Constants.ICON_NAME_TOO_GOOD_TO_BE_TRUE, Constants.DRAWABLE_RESOURCE_TYPE, context.getPackageName()));
                    put(Constants.LOVE_THEM, context.getResources().getIdentifier(Constants.ICON_NAME_LOVE_THEM, Constants.DRAWABLE_RESOURCE_TYPE, context.getPackageName()));
                    put(Constants.A_CUT_ABOVE, context.getResources().getIdentifier(Constants.ICON_NAME_A_CUT_ABOVE, Constants.DRAWABLE_RESOURCE_TYPE, context.getPackageName()));
                    put(Constants.BEST_OF_THE_BEST, context.getResources().getIdentifier(Constants.ICON_NAME_BEST_OF_THE_BEST, Constants.DRAWABLE_RESOURCE_TYPE, context.getPackageName()));
                    put(Constants.HIGH_FIVE_AFTER, context.getResources().getIdentifier(Constants.ICON_NAME_HIGH_FIVE_AFTER, Constants.DRAWABLE_RESOURCE_TYPE, context.getPackageName()));
                    put(Constants.FOR_THE_KIDS, context.getResources().getIdentifier(Constants.ICON_NAME_FOR_THE_KIDS, Constants.DRAWABLE_RESOURCE_TYPE, context.getPackageName()));
                    put(Constants.GOING_BACK_TOMORROW, context.getResources().getIdentifier(Constants.ICON_NAME_GOING_BACK_TOMORROW, Constants.DRAWABLE_RESOURCE_TYPE, context.getPackageName()));
                    put(Constants.GREAT_VALUE, context.getResources().getIdentifier(Constants.ICON_NAME_GREAT_VALUE, Constants.DRAWABLE_RESOURCE_TYPE, context.getPackageName()));
                    put(Constants.GREAT_VIBE, context.getResources().getIdentifier(Constants.ICON_NAME_GREAT_VIBE, Constants.DRAWABLE_RESOURCE_TYPE, context.getPackageName()));
                    put(Constants.LOCAL_FAVE, context.getResources().getIdentifier(Constants.ICON_NAME_LOCAL_FAVE, Constants.DRAWABLE_RESOURCE_TYPE, context.getPackageName()));
                    put(Constants.TOP_NOTCH, context.getResources().getIdentifier(Constants.ICON_NAME_TOP_NOTCH, Constants.DRAWABLE_RESOURCE_TYPE, context.getPackageName()));
                    put(Constants.OFF_THE_CHARTS, context.getResources().getIdentifier(Constants.ICON_NAME_OFF_THE_CHARTS, Constants.DRAWABLE_RESOURCE_TYPE, context.getPackageName()));
                    put(Constants.HIDDEN_GEM, context.getResources().getIdentifier(Constants.ICON_NAME_HIDDEN_GEM, Constants.DRAWABLE_RESOURCE_TYPE, context.getPackageName()));
                    put(Constants.TEN_OUT_OF_TEN, context.getResources().getIdentifier(Constants.ICON_NAME_TEN_OUT_OF_TEN, Constants.DRAWABLE_RESOURCE_TYPE, context.getPackageName()));
                    put(Constants.PROFILE_BADGE, context.getResources().getIdentifier(Constants.ICON_NAME_PROFILE_BADGE, Constants.DRAWABLE_RESOURCE_TYPE, context.getPackageName()));
                }
            });
        }
    }
}
