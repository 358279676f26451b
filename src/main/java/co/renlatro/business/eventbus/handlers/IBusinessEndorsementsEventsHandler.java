/*
 * Pairs a business endorsements received callback with an endorsements error callback, and an
 * implementer must define both methods.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnBusinessEndorsementsErrorEvent;
import co.renlatro.business.eventbus.events.OnBusinessEndorsementsReceivedEvent;

public interface IBusinessEndorsementsEventsHandler {

    void onBusinessEndorsementsReceived(OnBusinessEndorsementsReceivedEvent event);
    void onBusinessEndorsementsError(OnBusinessEndorsementsErrorEvent event);

}
