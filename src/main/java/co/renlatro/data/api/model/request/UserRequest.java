/*
 * Request body carrying one user under "user", whose id is written as "_id" and whose name as
 * "displayName". The nested InviteFriendsUser type is shared with UpdateContactApprovalRequest.
 * toUrl returns null, so the request contributes nothing to a URL.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class UserRequest extends Request{
    @SerializedName("user")
    private InviteFriendsUser user;

    public UserRequest(String userId, String displayName) {
        InviteFriendsUser inviteFriendsUser = new InviteFriendsUser();
        inviteFriendsUser.setUserId(userId);
        inviteFriendsUser.setDisplayName(displayName);
        user = inviteFriendsUser;
    }

    public InviteFriendsUser getUser() {
        return user;
    }

    /**
     * Replaces the nested user as a whole, dropping the id and name set by the constructor.
     */
    public void setUser(InviteFriendsUser user) {
        this.user = user;
    }

    @Override
    public String toUrl() {
        return null;
    }

    /**
     * Static, so it can be created without an enclosing UserRequest, as
     * UpdateContactApprovalRequest does.
     */
    public static class InviteFriendsUser{
        @SerializedName("_id")
        private String userId;
        @SerializedName("displayName")
        private String displayName;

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
