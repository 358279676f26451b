/*
 * Event payload holding one error message string, fixed in the constructor and read through
 * getErrorMessage.
 */
package co.renlatro.business.eventbus.events;

public class OnUserSignedUpErrorEvent {

    private String errorMessage;

    public OnUserSignedUpErrorEvent(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

}
