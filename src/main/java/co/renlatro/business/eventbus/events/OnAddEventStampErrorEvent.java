/*
 * Read-only payload holding one message string, set only through the constructor and returned
 * unchanged.
 */
package co.renlatro.business.eventbus.events;

public class OnAddEventStampErrorEvent {

    private String message;

    public OnAddEventStampErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

}
