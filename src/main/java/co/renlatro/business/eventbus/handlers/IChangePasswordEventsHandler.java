/*
 * Pairs a password change success callback with a password change error callback, and both must be
 * implemented.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnChangePasswordErrorEvent;
import co.renlatro.business.eventbus.events.OnChangePasswordSuccessEvent;

public interface IChangePasswordEventsHandler {
    void onChangePasswordSuccess(OnChangePasswordSuccessEvent event);
    void onChangePasswordError(OnChangePasswordErrorEvent errorEvent);
}
