/*
 * Holds the list that Gson reads from a response's "result" array, one EmployeeEndorsement per
 * element. The constructor and setter store the caller's list reference directly.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EmployeeEndorsementResponse {
    /**
     * A missing "result" key leaves this field null rather than empty.
     */
    @SerializedName("result")
    private List<EmployeeEndorsement> employeeEndorsementResultList;

    public EmployeeEndorsementResponse(List<EmployeeEndorsement> employeeEndorsementResultList) {
        this.employeeEndorsementResultList = employeeEndorsementResultList;
    }

    public List<EmployeeEndorsement> getEmployeeEndorsementResultList() {
        return employeeEndorsementResultList;
    }

    public void setEmployeeEndorsementResultList(List<EmployeeEndorsement> employeeEndorsementResultList) {
        this.employeeEndorsementResultList = employeeEndorsementResultList;
    }
}
