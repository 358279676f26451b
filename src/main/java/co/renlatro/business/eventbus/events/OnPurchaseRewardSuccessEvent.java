/*
 * Wraps one PurchaseRewardResponse in a mutable event object that the constructor fills and any
 * holder can read or replace.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.PurchaseRewardResponse;

public class OnPurchaseRewardSuccessEvent {

    private PurchaseRewardResponse response;

    public OnPurchaseRewardSuccessEvent(PurchaseRewardResponse purchaseRewardResponse) {
        this.response = purchaseRewardResponse;
    }

    public PurchaseRewardResponse getResponse() {
        return response;
    }

    /**
     * Replaces the wrapped response in place, so any code still holding this event then reads the
     * new value.
     */
    public void setResponse(PurchaseRewardResponse response) {
        this.response = response;
    }
}
