/*
 * Callback contract for a subscriber told when a profile's business endorsements arrive, with a
 * separate method for the failure case.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnProfileBusinessEndorsementsReceivedErrorEvent;
import co.renlatro.business.eventbus.events.OnProfileBusinessEndorsementsReceivedEvent;

public interface IProfileBusinessEndorsementsEventsHandler {

    void onBusinessEndorsementsReceived(OnProfileBusinessEndorsementsReceivedEvent event);

    void onBusinessEndorsementsReceivedErrorEvent(OnProfileBusinessEndorsementsReceivedErrorEvent event);
}
