/*
 * Read-only payload holding the Card list given to the constructor, stored as the same object
 * without copying.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.Card;

import java.util.List;

public class OnCheckInSuccessEvent {

    private List<Card> cards;

    public OnCheckInSuccessEvent(List<Card> cards) {
        this.cards = cards;
    }

    public List<Card> getCards() {
        return cards;
    }

}
