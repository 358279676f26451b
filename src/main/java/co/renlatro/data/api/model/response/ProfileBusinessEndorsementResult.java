/*
 * Gson binding of an id paired with a list of EndorsementDetails read from the key
 * endorsementsDataList; the list is null when the key is absent.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileBusinessEndorsementResult {

    @SerializedName("_id")
    private String id;
    @SerializedName("endorsementsDataList")
    private List<EndorsementDetails> endorsementsDataList;

    public String getId() {
        return id;
    }

    public List<EndorsementDetails> getEndorsementsDataList() {
        return endorsementsDataList;
    }
}
