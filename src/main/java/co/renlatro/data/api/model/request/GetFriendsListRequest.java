/*
 * Carries the user whose friends list is wanted, nested as {"user": {"_id": id}} when Gson
 * serializes it; toUrl returns null.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class GetFriendsListRequest extends Request {

    @SerializedName("user")
    private GetFriendsUser getFriendsUser;

    /**
     * Wraps the id in a new nested object, so callers only pass the plain id string.
     */
    public GetFriendsListRequest(String userId) {
        GetFriendsUser getFriendsUser = new GetFriendsUser();
        getFriendsUser.setUserId(userId);
        this.getFriendsUser = getFriendsUser;
    }

    public GetFriendsUser getGetFriendsUser() {
        return getFriendsUser;
    }

    @Override
    public String toUrl() {
        return null;
    }

    /**
     * Private, so the nested object can only be built in the constructor; its id is written under
     * "_id".
     */
    private static class GetFriendsUser {

        @SerializedName("_id")
        private String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
