/*
 * Read-only payload holding the FriendApprovalItem list given to the constructor; the list is
 * stored as the same object, so later changes by its owner show through.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.FriendApprovalItem;

import java.util.List;

public class OnApprovalRequestsRetrievedEvent {

    private List<FriendApprovalItem> approvalItems;

    public OnApprovalRequestsRetrievedEvent(List<FriendApprovalItem> approvalItems) {
        this.approvalItems = approvalItems;
    }

    public List<FriendApprovalItem> getApprovalItems() {
        return approvalItems;
    }

}
