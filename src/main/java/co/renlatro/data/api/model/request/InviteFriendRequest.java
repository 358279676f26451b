/*
 * Carries a nested user object under user and an email under email; toUrl returns null.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class InviteFriendRequest extends Request {

    @SerializedName("user")
    private UserRequest.InviteFriendsUser user;
    @SerializedName("email")
    private String email;

    public InviteFriendRequest(String userId, String displayName, String email) {
        // Builds the nested user from the id and display name arguments.
        user = new UserRequest.InviteFriendsUser();
        user.setUserId(userId);
        user.setDisplayName(displayName);
        this.email = email;
    }

    @Override
    public String toUrl() {
        return null;
    }
}
