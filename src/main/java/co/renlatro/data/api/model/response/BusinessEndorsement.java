/*
 * Wraps the "result" array of a business endorsement response as a list of
 * BusinessEndorsementResult. The list stays null when the key is absent.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BusinessEndorsement {
    @SerializedName("result")
    private List<BusinessEndorsementResult> businessEndorsementResult;

    public List<BusinessEndorsementResult> getBusinessEndorsementResult() {
        return businessEndorsementResult;
    }

    public void setBusinessEndorsementResult(List<BusinessEndorsementResult> businessEndorsementResult) {
        this.businessEndorsementResult = businessEndorsementResult;
    }
}
