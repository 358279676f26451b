/*
 * Read-only payload holding the PrizeDetails list given to the constructor, stored as the same
 * object without copying.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.PrizeDetails;

import java.util.List;

public class OnPrizeDetailsSuccessEvent {

    private List<PrizeDetails> prizeDetailses;

    public OnPrizeDetailsSuccessEvent(List<PrizeDetails> prizeDetailses) {
        this.prizeDetailses = prizeDetailses;
    }

    public List<PrizeDetails> getPrizeDetailses() {
        return prizeDetailses;
    }

}
