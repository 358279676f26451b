/*
 * Carries a user's feedback text together with the place and employee profile it concerns, keyed
 * for Gson by its annotations. toUrl returns null.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class FeedbackRequest extends Request {

    /**
     * Sent as a plain string under "user", not as a nested object with an "_id" key as in
     * GetFriendsListRequest or LeaveContactDetailsRequest.
     */
    @SerializedName("user")
    private String userId;

    @SerializedName("feedback")
    private String feedback;

    @SerializedName("placeId")
    private String placeId;

    /**
     * Kept as given; if it is null, Gson leaves the key out or writes null, depending on how it is
     * set up.
     */
    @SerializedName("employeeProfileId")
    private String employeeProfileId;

    public FeedbackRequest(String userId, String feedback, String placeId, String employeeProfileId) {
        this.userId = userId;
        this.feedback = feedback;
        this.placeId = placeId;
        this.employeeProfileId = employeeProfileId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getEmployeeProfileId() {
        return employeeProfileId;
    }

    public void setEmployeeProfileId(String employeeProfileId) {
        this.employeeProfileId = employeeProfileId;
    }

    @Override
    public String toUrl() {
        return null;
    }
}
