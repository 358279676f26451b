/*
 * Carries the values for endorsing an employee who already exists: the business, place name,
 * points, selected badges, the endorsing user, an anonymity flag, a campaign id and the employee
 * details. Gson writes several fields under JSON keys that differ from the Java names, so renaming
 * a field changes nothing on the wire, but editing an annotation does. EndorseNewEmployeeRequest
 * uses the same keys and differs only in the type of the "employee" object.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class CreateEndorseEmployeeRequest extends Request {

    /**
     * Written to JSON as "bizId".
     */
    @SerializedName("bizId")
    private String businessId;

    @SerializedName("placeName")
    private String placeName;

    /**
     * A double, so fractional points reach the JSON unchanged, for example 2.5.
     */
    @SerializedName("points")
    private double points;

    /**
     * The badge ids go out under the key "items"; Gson writes a null array as JSON null or leaves
     * it out, depending on its settings.
     */
    @SerializedName("items")
    private String[] badges;

    @SerializedName("userId")
    private String userId;

    /**
     * A primitive, so Gson always writes it, as false when not set.
     */
    @SerializedName("anonymous")
    private boolean anonymous;

    @SerializedName("campaignId")
    private String campaignId;

    /**
     * Nested under "employee" as the existing-employee shape, not the new-employee shape.
     */
    @SerializedName("employee")
    private ExistingEmployeeRequest employeeRequest;

    public CreateEndorseEmployeeRequest(String businessId, String placeName, double points,
                                        String[] badges, String userId, boolean anonymous, String campaignId,
                                        ExistingEmployeeRequest employeeRequest) {
        this.businessId = businessId;
        this.placeName = placeName;
        this.points = points;
        // Stores the caller's array itself, so changing that array after construction changes what
        // is sent.
        this.badges = badges;
        this.userId = userId;
        this.anonymous = anonymous;
        this.campaignId = campaignId;
        this.employeeRequest = employeeRequest;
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

    public ExistingEmployeeRequest getEmployeeRequest() {
        return employeeRequest;
    }

    public void setEmployeeRequest(ExistingEmployeeRequest employeeRequest) {
        this.employeeRequest = employeeRequest;
    }

    @Override
    public String toUrl() {
        // The request needs no URL part, so null is returned.
        return null;
    }
}
