/*
 * Event payload with an error code and message fixed at construction; subscribers can read only
 * the message.
 */
package co.renlatro.business.eventbus.events;

public class OnMentionSavedErrorEvent {

    private int errorCode;
    private String errorMessage;

    public OnMentionSavedErrorEvent(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

}
