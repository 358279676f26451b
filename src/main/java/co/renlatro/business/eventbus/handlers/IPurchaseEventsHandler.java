/*
 * Callback contract with one method for a successful reward purchase and one for a failed
 * purchase.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnPurchaseRewardErrorEvent;
import co.renlatro.business.eventbus.events.OnPurchaseRewardSuccessEvent;

public interface IPurchaseEventsHandler {
    void onPurchaseSuccess(OnPurchaseRewardSuccessEvent event);

    void onPurchaseError(OnPurchaseRewardErrorEvent event);
}
