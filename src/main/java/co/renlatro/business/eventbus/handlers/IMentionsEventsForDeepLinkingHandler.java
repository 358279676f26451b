/*
 * Pairs a mentions received callback with an error callback over the deep-linking event types.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnMentionsReceivedForDeepLinkingErrorEvent;
import co.renlatro.business.eventbus.events.OnMentionsReceivedForDeepLinkingEvent;

public interface IMentionsEventsForDeepLinkingHandler {
    /**
     * Shares its name with IMentionsEventsHandler's method, so a class implementing both gets two
     * overloads chosen by parameter type.
     */
    void onMentionsReceiver(OnMentionsReceivedForDeepLinkingEvent event);

    void onMentionsError(OnMentionsReceivedForDeepLinkingErrorEvent event);
}
