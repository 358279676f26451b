/*
 * Models one mailbox entry that Gson reads from JSON and that travels between Android components
 * as a Parcel. The plain getters and the IRewardDetail overrides read the same fields, so a
 * Mailbox can be shown wherever a reward detail is expected. The three interface setters change
 * the redemption date, the read flag and the redeemed flag in place. Two comparators order lists
 * of entries, one by sentDate and one by redeemed state.
 */
package co.renlatro.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class Mailbox implements IRewardDetail {

    /**
     * Android rebuilds instances through the Parcel constructor, so unparcelling depends on that
     * constructor reading fields in the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<Mailbox> CREATOR = new Parcelable.Creator<Mailbox>() {
        @Override
        public Mailbox createFromParcel(Parcel in) {
            return new Mailbox(in);
        }

        @Override
        public Mailbox[] newArray(int size) {
            return new Mailbox[size];
        }
    };

    /**
     * Maps the JSON key _id; getId and getRewardId both return it.
     */
    @SerializedName("_id")
    private String id;
    @SerializedName("fromId")
    private String fromId;
    @SerializedName("fromName")
    private String fromName;
    @SerializedName("recipientId")
    private String recipientId;
    @SerializedName("subject")
    private String subject;
    @SerializedName("message")
    private String message;
    @SerializedName("sentDate")
    private String sentDate;
    @SerializedName("redemptionDate")
    private String redemptionDate;
    @SerializedName("read")
    private boolean read;
    @SerializedName("deleted")
    private boolean deleted;
    @SerializedName("redeemed")
    private boolean redeemed;
    @SerializedName("logo")
    private String logo;
    @SerializedName("rewardOne")
    private String rewardOne;
    @SerializedName("rewardTwo")
    private String rewardTwo;
    /**
     * Points are a double in JSON and are parcelled with writeDouble and readDouble, so fractions
     * are kept.
     */
    @SerializedName("points")
    private double points;
    @SerializedName("upcImage")
    private String upcImage;
    @SerializedName("protectUpcImage")
    private boolean protectUpcImage;
    @SerializedName("protectedReward")
    private boolean protectedReward;
    @SerializedName("link")
    private String link;
    @SerializedName("expiresOn")
    private String expiresOn;
    @SerializedName("forEmployee")
    private boolean forEmployee;

    /**
     * Sorts descending by the raw sentDate strings. Because o2 is compared to o1, the string that
     * sorts higher comes first. That is newest first only when the strings sort chronologically,
     * as ISO 8601 timestamps do. Both sentDate values must be non-null.
     */
    public static final Comparator<Mailbox> DATES_COMPARATOR = new Comparator<Mailbox>() {
        @Override
        public int compare(Mailbox o1, Mailbox o2) {
            return o2.sentDate.compareTo(o1.sentDate);
        }
    };

    /**
     * Sorts unredeemed entries before redeemed ones, since Boolean.compare(false, true) is -1.
     * With a stable sort such as Collections.sort, each group keeps its earlier order.
     */
    public static final Comparator<Mailbox> REDEEM_COMPARATOR = new Comparator<Mailbox>() {
        @Override
        public int compare(Mailbox o1, Mailbox o2) {
            return Boolean.compare(o1.redeemed, o2.redeemed);
        }
    };

    /**
     * No-arg constructor for Gson and for callers; every field stays null, false or 0 until it is
     * set.
     */
    public Mailbox() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Moving, adding or removing
     * a field on only one side shifts every later read. Booleans travel as ints, and only 1 reads
     * back as true.
     */
    protected Mailbox(Parcel in) {
        id = in.readString();
        fromId = in.readString();
        fromName = in.readString();
        recipientId = in.readString();
        subject = in.readString();
        message = in.readString();
        sentDate = in.readString();
        redemptionDate = in.readString();
        read = in.readInt() == 1;
        deleted = in.readInt() == 1;
        redeemed = in.readInt() == 1;
        logo = in.readString();
        rewardOne = in.readString();
        rewardTwo = in.readString();
        points = in.readDouble();
        upcImage = in.readString();
        protectUpcImage = in.readInt() == 1;
        protectedReward = in.readInt() == 1;
        link = in.readString();
        expiresOn = in.readString();
        forEmployee = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each boolean as 1 or 0 so the Parcel constructor can turn it back with == 1; flags
     * are not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(fromId);
        dest.writeString(fromName);
        dest.writeString(recipientId);
        dest.writeString(subject);
        dest.writeString(message);
        dest.writeString(sentDate);
        dest.writeString(redemptionDate);
        dest.writeInt(read ? 1 : 0);
        dest.writeInt(deleted ? 1 : 0);
        dest.writeInt(redeemed ? 1 : 0);
        dest.writeString(logo);
        dest.writeString(rewardOne);
        dest.writeString(rewardTwo);
        dest.writeDouble(points);
        dest.writeString(upcImage);
        dest.writeInt(protectUpcImage ? 1 : 0);
        dest.writeInt(protectedReward ? 1 : 0);
        dest.writeString(link);
        dest.writeString(expiresOn);
        dest.writeInt(forEmployee ? 1 : 0);
    }

    public String getId() {
        return id;
    }

    public String getFromId() {
        return fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getSentDate() {
        return sentDate;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isRedeemed() {
        return redeemed;
    }

    @Override
    public String getRewardId() {
        return id;
    }

    @Override
    public String getRewardFromId() {
        return fromId;
    }

    @Override
    public String getRewardFromName() {
        return fromName;
    }

    @Override
    public String getRewardRecipientId() {
        return recipientId;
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
    public String getRewardRedemptionDate() {
        return redemptionDate;
    }

    /**
     * Changes only this object; nothing here sends the new date to the server.
     */
    @Override
    public void setRedemptionDate(String redemptionDate) {
        this.redemptionDate = redemptionDate;
    }

    /**
     * Sets the same read field that isRead returns.
     */
    @Override
    public void setMessageRead(boolean read) {
        this.read = read;
    }

    @Override
    public boolean isRewardRedeemed() {
        return redeemed;
    }

    /**
     * Writes the redeemed field, so isRedeemed, isRewardRedeemed and REDEEM_COMPARATOR all see the
     * change.
     */
    @Override
    public void setRewardRedeemed(boolean redeemed) {
        this.redeemed = redeemed;
    }

    @Override
    public String getRewardLogo() {
        return logo;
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
    public double getRewardPoints() {
        return points;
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
    public boolean isRewardProtected() {
        return protectedReward;
    }

    @Override
    public String getRewardLink() {
        return link;
    }

    @Override
    public String getRewardExpiresOn() {
        return expiresOn;
    }

    @Override
    public boolean isForEmployeeReward() {
        return forEmployee;
    }
}
