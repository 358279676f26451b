/*
 * Callback contract for a subscriber receiving a user's endorsements, with one method for success
 * and one for receive errors.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnUserEndorsementsReceiveError;
import co.renlatro.business.eventbus.events.OnUserEndorsementsReceivedEvent;

public interface IUserEndorsementsEventsHandler {

    void onUserEndorsementsReceived(OnUserEndorsementsReceivedEvent event);

    void onUserEndorsementsReceiveError(OnUserEndorsementsReceiveError event);
}
