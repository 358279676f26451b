/*
 * Carries one invite code, serialized under "inviteCode"; toUrl returns null because the request
 * needs no URL part.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class CreateContactRequest extends Request {

    @SerializedName("inviteCode")
    private String inviteCode;

    public CreateContactRequest(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    @Override
    public String toUrl() {
        return null;
    }
}
