/*
 * Event payload holding an error code and message from the constructor; it exposes neither value.
 */
package co.renlatro.business.eventbus.events;

public class OnLoyaltyCardAddedErrorEvent {

    private int errorCode;
    private String errorMessage;

    public OnLoyaltyCardAddedErrorEvent(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

}
