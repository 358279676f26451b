/*
 * Pairs an employees received callback with an employees error callback, and each takes its own
 * event type.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnEmployeesErrorEvent;
import co.renlatro.business.eventbus.events.OnEmployeesReceivedEvent;

public interface IEmployeesRequest {

    void onEmployeesReceivedEvent(OnEmployeesReceivedEvent event);
    void onEmployeesErrorEvent(OnEmployeesErrorEvent onEmployeesErrorEvent);

}
