/*
 * Carries only an email under the JSON key email; toUrl returns null, so no URL text is added.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class ResetPasswordRequest extends Request {

    @SerializedName("email")
    private String email;

    public ResetPasswordRequest(String email) {
        this.email = email;
    }

    @Override
    public String toUrl() {
        return null;
    }
}
