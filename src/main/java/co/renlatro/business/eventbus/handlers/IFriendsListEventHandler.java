/*
 * Pairs a friends list retrieved callback with a retrieval error callback, each typed separately.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnFriendListRetrievalErrorEvent;
import co.renlatro.business.eventbus.events.OnFriendsListRetrievedEvent;

public interface IFriendsListEventHandler {
    void onFriendsRetrieved(OnFriendsListRetrievedEvent event);
    void onFriendsRetrievalError(OnFriendListRetrievalErrorEvent event);
}
