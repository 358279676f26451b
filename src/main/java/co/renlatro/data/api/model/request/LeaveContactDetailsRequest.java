/*
 * Carries the contact details left for a mention: name, email, phone and referrer, plus the user
 * who left them. The constructor takes the user's id and display name as plain strings and builds
 * the nested user object itself. Gson writes the fields under the annotated keys, several of which
 * differ from the Java names. LeaveCampaignContactsRequest reuses the nested user class, so
 * changing its annotations changes the JSON of both requests.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class LeaveContactDetailsRequest extends Request {

    /**
     * The key "mentionID" has a capital "ID", unlike the "_id" used for the user.
     */
    @SerializedName("mentionID")
    private String mentionId;

    @SerializedName("name")
    private String contactName;

    @SerializedName("email")
    private String contactEmail;

    @SerializedName("phone")
    private String contactPhone;

    /**
     * Written as "referer", while LeaveCampaignContactsRequest uses "refer".
     */
    @SerializedName("referer")
    private String mentionRefer;

    @SerializedName("user")
    private LeaveContactDetailsUser user;

    public LeaveContactDetailsRequest(String mentionId, String contactName, String contactEmail, String contactPhone, String mentionRefer, String userId, String displayName) {
        this.mentionId = mentionId;
        this.contactName = contactName;
        this.contactEmail = contactEmail;
        this.contactPhone = contactPhone;
        this.mentionRefer = mentionRefer;
        // The nested user is built from the two strings here, so a null id or display name ends up
        // inside the "user" object, not as a missing "user".
        LeaveContactDetailsUser user = new LeaveContactDetailsUser();
        user.setUserId(userId);
        user.setDisplayName(displayName);
        this.user = user;

    }

    public String getMentionId() {
        return mentionId;
    }

    public void setMentionId(String mentionId) {
        this.mentionId = mentionId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getMentionRefer() {
        return mentionRefer;
    }

    public void setMentionRefer(String mentionRefer) {
        this.mentionRefer = mentionRefer;
    }

    public LeaveContactDetailsUser getUser() {
        return user;
    }

    /**
     * Replaces the whole nested user, including its display name, not just the id.
     */
    public void setUser(LeaveContactDetailsUser user) {
        this.user = user;
    }

    @Override
    public String toUrl() {
        return null;
    }

    /**
     * Public and static so other requests can build it; its fields go under "displayName" and
     * "_id".
     */
    public static class LeaveContactDetailsUser {

        @SerializedName("displayName")
        private String displayName;

        @SerializedName("_id")
        private String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }
    }
}
