/*
 * Event payload storing an error code and message from its constructor, with no getters.
 */
package co.renlatro.business.eventbus.events;

public class OnNearEventsError {

    private int errorCode;
    private String errorMessage;

    public OnNearEventsError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

}
