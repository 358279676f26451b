/*
 * Callback contract with one method for a retrieved user and one for a failed user retrieval.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnUserRetrieveErrorEvent;
import co.renlatro.business.eventbus.events.OnUserRetrievedEvent;

public interface IUserRetrieveEventsHandler {

    void onUserRetrieved(OnUserRetrievedEvent event);

    void onUserRetrieveError(OnUserRetrieveErrorEvent event);

}
