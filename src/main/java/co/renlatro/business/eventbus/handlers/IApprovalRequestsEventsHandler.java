/*
 * Pairs a callback for approval requests retrieved with one for a failed retrieval, and each takes
 * its own event type.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnApprovalRequestsErrorEvent;
import co.renlatro.business.eventbus.events.OnApprovalRequestsRetrievedEvent;

public interface IApprovalRequestsEventsHandler {
    void onApprovalRequestsRetrieved(OnApprovalRequestsRetrievedEvent event);

    void onApprovalRequestsRetrievalError(OnApprovalRequestsErrorEvent event);
}
