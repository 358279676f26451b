/*
 * Pairs a marketplace reward received callback with a reward error callback, and an implementer
 * must define both.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnMarketPlaceRewardEventError;
import co.renlatro.business.eventbus.events.OnMarketPlaceRewardReceivedEvent;

public interface IMarketPlaceEventsHandler {
    void onMarketPlaceRewardReceived(OnMarketPlaceRewardReceivedEvent event);
    void onMarketPlaceRewardError(OnMarketPlaceRewardEventError eventError);
}
