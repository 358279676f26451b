/*
 * Pairs a personal employee endorsements received callback with an error callback, and an
 * implementer must define both methods.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnPersonalEmployeeEndorsementsReceivedEvent;
import co.renlatro.business.eventbus.events.OnPersonalEndorsementsReceivedErrorEvent;

public interface IPersonalEmployeeEndorsementsEventsHandler {
    void onPersonalEndorsementsReceived(OnPersonalEmployeeEndorsementsReceivedEvent event);

    void onPersonalEndorsementsReceivedError(OnPersonalEndorsementsReceivedErrorEvent error);
}
