/*
 * Event payload wrapping a list of LoyaltyCard responses; the getter returns the same list
 * reference the constructor received, so changes to that list show through.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.LoyaltyCard;

import java.util.List;

public class OnLoyaltyCardListSuccessEvent {

    private List<LoyaltyCard> loyaltyCardList;

    public OnLoyaltyCardListSuccessEvent(List<LoyaltyCard> loyaltyCardList) {
        this.loyaltyCardList = loyaltyCardList;
    }

    public List<LoyaltyCard> getLoyaltyCardList() {
        return loyaltyCardList;
    }

}
