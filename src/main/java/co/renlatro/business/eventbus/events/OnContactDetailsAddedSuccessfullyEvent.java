/*
 * Event payload holding one response string, with no getter to read it.
 */
package co.renlatro.business.eventbus.events;

public class OnContactDetailsAddedSuccessfullyEvent {

    private String response;

    public OnContactDetailsAddedSuccessfullyEvent(String response) {
        this.response = response;
    }

}
