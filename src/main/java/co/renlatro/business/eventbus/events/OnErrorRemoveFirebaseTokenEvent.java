/*
 * Event payload holding one error message string, with no accessor to read it back.
 */
package co.renlatro.business.eventbus.events;

public class OnErrorRemoveFirebaseTokenEvent {

    private String errorMessage;

    public OnErrorRemoveFirebaseTokenEvent(String errorMessage) {
        this.errorMessage = errorMessage;
    }

}
