/*
 * Pairs a success callback with an error callback over the OnCanCheckInEvent event types, apart
 * from the ICanCheckInEventsHandler pair.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnCanCheckInEventErrorEvent;
import co.renlatro.business.eventbus.events.OnCanCheckInEventSuccessEvent;

public interface ICanCheckInInEventHandler {

    void onCanCheckInInEventSuccessEvent(OnCanCheckInEventSuccessEvent event);
    void onCanCheckInInEventError(OnCanCheckInEventErrorEvent eventErrorEvent);

}
