/*
 * Gson model holding a boolean status and two lists, one of UserEndorsement and one of Employee,
 * with a constructor and setters for building or changing it in code.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserEndorsementsResult {

    @SerializedName("status")
    private boolean status;

    @SerializedName("endorsement")
    private List<UserEndorsement> userEndorsementList;

    @SerializedName("employees")
    private List<Employee> endorsedEmployeeList;

    public UserEndorsementsResult(boolean status, List<UserEndorsement> userEndorsementList, List<Employee> endorsedEmployeeList) {
        this.status = status;
        this.userEndorsementList = userEndorsementList;
        this.endorsedEmployeeList = endorsedEmployeeList;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<UserEndorsement> getUserEndorsementList() {
        return userEndorsementList;
    }

    public void setUserEndorsementList(List<UserEndorsement> userEndorsementList) {
        this.userEndorsementList = userEndorsementList;
    }

    public List<Employee> getEndorsedEmployeeList() {
        return endorsedEmployeeList;
    }

    public void setEndorsedEmployeeList(List<Employee> endorsedEmployeeList) {
        this.endorsedEmployeeList = endorsedEmployeeList;
    }
}
