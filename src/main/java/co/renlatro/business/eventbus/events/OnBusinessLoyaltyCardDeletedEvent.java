/*
 * Mutable payload holding one string; the constructor and setter store it without checks, so null
 * or empty values reach subscribers unchanged.
 */
package co.renlatro.business.eventbus.events;

public class OnBusinessLoyaltyCardDeletedEvent {

    private String loyaltyCardDeletedEvent;

    public OnBusinessLoyaltyCardDeletedEvent(String loyaltyCardDeletedEvent) {
        this.loyaltyCardDeletedEvent = loyaltyCardDeletedEvent;
    }

    public String getLoyaltyCardDeletedEvent() {
        return loyaltyCardDeletedEvent;
    }

    public void setLoyaltyCardDeletedEvent(String loyaltyCardDeletedEvent) {
        this.loyaltyCardDeletedEvent = loyaltyCardDeletedEvent;
    }

}
