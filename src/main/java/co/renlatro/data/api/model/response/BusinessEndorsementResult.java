/*
 * Reads the JSON array endorsementsDataList into a list of EndorsementDetails, which the getter
 * hands out as is.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BusinessEndorsementResult {

    @SerializedName("endorsementsDataList")
    private List<EndorsementDetails> endorsementsDataList;

    public List<EndorsementDetails> getEndorsementsDataList() {
        return endorsementsDataList;
    }
}
