/*
 * Pairs a completion callback with an error callback for an approval request, using event types
 * apart from the retrieval handler's.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnApprovalRequestCompletedEvent;
import co.renlatro.business.eventbus.events.OnApprovalRequestErrorEvent;

public interface IApprovalRequestsHandler {

    void onApprovalRequestCompleted(OnApprovalRequestCompletedEvent event);
    void onApprovalRequestError(OnApprovalRequestErrorEvent event);

}
