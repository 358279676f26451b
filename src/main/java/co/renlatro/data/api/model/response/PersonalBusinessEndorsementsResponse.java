/*
 * Wraps one BusinessEndorsement. It has no SerializedName, so Gson would use the key
 * businessEndorsement.
 */
package co.renlatro.data.api.model.response;

public class PersonalBusinessEndorsementsResponse {

    private BusinessEndorsement businessEndorsement;

    /**
     * Stores the given endorsement as is, with no null check.
     */
    public PersonalBusinessEndorsementsResponse(BusinessEndorsement businessEndorsement) {
        this.businessEndorsement = businessEndorsement;
    }

    public BusinessEndorsement getBusinessEndorsement() {
        return businessEndorsement;
    }

    public void setBusinessEndorsement(BusinessEndorsement businessEndorsement) {
        this.businessEndorsement = businessEndorsement;
    }
}
