/*
 * Pairs a string under existing with a full MentionEmployee under value; it does not extend
 * Request, so it has no toUrl.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class MentionExistingEmployeeRequest {

    @SerializedName("existing")
    private String existing;
    @SerializedName("value")
    private MentionEmployee value;

    public MentionExistingEmployeeRequest(String existing, MentionEmployee value) {
        this.existing = existing;
        this.value = value;
    }
}
