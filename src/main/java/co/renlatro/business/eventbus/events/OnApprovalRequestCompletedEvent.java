/*
 * Read-only payload holding the FriendApprovalItem reference given to the constructor; it is
 * neither copied nor checked, so null passes straight through to the getter.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.FriendApprovalItem;

public class OnApprovalRequestCompletedEvent {

    private FriendApprovalItem friendApprovalItem;

    public OnApprovalRequestCompletedEvent(FriendApprovalItem friendApprovalItem) {
        this.friendApprovalItem = friendApprovalItem;
    }

    public FriendApprovalItem getFriendApprovalItem() {
        return friendApprovalItem;
    }

}
