/*
 * Turns a user id and a card id into a two-key query string.
 */
package co.renlatro.data.api.model.request;

public class LoyaltyCardDetailsRequest extends Request {

    private String userId;
    private String cardId;

    public LoyaltyCardDetailsRequest(String userId, String cardId) {
        this.userId = userId;
        this.cardId = cardId;
    }

    @Override
    public String toUrl() {
        // userId u1 with cardId k2 gives ?userId=u1&cardId=k2.
        return "?userId=" + userId + "&cardId=" + cardId;
    }
}
