/*
 * Read-only model of one business's details as deserialized from JSON: scalar fields, a location
 * nested under geometry, lists of photos, user mentions and reviews, and a set of flags, all
 * reached through plain getters. No setter or constructor assigns anything, so values come only
 * from deserialization, and a key absent from the JSON leaves its field at the Java default of
 * null, 0 or false.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BusinessDetailsResult {

    @SerializedName("placeId")
    private String placeId;
    @SerializedName("name")
    private String name;
    @SerializedName("formattedAddress")
    private String formattedAddress;
    @SerializedName("logoImage")
    private String logoImage;
    /**
     * rating is a primitive double, so a missing rating reads as 0.0 and looks the same as a real
     * zero.
     */
    @SerializedName("rating")
    private double rating;
    @SerializedName("internationalPhoneNumber")
    private String internationalPhoneNumber;
    @SerializedName("geometry")
    private Geometry geometry;
    @SerializedName("photosList")
    private List<Photo> photosList;
    @SerializedName("usersMentionsList")
    private List<UserMention> usersMentionsList;
    /**
     * An int count taken straight from the JSON and kept apart from usersMentionsList; nothing
     * here derives one from the other.
     */
    @SerializedName("endorsementsCount")
    private int endorsementsCount;
    /**
     * These five flags are primitive booleans, so an omitted key reads as false rather than
     * unknown.
     */
    @SerializedName("loyaltyProgram")
    private boolean loyaltyProgram;
    @SerializedName("activeSubscriber")
    private boolean activeSubscriber;
    @SerializedName("newCustomerIncentive")
    private boolean newCustomerIncentive;
    @SerializedName("referralIncentive")
    private boolean referralIncentive;
    @SerializedName("endorsementIncentive")
    private boolean endorsementIncentive;
    @SerializedName("openingHours")
    private OpeningHours openingHours;
    @SerializedName("website")
    private String website;
    @SerializedName("reviewsList")
    private List<Reviews> reviewsList;

    public String getPlaceId() {
        return placeId;
    }

    public String getName() {
        return name;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public double getRating() {
        return rating;
    }

    public String getInternationalPhoneNumber() {
        return internationalPhoneNumber;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    /**
     * Returns the deserialized list itself, not a copy, so a caller that changes it changes this
     * object; the list is null if the key was absent.
     */
    public List<Photo> getPhotosList() {
        return photosList;
    }

    public List<UserMention> getUsersMentionsList() {
        return usersMentionsList;
    }

    public int getEndorsementsCount() {
        return endorsementsCount;
    }

    public boolean isLoyaltyProgram() {
        return loyaltyProgram;
    }

    public boolean isActiveSubscriber() {
        return activeSubscriber;
    }

    public boolean isNewCustomerIncentive() {
        return newCustomerIncentive;
    }

    public boolean isReferralIncentive() {
        return referralIncentive;
    }

    public boolean isEndorsementIncentive() {
        return endorsementIncentive;
    }

    public OpeningHours getOpeningHours() {
        return openingHours;
    }

    public String getWebsite() {
        return website;
    }

    public List<Reviews> getReviewsList() {
        return reviewsList;
    }

    /**
     * Mirrors the JSON shape geometry.location, so a caller reaches the coordinates through
     * getGeometry().getLocation().getLatitude().
     */
    public static class Geometry {

        @SerializedName("location")
        private Location location;

        public Location getLocation() {
            return location;
        }
    }

    public static class Location {

        /**
         * The coordinates are floats here, while GeoLocation uses doubles, so converting between
         * the two widens or narrows precision.
         */
        @SerializedName("latitude")
        private float latitude;
        @SerializedName("longitude")
        private float longitude;

        public float getLatitude() {
            return latitude;
        }

        public float getLongitude() {
            return longitude;
        }
    }
}
