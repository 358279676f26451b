/*
 * Event payload holding one message string, fixed in the constructor and read through getMessage.
 */
package co.renlatro.business.eventbus.events;

public class OnResetPasswordErrorEvent {

    private String message;

    public OnResetPasswordErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

}
