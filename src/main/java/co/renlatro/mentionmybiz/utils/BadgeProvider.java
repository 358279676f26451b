/*
 * Builds the placeholder badge list shown for a business with no endorsements. It creates one
 * EndorsementDetails per description constant, each with a count of 0, in the fixed order of
 * STATIC_BADGES.
 */
package co.renlatro.mentionmybiz.utils;

import co.renlatro.common.Constants;
import co.renlatro.data.api.model.response.Badge;
import co.renlatro.data.api.model.response.EndorsementDetails;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class BadgeProvider {

    /**
     * The order here is the display order of the returned list; there are 22 descriptions in all.
     */
    private static final String[] STATIC_BADGES = {
            Constants.ATTENTIVE, Constants.KNOWLEDGEABLE, Constants.GENTLE_TOUCH, Constants.RELAXING,
            Constants.THE_PLACE_TO_BE, Constants.ROYAL_SERVICE, Constants.FIT_FOR_A_KING, Constants.HOME_RUN,
            Constants.TOO_GOOD_TO_BE_TRUE, Constants.LOVE_THEM, Constants.A_CUT_ABOVE, Constants.BEST_OF_THE_BEST,
            Constants.HIGH_FIVE_AFTER, Constants.FOR_THE_KIDS, Constants.GOING_BACK_TOMORROW, Constants.GREAT_VALUE,
            Constants.GREAT_VIBE, Constants.LOCAL_FAVE, Constants.TOP_NOTCH, Constants.OFF_THE_CHARTS,
            Constants.HIDDEN_GEM, Constants.TEN_OUT_OF_TEN
    };

    /**
     * Every endorsement badge with a count of 0; the adapters show them with the local icons.
     */
    public static List<EndorsementDetails> getNoEndorsementsStaticBadges() {
        // One Gson instance is reused for every badge in the loop.
        Gson gson = new Gson();
        List<EndorsementDetails> badges = new ArrayList<>();
        for (String description : STATIC_BADGES) {
            // Badge is a Gson model with no setters.
            JsonObject json = new JsonObject();
            // Only description is set, so every other Badge field keeps Gson's default for an
            // absent key.
            json.addProperty("description", description);
            badges.add(new EndorsementDetails(gson.fromJson(json, Badge.class), 0));
        }
        // A new mutable list is built on each call, so a caller may change it without affecting
        // later calls.
        return badges;
    }
}
