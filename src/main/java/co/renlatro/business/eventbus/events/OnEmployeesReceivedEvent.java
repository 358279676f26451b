/*
 * Event payload wrapping a list of Employee responses; getResponse returns the same list reference
 * the constructor received.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.Employee;

import java.util.List;

public class OnEmployeesReceivedEvent {

    private List<Employee> response;

    public OnEmployeesReceivedEvent(List<Employee> response) {
        this.response = response;
    }

    public List<Employee> getResponse() {
        return response;
    }

}
