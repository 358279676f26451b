/*
 * Holds a profile id and a User under the JSON keys profileId and user; all of the request's data
 * is in these fields.
 */
package co.renlatro.data.api.model.request;

import co.renlatro.data.api.model.response.User;
import com.google.gson.annotations.SerializedName;

public class DeleteEmployeeLoyaltyCardRequest extends Request {

    @SerializedName("profileId")
    private String profileId;
    @SerializedName("user")
    private User user;

    public DeleteEmployeeLoyaltyCardRequest(String profileId, User user) {
        this.profileId = profileId;
        this.user = user;
    }

    @Override
    public String toUrl() {
        // Null: no path or query text is added.
        return null;
    }
}
