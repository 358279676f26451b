/*
 * Mutable payload holding one response string; constructor and setter store it unchecked, so null
 * or empty values reach subscribers as they were passed.
 */
package co.renlatro.business.eventbus.events;

public class OnFeedbackAddedSuccessfullyEvent {

    private String feedbackSavedResponse;

    public OnFeedbackAddedSuccessfullyEvent(String feedbackSavedResponse) {
        this.feedbackSavedResponse = feedbackSavedResponse;
    }

    public String getFeedbackSavedResponse() {
        return feedbackSavedResponse;
    }

    public void setFeedbackSavedResponse(String feedbackSavedResponse) {
        this.feedbackSavedResponse = feedbackSavedResponse;
    }

}
