/*
 * Carries one mention id under the JSON key mentionId; toUrl returns null, so no URL text is
 * added.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class SaveMentionRequest extends Request {

    @SerializedName("mentionId")
    private String mentionId;

    public SaveMentionRequest(String mentionId) {
        this.mentionId = mentionId;
    }

    @Override
    public String toUrl() {
        return null;
    }
}
