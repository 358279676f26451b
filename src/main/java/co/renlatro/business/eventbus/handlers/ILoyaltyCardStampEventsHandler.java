/*
 * Pairs a stamp added callback with a stamp error callback, and both must be implemented.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnLoyaltyCardStampAddedEvent;
import co.renlatro.business.eventbus.events.OnLoyaltyCardStampEventError;

public interface ILoyaltyCardStampEventsHandler {
    void onStampAdded(OnLoyaltyCardStampAddedEvent event);
    void onStampAddedError(OnLoyaltyCardStampEventError event);
}
