/*
 * Read-only JSON model that keeps only the displayName and avatarUrl of a friend entry; every
 * other key is ignored.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

public class FriendListItem {

    @SerializedName("displayName")
    private String displayName;
    @SerializedName("avatarUrl")
    private String avatarUrl;

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
