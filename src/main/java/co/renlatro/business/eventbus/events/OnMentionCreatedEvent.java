/*
 * Mutable payload wrapping one MentionResponse reference; constructor and setMentionResponse store
 * it as given, without copying or null checks.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.MentionResponse;

public class OnMentionCreatedEvent {

    private MentionResponse mentionResponse;

    public OnMentionCreatedEvent(MentionResponse mentionResponse) {
        this.mentionResponse = mentionResponse;
    }

    public MentionResponse getMentionResponse() {
        return mentionResponse;
    }

    public void setMentionResponse(MentionResponse mentionResponse) {
        this.mentionResponse = mentionResponse;
    }

}
