/*
 * Request body describing a mention: a user name, a User, a place by id and name, an embedded
 * employee object, a campaign id and a profile username, all set once in the constructor.
 */
package co.renlatro.data.api.model.request;

import co.renlatro.data.api.model.response.User;
import com.google.gson.annotations.SerializedName;

public class CreateMentionExistingEmployeeRequest extends Request {

    @SerializedName("userName")
    private String userName;
    @SerializedName("user")
    private User user;
    @SerializedName("placeId")
    private String placeId;
    @SerializedName("placeName")
    private String placeName;
    /**
     * Nested object that Gson serializes as its own JSON object under the employee key.
     */
    @SerializedName("employee")
    private MentionExistingEmployeeRequest employee;
    @SerializedName("campaignId")
    private String campaignId;
    @SerializedName("profileUsername")
    private String profileUsername;

    /**
     * Seven positional arguments, several of them Strings, so swapping placeId, placeName,
     * campaignId or profileUsername compiles but sends wrong values.
     */
    public CreateMentionExistingEmployeeRequest(String userName, User user, String placeId, String placeName, MentionExistingEmployeeRequest employee, String campaignId, String profileUsername) {
        this.userName = userName;
        this.user = user;
        this.placeId = placeId;
        this.placeName = placeName;
        this.employee = employee;
        this.campaignId = campaignId;
        this.profileUsername = profileUsername;
    }

    /**
     * Returns null; this request adds no URL fragment.
     */
    @Override
    public String toUrl() {
        return null;
    }
}
