/*
 * Carries the values for adding an event stamp, keyed for Gson by the SerializedName annotations;
 * toUrl gives no URL part.
 */
package co.renlatro.data.api.model.request;

import co.renlatro.data.api.model.response.User;

import com.google.gson.annotations.SerializedName;

public class AddEventStampRequest extends Request {

    @SerializedName("authCode")
    private String authCode;

    /**
     * Gson writes the event id under the JSON key "placeId", not "eventId".
     */
    @SerializedName("placeId")
    private String eventId;

    @SerializedName("user")
    private User user;

    public AddEventStampRequest(String authCode, String eventId, String userId) {
        this.authCode = authCode;
        this.eventId = eventId;
        // Wraps the id in a new User with only its id set, so every other User field is serialized
        // at its default.
        this.user = new User();
        user.setId(userId);
    }

    @Override
    public String toUrl() {
        return null;
    }
}
