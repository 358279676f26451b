/*
 * Event payload holding an error code and message set in the constructor; it offers no getters for
 * either.
 */
package co.renlatro.business.eventbus.events;

public class OnBusinessDetailsErrorEvent {

    private int errorCode;
    private String errorMessage;

    public OnBusinessDetailsErrorEvent(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

}
