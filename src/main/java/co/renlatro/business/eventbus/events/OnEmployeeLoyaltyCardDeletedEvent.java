/*
 * Same shape as OnBusinessLoyaltyCardDeletedEvent: one string stored unchecked by constructor and
 * setter; the separate type keeps business and employee subscribers apart.
 */
package co.renlatro.business.eventbus.events;

public class OnEmployeeLoyaltyCardDeletedEvent {

    private String loyaltyCardDeletedEvent;

    public OnEmployeeLoyaltyCardDeletedEvent(String loyaltyCardDeletedEvent) {
        this.loyaltyCardDeletedEvent = loyaltyCardDeletedEvent;
    }

    public String getLoyaltyCardDeletedEvent() {
        return loyaltyCardDeletedEvent;
    }

    public void setLoyaltyCardDeletedEvent(String loyaltyCardDeletedEvent) {
        this.loyaltyCardDeletedEvent = loyaltyCardDeletedEvent;
    }

}
