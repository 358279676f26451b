/*
 * Holds the settings of a loyalty reward: the stamp count, logo, reward text, expiry value, id,
 * authorization code and redemption instructions. It is parsed from JSON by Gson and passed
 * between Android components as a Parcelable. Values come from the all-fields constructor, from
 * Gson via the annotated keys, or from the Parcel constructor, and every field has a setter. The
 * Parcel constructor must read the seven fields in the same order and types that writeToParcel
 * writes them.
 */
package co.renlatro.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LoyaltyDetails implements Parcelable {

    @SerializedName("stampsRequired")
    private int stampsRequired;

    @SerializedName("logo")
    private String logo;

    @SerializedName("rewardOverview")
    private String rewardOverview;

    /**
     * rewardExpiry is a plain int passed through unchanged; this class attaches no unit or date
     * logic to it.
     */
    @SerializedName("rewardExpiry")
    private int rewardExpiry;

    @SerializedName("_id")
    private String id;

    /**
     * The JSON key is "authorizationCode", but the field and its accessors use the shorter
     * authCode name. As a primitive int, it stays 0 when the key is missing.
     */
    @SerializedName("authorizationCode")
    private int authCode;

    @SerializedName("redemptionInstructions")
    private String redemptionInstructions;

    /**
     * Parameters follow declaration order, the same order writeToParcel uses.
     */
    public LoyaltyDetails(int stampsRequired, String logo, String rewardOverview, int rewardExpiry, String id, int authCode, String redemptionInstructions) {
        this.stampsRequired = stampsRequired;
        this.logo = logo;
        this.rewardOverview = rewardOverview;
        this.rewardExpiry = rewardExpiry;
        this.id = id;
        this.authCode = authCode;
        this.redemptionInstructions = redemptionInstructions;
    }

    /**
     * Each read must mirror writeToParcel: int, string, string, int, string, int, string. Reading
     * an int where a string was written would misalign every later field.
     */
    public LoyaltyDetails(Parcel parcel) {
        stampsRequired = parcel.readInt();
        logo = parcel.readString();
        rewardOverview = parcel.readString();
        rewardExpiry = parcel.readInt();
        id = parcel.readString();
        authCode = parcel.readInt();
        redemptionInstructions = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ints and strings in declaration order. Any new field must be added to both this
     * method and the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(stampsRequired);
        dest.writeString(logo);
        dest.writeString(rewardOverview);
        dest.writeInt(rewardExpiry);
        dest.writeString(id);
        dest.writeInt(authCode);
        dest.writeString(redemptionInstructions);
    }
    /**
     * Android uses CREATOR to rebuild LoyaltyDetails from a Parcel, for example when one is put
     * into an Intent extra or a Bundle.
     */
    public static final Creator<LoyaltyDetails> CREATOR = new Creator<LoyaltyDetails>() {
        @Override
        public LoyaltyDetails createFromParcel(Parcel in) {
            return new LoyaltyDetails(in);
        }

        @Override
        public LoyaltyDetails[] newArray(int size) {
            return new LoyaltyDetails[size];
        }
    };

    public int getStampsRequired() {
        return stampsRequired;
    }

    public void setStampsRequired(int stampsRequired) {
        this.stampsRequired = stampsRequired;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getRewardOverview() {
        return rewardOverview;
    }

    public void setRewardOverview(String rewardOverview) {
        this.rewardOverview = rewardOverview;
    }

    public int getRewardExpiry() {
        return rewardExpiry;
    }

    public void setRewardExpiry(int rewardExpiry) {
        this.rewardExpiry = rewardExpiry;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAuthCode() {
        return authCode;
    }

    public void setAuthCode(int authCode) {
        this.authCode = authCode;
    }

    public String getRedemptionInstructions() {
        return redemptionInstructions;
    }

    public void setRedemptionInstructions(String redemptionInstructions) {
        this.redemptionInstructions = redemptionInstructions;
    }
}
