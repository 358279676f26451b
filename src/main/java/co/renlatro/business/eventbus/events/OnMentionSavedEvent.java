/*
 * Mutable payload holding one string; constructor and setter store it unchecked, so null or empty
 * values pass straight to subscribers.
 */
package co.renlatro.business.eventbus.events;

public class OnMentionSavedEvent {

    private String mentionSavedSuccessfully;

    public OnMentionSavedEvent(String mentionSavedSuccessfully) {
        this.mentionSavedSuccessfully = mentionSavedSuccessfully;
    }

    public String getMentionSavedSuccessfully() {
        return mentionSavedSuccessfully;
    }

    public void setMentionSavedSuccessfully(String mentionSavedSuccessfully) {
        this.mentionSavedSuccessfully = mentionSavedSuccessfully;
    }

}
