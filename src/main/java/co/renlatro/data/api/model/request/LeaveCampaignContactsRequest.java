/*
 * Carries a campaign lead with its campaign URL details, the submitting user and a refer value,
 * keyed for Gson by its annotations. The user type is the public nested class from
 * LeaveContactDetailsRequest, so both requests write the user as {"displayName": ..., "_id": ...}.
 * toUrl returns null.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class LeaveCampaignContactsRequest extends Request {

    @SerializedName("lead")
    private Lead lead;

    /**
     * The JSON key uses underscores and the singular "campaign_url_detail".
     */
    @SerializedName("campaign_url_detail")
    private CampaignUrlDetails campaignUrlDetails;

    @SerializedName("user")
    private LeaveContactDetailsRequest.LeaveContactDetailsUser user;

    /**
     * Sent under "refer", while LeaveContactDetailsRequest uses "referer" for its referrer value.
     */
    @SerializedName("refer")
    private String refer;

    /**
     * Unlike LeaveContactDetailsRequest, the caller must build the user object and pass it in.
     */
    public LeaveCampaignContactsRequest(Lead lead, CampaignUrlDetails campaignUrlDetails,
                                        LeaveContactDetailsRequest.LeaveContactDetailsUser user, String refer) {
        this.lead = lead;
        this.campaignUrlDetails = campaignUrlDetails;
        this.user = user;
        this.refer = refer;
    }

    public Lead getLead() {
        return lead;
    }

    public void setLead(Lead lead) {
        this.lead = lead;
    }

    public CampaignUrlDetails getCampaignUrlDetails() {
        return campaignUrlDetails;
    }

    public void setCampaignUrlDetails(CampaignUrlDetails campaignUrlDetails) {
        this.campaignUrlDetails = campaignUrlDetails;
    }

    public LeaveContactDetailsRequest.LeaveContactDetailsUser getUser() {
        return user;
    }

    public void setUser(LeaveContactDetailsRequest.LeaveContactDetailsUser user) {
        this.user = user;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    @Override
    public String toUrl() {
        return null;
    }
}
