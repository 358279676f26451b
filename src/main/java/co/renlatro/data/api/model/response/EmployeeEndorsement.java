/*
 * Endorsement entry keyed by "_id", holding a list of details and a count. The count comes from
 * its own "count" key and is never derived from the list size, so the two can differ.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EmployeeEndorsement {

    @SerializedName("_id")
    private String id;

    @SerializedName("details")
    private List<EndorsementDetails> employeeDetailsList;

    @SerializedName("count")
    private int count;

    /**
     * Creates an empty entry with a null id and list and a count of 0, to be filled through the
     * setters.
     */
    public EmployeeEndorsement() {
    }

    /**
     * Stores the list reference as given, null included.
     */
    public EmployeeEndorsement(String id, List<EndorsementDetails> employeeDetailsList, int count) {
        this.id = id;
        this.employeeDetailsList = employeeDetailsList;
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<EndorsementDetails> getEmployeeDetailsList() {
        return employeeDetailsList;
    }

    public void setEmployeeDetailsList(List<EndorsementDetails> employeeDetailsList) {
        this.employeeDetailsList = employeeDetailsList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
