/*
 * Single-method callback invoked with the event raised when a request is unauthorised.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnUnauthorisedEvent;

public interface IUnauthorisedHandler {
    void onUnauthorisedError(OnUnauthorisedEvent event);
}
