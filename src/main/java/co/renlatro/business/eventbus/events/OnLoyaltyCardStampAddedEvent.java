/*
 * Mutable payload wrapping a LoyaltyStampAddedResponse reference; the constructor stores it as
 * given and setResponse can overwrite it, null included.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.LoyaltyStampAddedResponse;

public class OnLoyaltyCardStampAddedEvent {

    private LoyaltyStampAddedResponse response;

    public OnLoyaltyCardStampAddedEvent(LoyaltyStampAddedResponse response) {
        this.response = response;
    }

    public LoyaltyStampAddedResponse getResponse() {
        return response;
    }

    public void setResponse(LoyaltyStampAddedResponse response) {
        this.response = response;
    }

}
