/*
 * Turns a reward id and a user id into a query string.
 */
package co.renlatro.data.api.model.request;

public class PurchaseRewardRequest extends Request {

    private String rewardId;
    private String userId;

    public PurchaseRewardRequest(String rewardId, String userId) {
        this.rewardId = rewardId;
        this.userId = userId;
    }

    @Override
    public String toUrl() {
        // rewardId r1 with userId u1 gives ?rewardId=r1&userId=u1.
        return "?rewardId=" + rewardId + "&userId=" + userId;
    }
}
