/*
 * Pairs a callback for campaign contact details added with an error callback, and an implementer
 * must provide both.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnCampaignContactDetailsAddedSuccessfullyEvent;
import co.renlatro.business.eventbus.events.OnCampaignContactDetailsEventError;

public interface ICampaignContactDetailsEventsHandler {
    void onCampaignContactsSuccess(OnCampaignContactDetailsAddedSuccessfullyEvent event);

    void onCampaignContactsError(OnCampaignContactDetailsEventError eventError);
}
