/*
 * Pairs a can-check-in result callback with an error callback, and each receives its own event
 * type.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnCanCheckInErrorEvent;
import co.renlatro.business.eventbus.events.OnCanCheckInSuccessEvent;

public interface ICanCheckInEventsHandler {

    void onCanCheckInResultEvent(OnCanCheckInSuccessEvent event);
    void onCanCheckInErrorEvent(OnCanCheckInErrorEvent event);
}
