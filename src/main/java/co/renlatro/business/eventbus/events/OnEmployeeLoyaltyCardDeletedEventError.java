/*
 * Event payload storing an error code and message from its constructor, with no getter exposing
 * either value.
 */
package co.renlatro.business.eventbus.events;

public class OnEmployeeLoyaltyCardDeletedEventError {

    private int errorCode;
    private String errorMessage;

    public OnEmployeeLoyaltyCardDeletedEventError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

}
