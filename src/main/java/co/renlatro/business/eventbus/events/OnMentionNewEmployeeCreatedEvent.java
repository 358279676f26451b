/*
 * Mutable payload wrapping one MentionNewEmployeeResponse reference.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.MentionNewEmployeeResponse;

public class OnMentionNewEmployeeCreatedEvent {

    private MentionNewEmployeeResponse mentionNewEmployeeResponse;

    public OnMentionNewEmployeeCreatedEvent(MentionNewEmployeeResponse mentionNewEmployeeResponse) {
        this.mentionNewEmployeeResponse = mentionNewEmployeeResponse;
    }

    public MentionNewEmployeeResponse getMentionNewEmployeeResponse() {
        return mentionNewEmployeeResponse;
    }

    /**
     * Replaces the stored response with no checks; because the posted instance is shared,
     * subscribers that run after a call here read the replacement, which may be null.
     */
    public void setMentionNewEmployeeResponse(MentionNewEmployeeResponse mentionNewEmployeeResponse) {
        this.mentionNewEmployeeResponse = mentionNewEmployeeResponse;
    }

}
