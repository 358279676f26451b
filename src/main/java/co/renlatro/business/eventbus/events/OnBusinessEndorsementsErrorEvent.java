/*
 * Event payload with an error code and message fixed at construction; subscribers can read only
 * the message, through getErrorMessage.
 */
package co.renlatro.business.eventbus.events;

public class OnBusinessEndorsementsErrorEvent {

    private int errorCode;
    private String errorMessage;

    public OnBusinessEndorsementsErrorEvent(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

}
