/*
 * Carries a user id and a position under the JSON keys userId, latitude and longitude; toUrl
 * returns null.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class LoyaltyCardsRequest extends Request {

    @SerializedName("userId")
    private String userId;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;

    /**
     * Arguments come in the order userId, latitude, longitude, the reverse of the longitude-first
     * NearByRequest constructor.
     */
    public LoyaltyCardsRequest(String userId, double latitude, double longitude) {
        this.userId = userId;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toUrl() {
        return null;
    }
}
