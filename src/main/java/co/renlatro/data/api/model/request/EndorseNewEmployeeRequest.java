/*
 * Carries the values for endorsing an employee who is not yet known: the business, place name,
 * points, selected badges, the endorsing user, an anonymity flag, a campaign id and the new
 * employee details. It writes the same JSON keys as CreateEndorseEmployeeRequest, but the
 * "employee" object is a NewEmployeeRequest. Gson keys come from the annotations, so renaming a
 * Java field does not change the JSON.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class EndorseNewEmployeeRequest extends Request {

    /**
     * Written to JSON as "bizId", like the existing-employee request.
     */
    @SerializedName("bizId")
    private String businessId;

    @SerializedName("placeName")
    private String placeName;

    @SerializedName("points")
    private double points;

    /**
     * Badge ids go under "items"; the array is stored by reference, not copied.
     */
    @SerializedName("items")
    private String[] badges;

    @SerializedName("userId")
    private String userId;

    /**
     * Always present in the JSON as a primitive, false when not set.
     */
    @SerializedName("anonymous")
    private boolean anonymous;

    @SerializedName("campaignId")
    private String campaignId;

    /**
     * The nested new-employee details go under the same "employee" key that
     * CreateEndorseEmployeeRequest uses for an existing employee.
     */
    @SerializedName("employee")
    private NewEmployeeRequest newEmployeeRequest;

    public EndorseNewEmployeeRequest(String businessId, String placeName, double points, String[] badges,
                                     String userId, boolean anonymous, String campaignId,
                                     NewEmployeeRequest newEmployeeRequest) {
        this.businessId = businessId;
        this.placeName = placeName;
        this.points = points;
        this.badges = badges;
        this.userId = userId;
        this.anonymous = anonymous;
        this.campaignId = campaignId;
        this.newEmployeeRequest = newEmployeeRequest;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public String[] getBadges() {
        return badges;
    }

    public void setBadges(String[] badges) {
        this.badges = badges;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public NewEmployeeRequest getNewEmployeeRequest() {
        return newEmployeeRequest;
    }

    public void setNewEmployeeRequest(NewEmployeeRequest newEmployeeRequest) {
        this.newEmployeeRequest = newEmployeeRequest;
    }

    @Override
    public String toUrl() {
        // All data travels in the serialized fields, so there is no URL part.
        return null;
    }
}
