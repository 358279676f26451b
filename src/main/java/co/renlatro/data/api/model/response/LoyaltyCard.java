/*
 * Represents a loyalty card for a place, parsed from JSON by Gson, with two stamp collections and
 * a required stamp count. It is Parcelable so cards can pass between Android components. The
 * Parcel constructor and writeToParcel must keep the same fourteen fields in the same order and
 * types. loyaltyCardComparator orders cards by a display name, ignoring case. Every field has a
 * public setter, so instances stay mutable after parsing.
 */
package co.renlatro.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class LoyaltyCard implements Parcelable {

    @SerializedName("placeName")
    private String placeName;

    @SerializedName("profileName")
    private String profileName;

    @SerializedName("logo")
    private String logo;

    /**
     * stamps holds plain strings, while eventStamps below holds EventStamp objects; they are
     * separate lists and neither is derived from the other here.
     */
    @SerializedName("stamps")
    private  List<String> stamps;

    @SerializedName("rewardOverview")
    private String rewardOverview;

    /**
     * created stays the raw JSON string, with no date parsing.
     */
    @SerializedName("created")
    private String created;

    @SerializedName("rewardsGiven")
    private int rewardsGiven;

    @SerializedName("_id")
    private String id;

    @SerializedName("placeId")
    private String placeId;

    /**
     * stampsRequired and rewardsGiven are plain ints. This class does no arithmetic on them, such
     * as comparing stamps.size() with stampsRequired.
     */
    @SerializedName("stampsRequired")
    private int stampsRequired;

    @SerializedName("profileId")
    private String profileId;

    @SerializedName("eventStamps")
    private List<EventStamp> eventStamps;

    @SerializedName("cardType")
    private String cardType;

    @SerializedName("rewardTerms")
    private String rewardTerms;

    /**
     * Each read matches the write at the same position in writeToParcel, so the two must change
     * together.
     */
    public LoyaltyCard(Parcel in) {
        placeName = in.readString();
        profileName = in.readString();
        logo = in.readString();
        // createStringArrayList pairs with writeStringList, and a list written as null comes back
        // null.
        stamps = in.createStringArrayList();
        rewardOverview = in.readString();
        created = in.readString();
        rewardsGiven = in.readInt();
        id = in.readString();
        placeId = in.readString();
        stampsRequired = in.readInt();
        profileId = in.readString();
        // A fresh list is assigned before readList appends into it, so eventStamps is never null
        // after unparceling.
        eventStamps = new ArrayList<>();
        // readList rebuilds each EventStamp through its CREATOR, found with EventStamp's class
        // loader.
        in.readList(eventStamps, EventStamp.class.getClassLoader());
        cardType = in.readString();
        rewardTerms = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(placeName);
        dest.writeString(profileName);
        dest.writeString(logo);
        dest.writeStringList(stamps);
        dest.writeString(rewardOverview);
        dest.writeString(created);
        dest.writeInt(rewardsGiven);
        dest.writeString(id);
        dest.writeString(placeId);
        dest.writeInt(stampsRequired);
        dest.writeString(profileId);
        // writeList tags each element by type, so each EventStamp is written as a Parcelable
        // through its own writeToParcel.
        dest.writeList(eventStamps);
        dest.writeString(cardType);
        dest.writeString(rewardTerms);
    }
    public static final Creator<LoyaltyCard> CREATOR = new Creator<LoyaltyCard>() {
        @Override
        public LoyaltyCard createFromParcel(Parcel in) {
            return new LoyaltyCard(in);
        }

        @Override
        public LoyaltyCard[] newArray(int size) {
            return new LoyaltyCard[size];
        }
    };

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<String> getStamps() {
        return stamps;
    }

    public void setStamps(List<String> stamps) {
        this.stamps = stamps;
    }

    public String getRewardOverview() {
        return rewardOverview;
    }

    public void setRewardOverview(String rewardOverview) {
        this.rewardOverview = rewardOverview;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getRewardsGiven() {
        return rewardsGiven;
    }

    public void setRewardsGiven(int rewardsGiven) {
        this.rewardsGiven = rewardsGiven;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public int getStampsRequired() {
        return stampsRequired;
    }

    public void setStampsRequired(int stampsRequired) {
        this.stampsRequired = stampsRequired;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public List<EventStamp> getEventStamps() {
        return eventStamps;
    }

    public void setEventStamps(List<EventStamp> eventStamps) {
        this.eventStamps = eventStamps;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getRewardTerms() {
        return rewardTerms;
    }

    public void setRewardTerms(String rewardTerms) {
        this.rewardTerms = rewardTerms;
    }

    /**
     * Takes each card's display name as placeName, or as profileName when placeName is null, and
     * compares the two names ignoring case. For example, a card with placeName "apple" sorts
     * before one with a null placeName and profileName "Banana", because "apple" compared with
     * "banana" is negative.
     */
    public static final Comparator<LoyaltyCard> loyaltyCardComparator = new Comparator<LoyaltyCard>() {
        @Override
        public int compare(LoyaltyCard o1, LoyaltyCard o2) {
            final String name1 = o1.getPlaceName() == null ? o1.getProfileName() : o1.getPlaceName();
            final String name2 = o2.getPlaceName() == null ? o2.getProfileName() : o2.getPlaceName();
            // compareToIgnoreCase folds case before comparing, so cards named "Cafe" and "cafe"
            // compare equal and no secondary key breaks the tie.
            return name1.compareToIgnoreCase(name2);
        }
    };
}
