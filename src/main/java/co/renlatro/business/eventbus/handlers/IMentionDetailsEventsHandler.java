/*
 * Pairs a mention details received callback with a details error callback, and each takes its own
 * event type.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnGetMentionDetailsErrorEvent;
import co.renlatro.business.eventbus.events.OnGetMentionDetailsReceivedEvent;

public interface IMentionDetailsEventsHandler {
    void onMentionDetailsReceived(OnGetMentionDetailsReceivedEvent event);

    void onMentionDetailsError(OnGetMentionDetailsErrorEvent event);
}
