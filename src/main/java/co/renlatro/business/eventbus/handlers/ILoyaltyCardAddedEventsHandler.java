/*
 * Pairs a loyalty card added callback with an add error callback, each taking its own event type.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnLoyaltyCardAddedErrorEvent;
import co.renlatro.business.eventbus.events.OnLoyaltyCardAddedEvent;

public interface ILoyaltyCardAddedEventsHandler {
    void onLoyaltyCardAdded(OnLoyaltyCardAddedEvent event);
    void onLoyaltyCardAddedError(OnLoyaltyCardAddedErrorEvent event);
}
