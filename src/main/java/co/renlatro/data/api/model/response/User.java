/*
 * Models the signed-in user as Gson parses it, including the session token, the points balance,
 * flags for new user and new messages, and nested loyalty cards and mailbox entries. Most fields
 * are read-only after parsing. Five setters let callers overwrite the id, the two flags and the
 * two lists in place.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class User {

    @SerializedName("_id")
    private String id;
    @SerializedName("token")
    private String token;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("userName")
    private String userName;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("provider")
    private String provider;
    @SerializedName("inviteCode")
    private String inviteCode;
    /**
     * Points are a double, matching Mailbox points.
     */
    @SerializedName("points")
    private double points;
    @SerializedName("userNew")
    private boolean userNew;
    @SerializedName("newMessages")
    private boolean newMessages;
    @SerializedName("loyaltyCardsList")
    private List<LoyaltyCard> loyaltyCardsList;
    /**
     * Each element is a full Mailbox, so the parsed user carries its mailbox entries with it.
     */
    @SerializedName("mailbox")
    private List<Mailbox> mailbox;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getProvider() {
        return provider;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public double getPoints() {
        return points;
    }

    public boolean isUserNew() {
        return userNew;
    }

    public boolean isNewMessages() {
        return newMessages;
    }

    public List<LoyaltyCard> getLoyaltyCardsList() {
        return loyaltyCardsList;
    }

    public List<Mailbox> getMailbox() {
        return mailbox;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The setter names carry an Is prefix that the fields lack. Gson reads fields directly, so
     * these names do not affect parsing.
     */
    public void setIsUserNew(boolean userNew) {
        this.userNew = userNew;
    }

    public void setIsNewMessages(boolean newMessages) {
        this.newMessages = newMessages;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getLoyaltyCardsList.
     */
    public void setLoyaltyCardsList(List<LoyaltyCard> loyaltyCardsList) {
        this.loyaltyCardsList = loyaltyCardsList;
    }

    public void setMailbox(List<Mailbox> mailbox) {
        this.mailbox = mailbox;
    }
}
