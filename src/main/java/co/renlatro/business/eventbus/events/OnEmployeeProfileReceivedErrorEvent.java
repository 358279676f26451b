/*
 * Event payload holding an error code and message from the constructor; it offers no getter for
 * either field.
 */
package co.renlatro.business.eventbus.events;

public class OnEmployeeProfileReceivedErrorEvent {

    private int errorCode;
    private String errorMessage;

    public OnEmployeeProfileReceivedErrorEvent(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

}
