/*
 * Event payload wrapping one MentionDetails response; getDetails returns the exact reference given
 * to the constructor.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.MentionDetails;

public class OnGetMentionDetailsReceivedEvent {

    private MentionDetails details;

    public OnGetMentionDetailsReceivedEvent(MentionDetails details) {
        this.details = details;
    }

    public MentionDetails getDetails() {
        return details;
    }

}
