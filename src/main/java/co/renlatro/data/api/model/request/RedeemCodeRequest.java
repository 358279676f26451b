/*
 * Carries a code and a user id under same-named JSON keys, filled by setters instead of a
 * constructor; each stays null until its setter runs, and toUrl returns null.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class RedeemCodeRequest extends Request {

    @SerializedName("code")
    private String code;
    @SerializedName("userId")
    private String userId;

    public void setCode(String code) {
        this.code = code;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toUrl() {
        return null;
    }
}
