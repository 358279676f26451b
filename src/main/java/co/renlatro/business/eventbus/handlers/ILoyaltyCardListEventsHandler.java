/*
 * Pairs a loyalty card list received callback with a list error callback, each taking its own
 * event type.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnLoyaltyCardListErrorEvent;
import co.renlatro.business.eventbus.events.OnLoyaltyCardListSuccessEvent;

public interface ILoyaltyCardListEventsHandler {
    void onLoyaltyCardListReceived(OnLoyaltyCardListSuccessEvent event);
    void onLoyaltyCardListError(OnLoyaltyCardListErrorEvent errorEvent);
}
