/*
 * Read-only payload with one message string, set only at construction.
 */
package co.renlatro.business.eventbus.events;

public class OnCanCheckInErrorEvent {

    private String message;

    public OnCanCheckInErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

}
