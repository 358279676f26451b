/*
 * Request body naming a profile username, a place name and a User; Gson writes each field under
 * the key given in its SerializedName annotation.
 */
package co.renlatro.data.api.model.request;

import co.renlatro.data.api.model.response.User;
import com.google.gson.annotations.SerializedName;

public class AddEmployeeLoyaltyCardRequest extends Request {

    @SerializedName("profileUsername")
    private String profileUsername;
    @SerializedName("placeName")
    private String placeName;
    @SerializedName("user")
    private User user;

    public AddEmployeeLoyaltyCardRequest(String profileUsername, String placeName, User user) {
        this.profileUsername = profileUsername;
        this.placeName = placeName;
        this.user = user;
    }

    /**
     * Returns null, so this request adds no URL fragment and carries its data only in the
     * serialized fields.
     */
    @Override
    public String toUrl() {
        return null;
    }
}
