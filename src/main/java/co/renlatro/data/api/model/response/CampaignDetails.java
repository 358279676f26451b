/*
 * Bundles the "profile", "business" and "campaign" parts of one campaign response. It only holds
 * references to the three parts. The nested Business can be parcelled on its own, but this wrapper
 * is not Parcelable.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

public class CampaignDetails {

    @SerializedName("profile")
    private EmployeeProfile employeeProfile;

    @SerializedName("business")
    private Business business;

    @SerializedName("campaign")
    private
    Campaign campaign;
    /**
     * Stores the three parts as given, null included, with no checks.
     */
    public CampaignDetails(EmployeeProfile employeeProfile, Business business, Campaign campaign) {
        this.employeeProfile = employeeProfile;
        this.business = business;
        this.campaign = campaign;
    }

    public EmployeeProfile getEmployeeProfile() {
        return employeeProfile;
    }

    public void setEmployeeProfile(EmployeeProfile employeeProfile) {
        this.employeeProfile = employeeProfile;
    }

    /**
     * Returns the same Business instance that was stored, not a copy.
     */
    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    public Campaign getCampaign() {
        return campaign;
    }

    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
    }
}
