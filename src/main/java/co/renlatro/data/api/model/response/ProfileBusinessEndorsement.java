/*
 * Wraps the API's "result" array as a list of ProfileBusinessEndorsementResult objects, filled by
 * Gson through the @SerializedName key; the list stays null when the key is missing.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileBusinessEndorsement {

    @SerializedName("result")
    private List<ProfileBusinessEndorsementResult> businessEndorsementResult;

    public List<ProfileBusinessEndorsementResult> getBusinessEndorsementResult() {
        return businessEndorsementResult;
    }

    public void setBusinessEndorsementResult(List<ProfileBusinessEndorsementResult> businessEndorsementResult) {
        this.businessEndorsementResult = businessEndorsementResult;
    }
}
