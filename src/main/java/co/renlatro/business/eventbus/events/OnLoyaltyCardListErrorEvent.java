/*
 * Event payload holding an error code and message from the constructor; it offers no getters.
 */
package co.renlatro.business.eventbus.events;

public class OnLoyaltyCardListErrorEvent {

    private int errorCode;
    private String errorMessage;

    public OnLoyaltyCardListErrorEvent(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

}
