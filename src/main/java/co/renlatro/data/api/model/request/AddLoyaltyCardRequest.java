/*
 * Request body naming a place by id and name together with a User, each written by Gson under its
 * annotated key.
 */
package co.renlatro.data.api.model.request;

import co.renlatro.data.api.model.response.User;
import com.google.gson.annotations.SerializedName;

public class AddLoyaltyCardRequest extends Request {

    @SerializedName("placeId")
    private String placeId;
    @SerializedName("placeName")
    private String placeName;
    @SerializedName("user")
    private User user;

    public AddLoyaltyCardRequest(String placeId, String placeName, User user) {
        this.placeId = placeId;
        this.placeName = placeName;
        this.user = user;
    }

    /**
     * Returns null, so nothing from this request is added to the URL; its data goes only through
     * the serialized fields.
     */
    @Override
    public String toUrl() {
        return null;
    }
}
