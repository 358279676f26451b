/*
 * Request body for a mention that embeds a NewEmployeeRequest, alongside a user name, a User, a
 * place id and name, and a campaign id, all set in the constructor.
 */
package co.renlatro.data.api.model.request;

import co.renlatro.data.api.model.response.User;
import com.google.gson.annotations.SerializedName;

public class CreateMentionNewEmployeeRequest extends Request {

    @SerializedName("userName")
    private String userName;
    @SerializedName("user")
    private User user;
    @SerializedName("placeId")
    private String placeId;
    @SerializedName("placeName")
    private String placeName;
    /**
     * Serialized as a nested JSON object under the employee key.
     */
    @SerializedName("employee")
    private NewEmployeeRequest employee;
    @SerializedName("campaignId")
    private String campaignId;

    /**
     * Several positional String arguments share one type, so a swapped placeId, placeName or
     * campaignId compiles but sends wrong values.
     */
    public CreateMentionNewEmployeeRequest(String userName, User user, String placeId, String placeName, NewEmployeeRequest employee, String campaignId) {
        this.userName = userName;
        this.user = user;
        this.placeId = placeId;
        this.placeName = placeName;
        this.employee = employee;
        this.campaignId = campaignId;
    }

    /**
     * Returns null; this request adds no URL fragment.
     */
    @Override
    public String toUrl() {
        return null;
    }
}
