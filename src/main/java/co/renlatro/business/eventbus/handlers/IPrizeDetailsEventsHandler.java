/*
 * Pairs a prize details received callback with a prize details error callback, and both must be
 * implemented.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnPrizeDetailsErrorEvent;
import co.renlatro.business.eventbus.events.OnPrizeDetailsSuccessEvent;

public interface IPrizeDetailsEventsHandler {
    void onPrizeDetailsReceived(OnPrizeDetailsSuccessEvent event);

    void onPrizeDetailsError(OnPrizeDetailsErrorEvent event);
}
