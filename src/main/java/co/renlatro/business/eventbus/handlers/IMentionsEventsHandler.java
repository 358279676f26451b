/*
 * Pairs a mentions received callback with a mentions error callback, and both must be implemented.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnMentionsErrorEvent;
import co.renlatro.business.eventbus.events.OnMentionsReceivedEvent;

public interface IMentionsEventsHandler {
    void onMentionsReceiver(OnMentionsReceivedEvent event);

    void onMentionsError(OnMentionsErrorEvent event);
}
