/*
 * Event payload storing an error code and message from its constructor, with no getter for either.
 */
package co.renlatro.business.eventbus.events;

public class OnLoyaltyCardDetailsReceivedErrorEvent {

    private int errorCode;
    private String errorMessage;

    public OnLoyaltyCardDetailsReceivedErrorEvent(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

}
