/*
 * Mutable event payload built empty; its mention list stays null until setMentions stores one, and
 * getMentions returns that same list reference.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.MentionResponse;

import java.util.List;

public class OnMentionsReceivedEvent {

    private List<MentionResponse> mentions;

    public List<MentionResponse> getMentions() {
        return mentions;
    }

    public void setMentions(List<MentionResponse> mentions) {
        this.mentions = mentions;
    }

}
