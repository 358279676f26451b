/*
 * Pairs a business details received callback with a details error callback, and each takes its own
 * event type.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnBusinessDetailsErrorEvent;
import co.renlatro.business.eventbus.events.OnBusinessDetailsReceivedEvent;

public interface IBusinessDetailsEventsHandler {
    void onBusinessDetailsReceived(OnBusinessDetailsReceivedEvent event);
    void onBusinessDetailsError(OnBusinessDetailsErrorEvent event);
}
