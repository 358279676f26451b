/*
 * Holds the cards from a check-in. The field has no @SerializedName, so JSON uses its own name.
 */
package co.renlatro.data.api.model.response;

import java.util.List;

public class CheckInResultResponse {
    private List<Card> cards;

    public CheckInResultResponse(List<Card> cards) {
        this.cards = cards;
    }

    public List<Card> getCards() {
        return cards;
    }
}
