/*
 * Mutable payload wrapping an EndorseResponse reference; the constructor stores it as given and
 * setEndorseResponse may replace it, with no copying or checks.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.EndorseResponse;

public class OnEndorseOrderCreatedEvent {

    private EndorseResponse endorseResponse;

    public OnEndorseOrderCreatedEvent(EndorseResponse endorseResponse) {
        this.endorseResponse = endorseResponse;
    }

    public EndorseResponse getEndorseResponse() {
        return endorseResponse;
    }

    public void setEndorseResponse(EndorseResponse endorseResponse) {
        this.endorseResponse = endorseResponse;
    }

}
