/*
 * Carries the check-in values for one event sponsor, the user's coordinates as strings, and the
 * User object; Gson serializes them under the annotated keys, and toUrl returns null.
 */
package co.renlatro.data.api.model.request;

import co.renlatro.data.api.model.response.User;

import com.google.gson.annotations.SerializedName;

public class CheckInRequest extends Request {

    @SerializedName("eventSponsorId")
    private String eventSponsorId;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("user")
    private User user;

    /**
     * Keeps the given User reference itself, so later changes to that object also show up in this
     * request.
     */
    public CheckInRequest(String eventSponsorId, String longitude, String latitude, User user) {
        this.eventSponsorId = eventSponsorId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.user = user;
    }

    @Override
    public String toUrl() {
        return null;
    }
}
