/*
 * Mutable payload wrapping one CompleteEndorsementOrderResponse reference, stored as given.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.CompleteEndorsementOrderResponse;

public class OnEndorseOrderCompletedEvent {

    private CompleteEndorsementOrderResponse completeEndorsementOrderResponse;

    public OnEndorseOrderCompletedEvent(CompleteEndorsementOrderResponse completeEndorsementOrderResponse) {
        this.completeEndorsementOrderResponse = completeEndorsementOrderResponse;
    }

    public CompleteEndorsementOrderResponse getCompleteEndorsementOrderResponse() {
        return completeEndorsementOrderResponse;
    }

    /**
     * Overwrites the stored response without null checks; since Otto hands the same posted
     * instance to each subscriber, a change here is visible to any subscriber that runs
     * afterwards.
     */
    public void setCompleteEndorsementOrderResponse(CompleteEndorsementOrderResponse completeEndorsementOrderResponse) {
        this.completeEndorsementOrderResponse = completeEndorsementOrderResponse;
    }

}
