/*
 * Mutable payload wrapping a BusinessDetails reference; the constructor sets it and
 * setBusinessDetails can replace it, so one subscriber can change what later subscribers of the
 * same posted instance read.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.BusinessDetails;

public class OnBusinessDetailsReceivedEvent {

    private BusinessDetails businessDetails;

    public OnBusinessDetailsReceivedEvent(BusinessDetails businessDetails) {
        this.businessDetails = businessDetails;
    }

    public BusinessDetails getBusinessDetails() {
        return businessDetails;
    }

    public void setBusinessDetails(BusinessDetails businessDetails) {
        this.businessDetails = businessDetails;
    }

}
