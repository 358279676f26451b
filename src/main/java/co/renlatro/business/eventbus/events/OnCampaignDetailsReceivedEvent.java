/*
 * Mutable payload wrapping a CampaignDetails reference set by the constructor and replaceable
 * through setCampaignDetails; no copy is taken, so subscribers share the same object.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.CampaignDetails;

public class OnCampaignDetailsReceivedEvent {

    private CampaignDetails campaignDetails;

    public OnCampaignDetailsReceivedEvent(CampaignDetails campaignDetails) {
        this.campaignDetails = campaignDetails;
    }

    public CampaignDetails getCampaignDetails() {
        return campaignDetails;
    }

    public void setCampaignDetails(CampaignDetails campaignDetails) {
        this.campaignDetails = campaignDetails;
    }

}
