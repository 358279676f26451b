/*
 * Carries a nested user object plus a friend id and a friend email under the JSON keys user,
 * friendId and friendEmail; toUrl returns null.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class SendSelectedFriendRequest extends Request {

    @SerializedName("user")
    private UserRequest.InviteFriendsUser user;
    @SerializedName("friendId")
    private String friendId;
    @SerializedName("friendEmail")
    private String friendEmail;

    public SendSelectedFriendRequest(String userId, String displayName, String friendId, String friendEmail) {
        // Builds the nested user from the id and display name arguments, as InviteFriendRequest
        // does.
        user = new UserRequest.InviteFriendsUser();
        user.setUserId(userId);
        user.setDisplayName(displayName);
        this.friendId = friendId;
        this.friendEmail = friendEmail;
    }

    @Override
    public String toUrl() {
        return null;
    }
}
