/*
 * Event payload holding an error code and message from the constructor; it offers no getters.
 */
package co.renlatro.business.eventbus.events;

public class OnEndorseOrderCreatedError {

    private int errorCode;
    private String errorMessage;

    public OnEndorseOrderCreatedError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

}
