/*
 * Turns a campaign id into the query ?id=<campaignId>; for id c7, toUrl returns ?id=c7.
 */
package co.renlatro.data.api.model.request;

public class GetCampaignDetailsRequest extends Request {

    private String campaignId;

    public GetCampaignDetailsRequest(String campaignId) {
        this.campaignId = campaignId;
    }

    @Override
    public String toUrl() {
        return "?id=" + campaignId;
    }
}
