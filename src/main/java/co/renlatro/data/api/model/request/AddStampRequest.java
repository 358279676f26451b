/*
 * Request body carrying a place id, a User and a numeric authCode, each serialized by Gson under
 * its annotated key.
 */
package co.renlatro.data.api.model.request;

import co.renlatro.data.api.model.response.User;
import com.google.gson.annotations.SerializedName;

public class AddStampRequest extends Request {

    @SerializedName("placeId")
    private String placeId;
    @SerializedName("user")
    private User user;
    /**
     * A primitive int, so it is always present in the serialized body, as 0 if the caller passes
     * 0.
     */
    @SerializedName("authCode")
    private int authCode;

    public AddStampRequest(String placeId, User user, int authCode) {
        this.placeId = placeId;
        this.user = user;
        this.authCode = authCode;
    }

    @Override
    public String toUrl() {
        return null;
    }
}
