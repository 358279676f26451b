/*
 * Request body pairing a profile username and a User with a numeric authCode, each serialized by
 * Gson under its annotated key.
 */
package co.renlatro.data.api.model.request;

import co.renlatro.data.api.model.response.User;
import com.google.gson.annotations.SerializedName;

public class AddEmployeeLoyaltyStampRequest extends Request {

    @SerializedName("profileUsername")
    private String profileUsername;
    @SerializedName("user")
    private User user;
    /**
     * A primitive int, so it is always serialized, as 0 when the caller passes 0.
     */
    @SerializedName("authCode")
    private int authCode;

    public AddEmployeeLoyaltyStampRequest(String profileUsername, User user, int authCode) {
        this.profileUsername = profileUsername;
        this.user = user;
        this.authCode = authCode;
    }

    /**
     * Returns null; this request adds no URL fragment.
     */
    @Override
    public String toUrl() {
        return null;
    }
}
