/*
 * Event payload carrying an error code and message, both set once in the constructor and readable
 * through getters; neither field has a setter.
 */
package co.renlatro.business.eventbus.events;

public class OnCanCheckInEventErrorEvent {

    private int errorCode;
    private String message;

    public OnCanCheckInEventErrorEvent(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

}
