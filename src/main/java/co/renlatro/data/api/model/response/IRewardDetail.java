/*
 * Describes the reward data a caller can read without knowing the concrete class. By extending
 * Parcelable, it requires every implementation to be writable to a Parcel. Most methods are
 * getters; setRedemptionDate, setMessageRead and setRewardRedeemed are the only ways it lets
 * callers change state.
 */
package co.renlatro.data.api.model.response;

import android.os.Parcelable;

public interface IRewardDetail extends Parcelable {

    public String getRewardLogo();

    public String getRewardOneDetails();

    public String getRewardTwoDetails();

    public boolean isUpcImageProtected();

    public boolean isRewardProtected();
    /**
     * Points are a double, so callers must allow for fractional values.
     */
    public double getRewardPoints();

    public String getUpcImage();

    public String getRewardMessage();

    public String getRewardSubject();

    public String getRewardId();

    public String getRewardFromName();

    public String getRewardFromId();

    public String getRewardRecipientId();

    public String getRewardLink();

    public String getRewardRedemptionDate();
    public void setRedemptionDate(String date);
    public void setMessageRead(boolean read);

    public String getRewardExpiresOn();

    public boolean isRewardRedeemed();

    public void setRewardRedeemed(boolean redeemed);

    public boolean isForEmployeeReward();
}
