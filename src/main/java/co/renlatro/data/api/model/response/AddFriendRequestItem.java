/*
 * Response for adding friends that holds either one pending request under "contact" or several
 * under "contacts", with "single" telling which. Callers should check isSingle first, then read
 * getPendingRequestItem when it is true or getPendingRequestItems when it is false. Nothing here
 * checks that the flag matches the field that was filled.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddFriendRequestItem {

    @SerializedName("contact")
    private PendingRequestItem pendingRequestItem;

    @SerializedName("contacts")
    private List<PendingRequestItem> pendingRequestItems;

    @SerializedName("single")
    private boolean single;

    public boolean isSingle() {
        return single;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public PendingRequestItem getPendingRequestItem() {
        return pendingRequestItem;
    }

    public void setPendingRequestItem(PendingRequestItem pendingRequestItem) {
        this.pendingRequestItem = pendingRequestItem;
    }

    public List<PendingRequestItem> getPendingRequestItems() {
        return pendingRequestItems;
    }

    public void setPendingRequestItems(List<PendingRequestItem> pendingRequestItems) {
        this.pendingRequestItems = pendingRequestItems;
    }

}
