/*
 * Pairs a loyalty card details received callback with a details error callback, and an implementer
 * must supply both.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnLoyaltyCardDetailsReceivedErrorEvent;
import co.renlatro.business.eventbus.events.OnLoyaltyCardDetailsReceivedEvent;

public interface ILoyaltyCardDetailsEventsHandler {
    void onLoyaltyCardDetailsReceived(OnLoyaltyCardDetailsReceivedEvent event);
    void onLoyaltyCardDetailsError(OnLoyaltyCardDetailsReceivedErrorEvent event);
}
