/*
 * Request body that sets a contact's approval, pairing the acting user's id and display name
 * (nested under "user") with the contact id and an integer approval flag. toUrl returns null, so
 * the request adds nothing to a URL and carries its data only in its serialized fields.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class UpdateContactApprovalRequest extends Request {

    @SerializedName("user")
    private UserRequest.InviteFriendsUser user;

    @SerializedName("contactId")
    private
    String contactId;

    @SerializedName("approved")
    private
    int approved;

    /**
     * Wraps the user in the same nested type UserRequest uses, so both requests write the user as
     * "_id" and "displayName".
     */
    public UpdateContactApprovalRequest(String userId, String displayName, String contactId, int approved) {
        UserRequest.InviteFriendsUser inviteFriendsUser = new UserRequest.InviteFriendsUser();
        inviteFriendsUser.setUserId(userId);
        inviteFriendsUser.setDisplayName(displayName);
        user = inviteFriendsUser;
        this.contactId = contactId;
        this.approved = approved;
    }

    public UserRequest.InviteFriendsUser getUser() {
        return user;
    }

    public String getContactId() {
        return contactId;
    }

    public int getApproved() {
        return approved;
    }

    @Override
    public String toUrl() {
        return null;
    }
}
