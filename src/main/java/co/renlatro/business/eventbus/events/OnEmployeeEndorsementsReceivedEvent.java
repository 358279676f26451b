/*
 * Mutable payload wrapping one EmployeeEndorsementResponse reference.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.EmployeeEndorsementResponse;

public class OnEmployeeEndorsementsReceivedEvent {

    private EmployeeEndorsementResponse employeeEndorsementResponse;

    public OnEmployeeEndorsementsReceivedEvent(EmployeeEndorsementResponse employeeEndorsementResponse) {
        this.employeeEndorsementResponse = employeeEndorsementResponse;
    }

    public EmployeeEndorsementResponse getEmployeeEndorsementResponse() {
        return employeeEndorsementResponse;
    }

    /**
     * The setter replaces the stored response with no checks, so a subscriber that calls it
     * changes what every later reader of this same instance sees, null included.
     */
    public void setEmployeeEndorsementResponse(EmployeeEndorsementResponse employeeEndorsementResponse) {
        this.employeeEndorsementResponse = employeeEndorsementResponse;
    }

}
