/*
 * Event payload holding one error message string, with no accessor to read it.
 */
package co.renlatro.business.eventbus.events;

public class OnPendingRequestsErrorEvent {

    private String errorMessage;

    public OnPendingRequestsErrorEvent(String errorMessage) {
        this.errorMessage = errorMessage;
    }

}
