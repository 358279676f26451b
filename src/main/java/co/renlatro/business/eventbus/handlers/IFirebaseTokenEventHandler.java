/*
 * Pairs a token removed callback with a token removal error callback, and both must be
 * implemented.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnErrorRemoveFirebaseTokenEvent;
import co.renlatro.business.eventbus.events.OnSuccessRemoveFirebaseTokenEvent;

public interface IFirebaseTokenEventHandler {
    void onTokenRemoved(OnSuccessRemoveFirebaseTokenEvent event);

    void onTokenRemoveError(OnErrorRemoveFirebaseTokenEvent event);
}
