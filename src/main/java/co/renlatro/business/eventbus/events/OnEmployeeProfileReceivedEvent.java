/*
 * Event payload wrapping one EmployeeProfile response; the getter returns the very reference
 * passed to the constructor, unchecked, so it can be null.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.EmployeeProfile;

public class OnEmployeeProfileReceivedEvent {

    private EmployeeProfile employeeProfile;

    public OnEmployeeProfileReceivedEvent(EmployeeProfile employeeProfile) {
        this.employeeProfile = employeeProfile;
    }

    public EmployeeProfile getEmployeeProfile() {
        return employeeProfile;
    }

}
