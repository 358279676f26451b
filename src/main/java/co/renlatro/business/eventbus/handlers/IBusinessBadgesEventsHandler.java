/*
 * Pairs a callback for business badges received with one for a badges error, and an implementer
 * must supply both.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnBusinessBadgesErrorEvent;
import co.renlatro.business.eventbus.events.OnBusinessBadgesReceivedEvent;

public interface IBusinessBadgesEventsHandler {
    void onBusinessBadgesReceivedEvent(OnBusinessBadgesReceivedEvent businessBadgesReceivedEvent);
    void onBusinessBadgesErrorEvent(OnBusinessBadgesErrorEvent businessBadgesErrorEvent);
}
