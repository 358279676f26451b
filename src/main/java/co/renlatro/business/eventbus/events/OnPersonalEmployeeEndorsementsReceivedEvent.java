/*
 * Mutable payload wrapping one PersonalEmployeeEndorsementsResponse reference.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.PersonalEmployeeEndorsementsResponse;

public class OnPersonalEmployeeEndorsementsReceivedEvent {

    private PersonalEmployeeEndorsementsResponse endorsementsResponse;

    public OnPersonalEmployeeEndorsementsReceivedEvent(PersonalEmployeeEndorsementsResponse endorsementsResponse) {
        this.endorsementsResponse = endorsementsResponse;
    }

    public PersonalEmployeeEndorsementsResponse getEndorsementsResponse() {
        return endorsementsResponse;
    }

    /**
     * Overwrites the stored response unchecked; since the same posted instance reaches every
     * subscriber, a change here is seen by any subscriber that reads afterwards.
     */
    public void setEndorsementsResponse(PersonalEmployeeEndorsementsResponse endorsementsResponse) {
        this.endorsementsResponse = endorsementsResponse;
    }

}
