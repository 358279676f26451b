/*
 * Event payload holding one response string, with no accessor to read it.
 */
package co.renlatro.business.eventbus.events;

public class OnSuccessRemoveFirebaseTokenEvent {

    private String response;

    public OnSuccessRemoveFirebaseTokenEvent(String response) {
        this.response = response;
    }

}
