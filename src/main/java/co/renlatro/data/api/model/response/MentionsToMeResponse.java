/*
 * Wraps the list of mentions addressed to the user. With no SerializedName, Gson maps the JSON key
 * mentionToMe to the field.
 */
package co.renlatro.data.api.model.response;

import java.util.List;

public class MentionsToMeResponse {
    private List<MentionToMeResponse> mentionToMe;

    public List<MentionToMeResponse> getMentionToMe() {
        return mentionToMe;
    }

    public void setMentionToMe(List<MentionToMeResponse> mentionToMe) {
        this.mentionToMe = mentionToMe;
    }
}
