/*
 * Gson binding of a redeem-code reply; applied is read as a string, not a boolean, and reason is
 * free text.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

public class RedeemCodeResponse {

    @SerializedName("reason")
    private String reason;
    @SerializedName("applied")
    private String applied;

    public String getReason() {
        return reason;
    }

    public String getApplied() {
        return applied;
    }
}
