/*
 * Callback contract with one method for a completed password reset and one for a failed reset.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnResetPasswordErrorEvent;
import co.renlatro.business.eventbus.events.OnResetPasswordSuccessEvent;

public interface IResetPasswordEventsHandler {
    void onResetPasswordSuccess(OnResetPasswordSuccessEvent event);

    void onResetPasswordError(OnResetPasswordErrorEvent event);
}
