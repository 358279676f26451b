/*
 * Pairs an invitation error callback with an invitation sent callback, and an implementer must
 * define both.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnAddFriendInvitationErrorEvent;
import co.renlatro.business.eventbus.events.OnAddFriendInvitationSentEvent;

public interface IAddFriendInvitationEventHandler {
    void onAddFriendInvitationError(OnAddFriendInvitationErrorEvent event);

    void onAddFriendInvitationSent(OnAddFriendInvitationSentEvent event);
}
