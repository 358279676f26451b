/*
 * Gson binding of an endorsements list together with a total count.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PersonalEmployeeEndorsementsData {

    @SerializedName("endorsementsList")
    private List<EndorsementDetails> endorsementsList;
    /**
     * Read from its own JSON key rather than counted from endorsementsList, so it can differ from
     * the list's size.
     */
    @SerializedName("total")
    private int total;

    public List<EndorsementDetails> getEndorsementsList() {
        return endorsementsList;
    }

    public int getTotal() {
        return total;
    }
}
