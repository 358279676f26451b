/*
 * Pairs a campaign details received callback with a campaign details error callback, and both must
 * be implemented.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnCampaignDetailsErrorEvent;
import co.renlatro.business.eventbus.events.OnCampaignDetailsReceivedEvent;

public interface ICampaignDetailsEventsHandler {
    void onCampaignDetailsReceived(OnCampaignDetailsReceivedEvent event);
    void onCampaignDetailsErrorEvent(OnCampaignDetailsErrorEvent event);
}
