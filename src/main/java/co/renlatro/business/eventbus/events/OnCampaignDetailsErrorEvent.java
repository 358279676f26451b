/*
 * Event payload holding an error code and message from the constructor; it exposes neither through
 * a getter.
 */
package co.renlatro.business.eventbus.events;

public class OnCampaignDetailsErrorEvent {

    private int errorCode;
    private String errorMessage;

    public OnCampaignDetailsErrorEvent(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

}
