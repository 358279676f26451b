/*
 * Pairs a contact details added callback with a contact details error callback, and an implementer
 * must provide both.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnContactDetailsAddedSuccessfullyEvent;
import co.renlatro.business.eventbus.events.OnContactDetailsEventError;

public interface ILeaveContactDetailsEventsHandler {
    void onContactDetailsAdded(OnContactDetailsAddedSuccessfullyEvent event);

    void onContactDetailsError(OnContactDetailsEventError onContactDetailsErrorEvent);
}
