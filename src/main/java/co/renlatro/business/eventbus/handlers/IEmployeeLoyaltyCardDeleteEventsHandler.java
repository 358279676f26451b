/*
 * Pairs an employee loyalty card deleted callback with a deletion error callback, mirroring the
 * business loyalty card handler but with employee event types.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnEmployeeLoyaltyCardDeletedEvent;
import co.renlatro.business.eventbus.events.OnEmployeeLoyaltyCardDeletedEventError;

public interface IEmployeeLoyaltyCardDeleteEventsHandler {
    void onEmployeeLoyaltyCardDeletedEvent(OnEmployeeLoyaltyCardDeletedEvent employeeLoyaltyCardDeletedEvent);

    void onEmployeeLoyaltyCardDeletedError(OnEmployeeLoyaltyCardDeletedEventError employeeLoyaltyCardDeletedEventError);
}
