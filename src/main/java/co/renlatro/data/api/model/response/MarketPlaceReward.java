/*
 * Holds one marketplace reward as read from JSON by Gson and presents it through the IRewardDetail
 * interface, so reward screens can treat it like other reward kinds. Most interface getters return
 * a matching field, while those for sender, link, redemption, recipient and employee return fixed
 * null or false, and their setters do nothing. The object can be sent between Android components
 * as a Parcel: writeToParcel and the Parcel constructor must handle the fields in the same order,
 * with booleans stored as ints.
 */
package co.renlatro.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MarketPlaceReward implements Parcelable, IRewardDetail {
    /**
     * Android calls createFromParcel to rebuild an instance through the Parcel constructor below,
     * and newArray to get an array of the given size with every slot null.
     */
    public static final Parcelable.Creator<MarketPlaceReward> CREATOR = new Parcelable.Creator<MarketPlaceReward>() {
        @Override
        public MarketPlaceReward createFromParcel(Parcel in) {
            return new MarketPlaceReward(in);
        }

        @Override
        public MarketPlaceReward[] newArray(int size) {
            return new MarketPlaceReward[size];
        }
    };

    /**
     * Both getRewardLogo and getImgLogo return this field.
     */
    @SerializedName("logo")
    private String imgLogo;
    @SerializedName("points")
    private double points;
    @SerializedName("_id")
    private String id;
    /**
     * Neither writeToParcel nor the Parcel constructor touches distance, so an instance rebuilt
     * from a Parcel has distance null until setDistance is called.
     */
    @SerializedName("distance")
    private Distance distance;
    @SerializedName("rewardTwo")
    private String rewardTwo;
    @SerializedName("rewardOne")
    private String rewardOne;
    @SerializedName("message")
    private String message;
    @SerializedName("subject")
    private String subject;
    @SerializedName("name")
    private String name;
    @SerializedName("placeId")
    private String placeId;
    /**
     * Kept as a String and passed through the Parcel like the other strings.
     */
    @SerializedName("__v")
    private String V;
    @SerializedName("created")
    private String created;
    @SerializedName("purchased")
    private String purchased;
    @SerializedName("active")
    private boolean active;
    @SerializedName("protectedReward")
    private boolean protectedReward;
    @SerializedName("expiresOn")
    private String expiresOn;
    @SerializedName("upcImage")
    private String upcImage;
    @SerializedName("protectUpcImage")
    private boolean protectUpcImage;


    /**
     * Arguments follow a different order from the field declarations, and most of them are
     * Strings, so callers must match them by position with care because a swapped pair still
     * compiles.
     */
    public MarketPlaceReward(String id,
                             Distance distance,
                             String rewardTwo,
                             String rewardOne,
                             String message,
                             String subject,
                             String imgLogo,
                             double points,
                             String name,
                             String placeId,
                             String V,
                             String created,
                             String purchased,
                             boolean active,
                             boolean protectedReward,
                             String expiresOn,
                             String upcImage,
                             boolean protectUpcImage) {
        this.id = id;
        this.distance = distance;
        this.rewardTwo = rewardTwo;
        this.rewardOne = rewardOne;
        this.message = message;
        this.subject = subject;
        this.imgLogo = imgLogo;
        this.points = points;
        this.name = name;
        this.placeId = placeId;
        this.V = V;
        this.created = created;
        this.purchased = purchased;
        this.active = active;
        this.protectedReward = protectedReward;
        this.expiresOn = expiresOn;
        this.upcImage = upcImage;
        this.protectUpcImage = protectUpcImage;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Moving, adding or removing one
     * read without the same change there shifts every later value into the wrong field.
     */
    public MarketPlaceReward(Parcel in) {
        this.id = in.readString();
        this.rewardTwo = in.readString();
        this.rewardOne = in.readString();
        this.message = in.readString();
        this.subject = in.readString();
        this.imgLogo = in.readString();
        this.points = in.readDouble();
        this.name = in.readString();
        this.placeId = in.readString();
        this.created = in.readString();
        this.purchased = in.readString();
        // Any int other than 1 reads as false. For example, a written 0 gives false and a written
        // 1 gives true.
        this.active = in.readInt() == 1;
        this.protectedReward = in.readInt() == 1;
        this.upcImage = in.readString();
        this.protectUpcImage = in.readInt() == 1;
        this.V = in.readString();
        this.expiresOn = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(rewardTwo);
        dest.writeString(rewardOne);
        dest.writeString(message);
        dest.writeString(subject);
        dest.writeString(imgLogo);
        dest.writeDouble(points);
        dest.writeString(name);
        dest.writeString(placeId);
        dest.writeString(created);
        dest.writeString(purchased);
        dest.writeInt(active ? 1 : 0);
        dest.writeInt(protectedReward ? 1 : 0);
        dest.writeString(upcImage);
        dest.writeInt(protectUpcImage ? 1 : 0);
        dest.writeString(V);
        dest.writeString(expiresOn);
    }

    @Override
    public String getRewardFromId() {
        return null;
    }

    @Override
    public String getRewardFromName() {
        return name;
    }

    @Override
    public String getRewardSubject() {
        return subject;
    }

    @Override
    public String getRewardMessage() {
        return message;
    }

    @Override
    public boolean isRewardProtected() {
        return protectedReward;
    }

    @Override
    public String getUpcImage() {
        return upcImage;
    }

    @Override
    public boolean isUpcImageProtected() {
        return protectUpcImage;
    }

    @Override
    public String getRewardExpiresOn() {
        return expiresOn;
    }

    @Override
    public String getRewardLogo() {
        return imgLogo;
    }

    @Override
    public String getRewardId() {
        return id;
    }

    @Override
    public double getRewardPoints() {
        return points;
    }

    @Override
    public String getRewardLink() {
        return null;
    }

    @Override
    public String getRewardOneDetails() {
        return rewardOne;
    }

    @Override
    public String getRewardTwoDetails() {
        return rewardTwo;
    }

    @Override
    public boolean isRewardRedeemed() {
        return false;
    }

    @Override
    public void setRewardRedeemed(boolean isRedeem) {
        //Do nothing. Not needed
    }

    @Override
    public String getRewardRedemptionDate() {
        return null;
    }

    @Override
    public void setRedemptionDate(String redemptionDate) {
        //Do nothing. Not needed
    }

    @Override
    public String getRewardRecipientId() {
        return null;
    }

    @Override
    public boolean isForEmployeeReward() {
        return false;
    }

    @Override
    public void setMessageRead(boolean isRead) {
        //Do nothing. Not needed
    }

    /**
     * Reads the same field as getRewardId.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Distance getDistance() {
        return distance;
    }

    public void setDistance(Distance distance) {
        this.distance = distance;
    }

    public String getRewardTwo() {
        return rewardTwo;
    }

    public void setRewardTwo(String rewardTwo) {
        this.rewardTwo = rewardTwo;
    }

    public String getRewardOne() {
        return rewardOne;
    }

    public void setRewardOne(String rewardOne) {
        this.rewardOne = rewardOne;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getImgLogo() {
        return imgLogo;
    }

    public void setImgLogo(String imgLogo) {
        this.imgLogo = imgLogo;
    }

    /**
     * Reads the same double as getRewardPoints. Points are a double, so fractional values from the
     * JSON are kept.
     */
    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getV() {
        return V;
    }

    public void setV(String V) {
        this.V = V;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getPurchased() {
        return purchased;
    }

    public void setPurchased(String purchased) {
        this.purchased = purchased;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getExpiresOn() {
        return expiresOn;
    }

    public void setExpiresOn(String expiresOn) {
        this.expiresOn = expiresOn;
    }
}
