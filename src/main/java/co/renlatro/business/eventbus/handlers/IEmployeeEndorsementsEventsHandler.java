/*
 * Pairs a callback for employee endorsements received with an endorsements error callback, and an
 * implementer must define both methods.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnEmployeeEndorsementsErrorEvent;
import co.renlatro.business.eventbus.events.OnEmployeeEndorsementsReceivedEvent;

public interface IEmployeeEndorsementsEventsHandler {
    void onEmployeeEndorsementsReceivedEvent(OnEmployeeEndorsementsReceivedEvent event);
    void onEmployeeEndorsementsErrorEvent(OnEmployeeEndorsementsErrorEvent event);

}
