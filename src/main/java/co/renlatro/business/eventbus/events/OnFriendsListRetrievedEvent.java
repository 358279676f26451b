/*
 * Read-only payload holding the FriendListItem list given to the constructor, kept as the same
 * object.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.FriendListItem;

import java.util.List;

public class OnFriendsListRetrievedEvent {

    private List<FriendListItem> friendItems;

    public OnFriendsListRetrievedEvent(List<FriendListItem> friendItems) {
        this.friendItems = friendItems;
    }

    public List<FriendListItem> getFriendItems() {
        return friendItems;
    }

}
