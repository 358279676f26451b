/*
 * Holds a place id and a User under the JSON keys placeId and user; toUrl adds nothing.
 */
package co.renlatro.data.api.model.request;

import co.renlatro.data.api.model.response.User;
import com.google.gson.annotations.SerializedName;

public class DeleteLoyaltyCardRequest extends Request {

    @SerializedName("placeId")
    private String placeId;
    @SerializedName("user")
    private User user;

    public DeleteLoyaltyCardRequest(String placeId, User user) {
        this.placeId = placeId;
        this.user = user;
    }

    @Override
    public String toUrl() {
        // Null, so no path or query text is added.
        return null;
    }
}
