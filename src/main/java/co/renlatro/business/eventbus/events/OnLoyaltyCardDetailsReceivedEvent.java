/*
 * Mutable payload holding one LoyaltyCard reference, set by the constructor and replaceable
 * through setLoyaltyCard, never copied.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.LoyaltyCard;

public class OnLoyaltyCardDetailsReceivedEvent {

    private LoyaltyCard loyaltyCard;

    public OnLoyaltyCardDetailsReceivedEvent(LoyaltyCard loyaltyCard) {
        this.loyaltyCard = loyaltyCard;
    }

    public LoyaltyCard getLoyaltyCard() {
        return loyaltyCard;
    }

    public void setLoyaltyCard(LoyaltyCard loyaltyCard) {
        this.loyaltyCard = loyaltyCard;
    }

}
