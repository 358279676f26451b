/*
 * Pairs a business loyalty card deleted callback with a deletion error callback, and the error
 * side takes its own event type.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnBusinessLoyaltyCardDeletedEvent;
import co.renlatro.business.eventbus.events.OnBusinessLoyaltyCardDeletedEventError;

public interface IBusinessLoyaltyCardDeleteEventsHandler {
    void onBusinessLoyaltyCardDeletedEvent(OnBusinessLoyaltyCardDeletedEvent event);

    void onBusinessLoyaltyCardDeletedError(OnBusinessLoyaltyCardDeletedEventError eventError);
}
