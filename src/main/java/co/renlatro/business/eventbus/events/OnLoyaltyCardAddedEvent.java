/*
 * Mutable payload wrapping an AddLoyaltyCardResponse reference; the constructor stores it as given
 * and setResponse may swap it later without checks.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.AddLoyaltyCardResponse;

public class OnLoyaltyCardAddedEvent {

    private AddLoyaltyCardResponse response;

    public OnLoyaltyCardAddedEvent(AddLoyaltyCardResponse response) {
        this.response = response;
    }

    public AddLoyaltyCardResponse getResponse() {
        return response;
    }

    public void setResponse(AddLoyaltyCardResponse response) {
        this.response = response;
    }

}
