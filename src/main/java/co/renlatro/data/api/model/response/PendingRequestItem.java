/*
 * Gson binding of one pending request record, read-only after parsing.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

public class PendingRequestItem {

    @SerializedName("_id")
    private String id;
    @SerializedName("email")
    private String email;
    @SerializedName("friendEmail")
    private String friendEmail;
    @SerializedName("userName")
    private String userName;
    @SerializedName("avatarUrl")
    private String avatarUrl;
    @SerializedName("date")
    private String date;
    /**
     * An int rather than a boolean, so the server can send more than two states. It reads 0 when
     * the key is absent, since Gson leaves missing fields at their defaults.
     */
    @SerializedName("approved")
    private int approved;

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getFriendEmail() {
        return friendEmail;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDate() {
        return date;
    }

    public int getApproved() {
        return approved;
    }
}
