/*
 * Carries the values for redeeming a message reward: a message id, a continue flag, the current
 * user and an optional reward code. Gson writes them under the annotated keys, and toUrl puts the
 * reward code in the query as well.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class MessageRedeemRequest extends Request {

    @SerializedName("id")
    private String id;

    /**
     * "continue" is a Java keyword, so the field has a different name and the annotation supplies
     * the JSON key.
     */
    @SerializedName("continue")
    private boolean isContinue;

    @SerializedName("currentUserId")
    private String currentUserId;

    /**
     * Serialized as "globalCode" and also used by toUrl.
     */
    @SerializedName("globalCode")
    private String rewardCode;

    public MessageRedeemRequest(String id, boolean isContinue, String currentUserId, String rewardCode) {
        this.id = id;
        this.isContinue = isContinue;
        this.currentUserId = currentUserId;
        this.rewardCode = rewardCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isContinue() {
        return isContinue;
    }

    /**
     * Named setIsContinue, while the getter is isContinue().
     */
    public void setIsContinue(boolean isContinue) {
        this.isContinue = isContinue;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public String getRewardCode() {
        return rewardCode;
    }

    public void setRewardCode(String rewardCode) {
        this.rewardCode = rewardCode;
    }

    @Override
    public String toUrl() {
        // A null code gives an empty string, not null, so the result can always be concatenated;
        // an empty code still gives "?globalCode=".
        if (rewardCode != null) {
            return "?globalCode=" + rewardCode;
        } else {
            return "";
        }
    }
}
