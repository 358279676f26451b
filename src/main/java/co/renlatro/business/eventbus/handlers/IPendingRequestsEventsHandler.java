/*
 * Pairs a pending requests retrieved callback with a retrieval error callback, and each takes its
 * own event type.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnPendingRequestsErrorEvent;
import co.renlatro.business.eventbus.events.OnPendingRequestsRetrievedEvent;

public interface IPendingRequestsEventsHandler {
    void onPendingRequestsRetrieved(OnPendingRequestsRetrievedEvent event);
    void onPendingRequestsRetrievalError(OnPendingRequestsErrorEvent event);
}
