/*
 * Mutable payload around a single BusinessEndorsement reference, which the constructor stores as
 * given and setBusinessEndorsement may overwrite; null is neither checked nor replaced with a
 * default.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.BusinessEndorsement;

public class OnBusinessEndorsementsReceivedEvent {

    private BusinessEndorsement businessEndorsement;

    public OnBusinessEndorsementsReceivedEvent(BusinessEndorsement businessEndorsement) {
        this.businessEndorsement = businessEndorsement;
    }

    public BusinessEndorsement getBusinessEndorsement() {
        return businessEndorsement;
    }

    public void setBusinessEndorsement(BusinessEndorsement businessEndorsement) {
        this.businessEndorsement = businessEndorsement;
    }

}
