/*
 * Holds the details of a single mention as read by Gson from JSON and lets them travel between
 * Android components as a Parcel. Each JSON key maps to one field, and the userName key fills
 * referFrom. The Parcel constructor and writeToParcel handle every field except leads, in one
 * shared order, with the boolean stored as 1 or 0.
 */
package co.renlatro.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MentionDetails implements Parcelable {
    /**
     * createFromParcel hands the Parcel to the Parcel constructor, and newArray returns an array
     * of nulls with the requested length.
     */
    public static final Parcelable.Creator<MentionDetails> CREATOR = new Parcelable.Creator<MentionDetails>() {
        @Override
        public MentionDetails createFromParcel(Parcel in) {
            return new MentionDetails(in);
        }

        @Override
        public MentionDetails[] newArray(int size) {
            return new MentionDetails[size];
        }
    };

    /**
     * Leads are not written to the Parcel, so an instance rebuilt from one has leads null.
     */
    @SerializedName("leads")
    private List<Object> leads;
    @SerializedName("url")
    private String url;
    @SerializedName("_id")
    private String mentionId;
    @SerializedName("seoName")
    private String seoName;
    @SerializedName("placeId")
    private String placeId;
    @SerializedName("__v")
    private int v;
    @SerializedName("address")
    private String address;
    @SerializedName("profileUsername")
    private String profileUsername;
    @SerializedName("campaignId")
    private String campaignId;
    @SerializedName("created")
    private String created;
    @SerializedName("referredBy")
    private String referredBy;
    /**
     * The JSON key userName fills this field, and getReferFrom and setReferFrom expose it.
     */
    @SerializedName("userName")
    private String referFrom;
    @SerializedName("userId")
    private String userId;
    @SerializedName("employeeId")
    private String employeeId;
    @SerializedName("activeSubscriber")
    private boolean activeSubscriber;

    /**
     * The argument order differs from both the field order and the Parcel order, and most
     * arguments are Strings, so callers must match them by position.
     */
    public MentionDetails(String mentionId, String url, String seoName, String placeId, int v, String address, String profileUsername, String campaignId, String created, List<Object> leads, String referredBy, String referFrom, String userId, String employeeId, boolean activeSubscriber) {
        this.mentionId = mentionId;
        this.url = url;
        this.seoName = seoName;
        this.placeId = placeId;
        this.v = v;
        this.address = address;
        this.profileUsername = profileUsername;
        this.campaignId = campaignId;
        this.created = created;
        this.leads = leads;
        this.referredBy = referredBy;
        this.referFrom = referFrom;
        this.userId = userId;
        this.employeeId = employeeId;
        this.activeSubscriber = activeSubscriber;
    }

    /**
     * Must read in the same order that writeToParcel writes. Any shift puts each later value into
     * the wrong field.
     */
    public MentionDetails(Parcel in) {
        this.mentionId = in.readString();
        this.url = in.readString();
        this.seoName = in.readString();
        this.placeId = in.readString();
        // Read with readInt to match the writeInt in writeToParcel. Mixing the two kinds of call
        // misaligns the rest of the Parcel.
        this.v = in.readInt();
        this.address = in.readString();
        this.profileUsername = in.readString();
        this.campaignId = in.readString();
        this.created = in.readString();
        this.referredBy = in.readString();
        this.referFrom = in.readString();
        this.userId = in.readString();
        this.employeeId = in.readString();
        // Any value other than 1 becomes false.
        this.activeSubscriber = in.readInt() == 1;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mentionId);
        dest.writeString(url);
        dest.writeString(seoName);
        dest.writeString(placeId);
        dest.writeInt(v);
        dest.writeString(address);
        dest.writeString(profileUsername);
        dest.writeString(campaignId);
        dest.writeString(created);
        dest.writeString(referredBy);
        dest.writeString(referFrom);
        dest.writeString(userId);
        dest.writeString(employeeId);
        dest.writeInt(activeSubscriber ? 1 : 0);

    }

    public String getMentionId() {
        return mentionId;
    }

    public void setMentionId(String mentionId) {
        this.mentionId = mentionId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSeoName() {
        return seoName;
    }

    public void setSeoName(String seoName) {
        this.seoName = seoName;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProfileUsername() {
        return profileUsername;
    }

    public void setProfileUsername(String profileUsername) {
        this.profileUsername = profileUsername;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * Returns whatever Gson or the setter stored. It is null after a Parcel round trip.
     */
    public List<Object> getLeads() {
        return leads;
    }

    public void setLeads(List<Object> leads) {
        this.leads = leads;
    }

    public String getReferredBy() {
        return referredBy;
    }

    public void setReferredBy(String referredBy) {
        this.referredBy = referredBy;
    }

    public String getReferFrom() {
        return referFrom;
    }

    public void setReferFrom(String referFrom) {
        this.referFrom = referFrom;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public boolean isActiveSubscriber() {
        return activeSubscriber;
    }

    public void setActiveSubscriber(boolean activeSubscriber) {
        this.activeSubscriber = activeSubscriber;
    }
}
