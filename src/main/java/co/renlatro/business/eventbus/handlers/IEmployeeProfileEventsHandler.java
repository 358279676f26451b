/*
 * Pairs an employee profile received callback with a profile error callback, and an implementer
 * must supply both methods.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnEmployeeProfileReceivedErrorEvent;
import co.renlatro.business.eventbus.events.OnEmployeeProfileReceivedEvent;

public interface IEmployeeProfileEventsHandler {
    void onEmployeeProfileReceived(OnEmployeeProfileReceivedEvent onEmployeeProfileReceivedEvent);

    void onEmployeeProfileReceivedError(OnEmployeeProfileReceivedErrorEvent OnEmployeeProfileReceivedErrorEvent);
}
