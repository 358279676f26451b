/*
 * Event payload holding one response string from the constructor, with no accessor to read it.
 */
package co.renlatro.business.eventbus.events;

public class OnCampaignContactDetailsAddedSuccessfullyEvent {

    private String response;

    public OnCampaignContactDetailsAddedSuccessfullyEvent(String response) {
        this.response = response;
    }

}
