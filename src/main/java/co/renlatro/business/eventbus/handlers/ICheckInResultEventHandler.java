/*
 * Pairs a check-in success callback with a check-in error callback, each typed separately.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnCheckInErrorEvent;
import co.renlatro.business.eventbus.events.OnCheckInSuccessEvent;

public interface ICheckInResultEventHandler {

    void onCheckInSuccess(OnCheckInSuccessEvent event);
    void onCheckInError(OnCheckInErrorEvent event);
}
