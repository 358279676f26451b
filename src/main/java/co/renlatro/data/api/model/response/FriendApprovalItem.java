/*
 * Read-only JSON model of a friend approval entry, filled only by deserialization.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

public class FriendApprovalItem {

    @SerializedName("_id")
    private String id;
    @SerializedName("requesterName")
    private String requesterName;
    @SerializedName("requesterImageUrl")
    private String requesterImageUrl;
    /**
     * approved is an int, not a boolean; this class gives its values no meaning and passes them
     * through getApproved unchanged.
     */
    @SerializedName("approved")
    private int approved;

    public String getId() {
        return id;
    }

    public String getRequesterName() {
        return requesterName;
    }

    public String getRequesterImageUrl() {
        return requesterImageUrl;
    }

    public int getApproved() {
        return approved;
    }
}
