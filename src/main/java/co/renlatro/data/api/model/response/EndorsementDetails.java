/*
 * Pairs a Badge, read from the JSON key "endorsement", with an int count read from "count". It is
 * plain mutable data with no logic.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

public class EndorsementDetails {

    @SerializedName("endorsement")
    private Badge endorsement;

    /**
     * A missing "count" key leaves this at 0 rather than null, since it is a primitive int.
     */
    @SerializedName("count")
    private int count;

    public EndorsementDetails(Badge endorsement, int count) {
        this.endorsement = endorsement;
        this.count = count;
    }

    public Badge getEndorsement() {
        return endorsement;
    }

    public void setEndorsement(Badge endorsement) {
        this.endorsement = endorsement;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
