/*
 * Declares two success and error callback pairs, one for points packages received and one for
 * redeeming a code, so an implementer must handle all four.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnPointsPackagesErrorEvent;
import co.renlatro.business.eventbus.events.OnPointsPackagesReceivedEvent;
import co.renlatro.business.eventbus.events.OnRedeemCodeErrorEvent;
import co.renlatro.business.eventbus.events.OnRedeemCodeSuccessEvent;

public interface IPointEventsHandler {
    void onPointsPackagesReceived(OnPointsPackagesReceivedEvent event);

    void onPointsPackagesError(OnPointsPackagesErrorEvent event);

    /**
     * Redeem code pair, independent of the packages pair above.
     */
    void onRedeemCode(OnRedeemCodeSuccessEvent event);

    void onRedeemCodeError(OnRedeemCodeErrorEvent errorEvent);
}
