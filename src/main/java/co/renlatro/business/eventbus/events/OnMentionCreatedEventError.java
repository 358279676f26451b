/*
 * Event payload carrying an error code and message set once in the constructor; only the message
 * is exposed through a getter.
 */
package co.renlatro.business.eventbus.events;

public class OnMentionCreatedEventError {

    private int errorCode;
    private String errorMessage;

    public OnMentionCreatedEventError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

}
