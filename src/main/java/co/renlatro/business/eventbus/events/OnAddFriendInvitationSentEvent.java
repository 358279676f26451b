/*
 * Payload wrapping one AddFriendRequestItem reference, stored as given without copying.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.AddFriendRequestItem;

public class OnAddFriendInvitationSentEvent {

    private AddFriendRequestItem addFriendRequestItem;

    public OnAddFriendInvitationSentEvent(AddFriendRequestItem addFriendRequestItem) {
        this.addFriendRequestItem = addFriendRequestItem;
    }

    public AddFriendRequestItem getAddFriendRequestItem() {
        return addFriendRequestItem;
    }

    /**
     * Unlike most read-only events here, this setter lets any holder of the posted instance swap
     * the item, and later readers see the new one.
     */
    public void setAddFriendRequestItem(AddFriendRequestItem addFriendRequestItem) {
        this.addFriendRequestItem = addFriendRequestItem;
    }

}
